/*
 * Draws silverfish-type entities with the unchanged silverfish renderer, except that every entity
 * gets one fixed texture from the nightmare_difficulty namespace.
 */
package com.belrira.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SilverfishRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Silverfish;

public class ZombiefishRenderer extends SilverfishRenderer {

    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "nightmare_difficulty", "textures/entity/zombiefish.png"
    );

    public ZombiefishRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    /**
     * The entity argument is ignored, so the texture never varies from one entity to another.
     */
    @Override
    public ResourceLocation m_5478_(Silverfish entity) {
        return TEXTURE;
    }
}
