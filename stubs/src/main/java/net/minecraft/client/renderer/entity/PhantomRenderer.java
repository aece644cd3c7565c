// Stand-in for Minecraft's PhantomRenderer (host): vanilla texture, shadow and size scale, a model that draws nothing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Phantom;

public class PhantomRenderer extends MobRenderer<Phantom, EntityModel<Phantom>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/phantom.png");

    /**
     * Unlike Minecraft, adds no glowing eyes layer and bakes no model.
     */
    public PhantomRenderer(EntityRendererProvider.Context ctx) { super(ctx, new EntityModel<>(), 0.75f); }

    @Override
    public ResourceLocation m_5478_(Phantom entity) { return TEXTURE; }

    @Override
    protected void m_7546_(Phantom entity, PoseStack pose, float partialTick) {
        float f = 1.0f + 0.15f * entity.m_33172_();
        pose.m_85841_(f, f, f);
        pose.m_252880_(0.0f, 1.3125f, 0.1875f);
    }
}
