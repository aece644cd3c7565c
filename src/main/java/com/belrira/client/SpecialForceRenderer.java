/*
 * Renders SpecialForce entities with a non-slim player model, a shadow radius of 0.5 and one fixed
 * texture from the nightmare_difficulty namespace. An armour layer built from two humanoid model
 * layers draws worn equipment over the body.
 */
package com.belrira.client;

import com.belrira.entity.SpecialForce;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

public class SpecialForceRenderer extends HumanoidMobRenderer<SpecialForce, PlayerModel<SpecialForce>> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("nightmare_difficulty", "textures/entity/wanti.png");

    public SpecialForceRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new PlayerModel<>(ctx.m_174023_(ModelLayers.f_171162_), false), 0.5f);
        // 装備中の防具を描画するレイヤー
        this.m_115326_(new HumanoidArmorLayer<>(
                this,
                new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171165_)),
                ctx.m_266367_()
        ));
    }

    @Override
    public ResourceLocation m_5478_(SpecialForce entity) {
        return TEXTURE;
    }
}
