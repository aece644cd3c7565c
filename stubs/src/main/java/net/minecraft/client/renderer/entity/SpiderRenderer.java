// Stand-in for Minecraft's SpiderRenderer (host): vanilla texture and shadow, a model that draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Spider;

public class SpiderRenderer<T extends Spider> extends MobRenderer<T, EntityModel<T>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/spider/spider.png");

    public SpiderRenderer(EntityRendererProvider.Context ctx) { super(ctx, new EntityModel<>(), 0.8f); }

    @Override
    public ResourceLocation m_5478_(T entity) { return TEXTURE; }
}
