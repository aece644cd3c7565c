/*
 * Draws camel-type entities with the camel renderer's model and behaviour, but gives every entity
 * one fixed texture from the nightmare_difficulty namespace.
 */
package com.belrira.client;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.CamelRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.camel.Camel;

public class ZombieCamelRenderer extends CamelRenderer {

    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "nightmare_difficulty", "textures/entity/zombie_camel.png"
    );

    public ZombieCamelRenderer(EntityRendererProvider.Context context) {
        super(context, ModelLayers.f_244030_);
    }

    /**
     * The entity argument is ignored, so every camel drawn by this renderer shares the same
     * texture.
     */
    @Override
    public ResourceLocation m_5478_(Camel entity) {
        return TEXTURE;
    }
}
