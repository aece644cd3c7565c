// Stand-in for Minecraft's IronGolemRenderer (host): vanilla texture and shadow, a model that draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;

public class IronGolemRenderer extends MobRenderer<IronGolem, EntityModel<IronGolem>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/iron_golem/iron_golem.png");

    public IronGolemRenderer(EntityRendererProvider.Context ctx) { super(ctx, new EntityModel<>(), 0.7f); }

    @Override
    public ResourceLocation m_5478_(IronGolem entity) { return TEXTURE; }
}
