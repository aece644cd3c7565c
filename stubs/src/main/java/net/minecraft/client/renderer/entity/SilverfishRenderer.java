// Stand-in for Minecraft's SilverfishRenderer (host): vanilla texture and shadow, a model that draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Silverfish;

public class SilverfishRenderer extends MobRenderer<Silverfish, EntityModel<Silverfish>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/silverfish.png");

    public SilverfishRenderer(EntityRendererProvider.Context ctx) { super(ctx, new EntityModel<>(), 0.3f); }

    @Override
    public ResourceLocation m_5478_(Silverfish entity) { return TEXTURE; }
}
