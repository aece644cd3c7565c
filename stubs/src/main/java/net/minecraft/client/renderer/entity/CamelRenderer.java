// Stand-in for Minecraft's CamelRenderer (host): vanilla texture and shadow, a model that draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.camel.Camel;

public class CamelRenderer extends MobRenderer<Camel, EntityModel<Camel>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/camel/camel.png");

    public CamelRenderer(EntityRendererProvider.Context ctx, ModelLayerLocation layer) { super(ctx, new EntityModel<>(), 0.7f); }

    @Override
    public ResourceLocation m_5478_(Camel entity) { return TEXTURE; }
}
