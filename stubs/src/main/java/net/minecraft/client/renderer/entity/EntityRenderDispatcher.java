// Stand-in for Minecraft's EntityRenderDispatcher (host): finds an entity's renderer, runs it, keeps what was rendered.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import org.joml.Matrix4f;

public class EntityRenderDispatcher {
    public record Rendered(Entity entity, EntityRenderer<?> renderer, ResourceLocation texture, Matrix4f pose) {}

    public final List<Rendered> rendered = new ArrayList<>();
    final ItemRenderer itemRenderer = new ItemRenderer();
    final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        // Builds each renderer on first use, throwing if none is registered; Minecraft builds all
        // on resource reload.
        return (EntityRenderer<? super T>) renderers.computeIfAbsent(entity.m_6095_(), t -> EntityRenderers.create(t, new EntityRendererProvider.Context(this)));
    }

    /**
     * Draws no shadow, fire or hitbox.
     */
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.m_85836_();
        pose.m_85837_(x, y, z);
        m_114382_(entity).m_7392_(entity, yaw, partialTick, pose, buffers, light);
        pose.m_85849_();
    }
}
