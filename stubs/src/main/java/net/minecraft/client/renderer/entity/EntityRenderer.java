// Stand-in for Minecraft's EntityRenderer (host): render records the entity, its texture and the pose.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import org.joml.Matrix4f;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher f_114476_;
    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context ctx) { f_114476_ = ctx.m_174022_(); }

    /**
     * Records the entity, texture and a pose copy; no name tag is drawn.
     */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        f_114476_.rendered.add(new EntityRenderDispatcher.Rendered(entity, this, m_5478_(entity), new Matrix4f(pose.m_85850_().m_252922_())));
    }

    public abstract ResourceLocation m_5478_(T entity);
}
