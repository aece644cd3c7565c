/*
 * Draws village soldiers with a player-shaped model and an armor layer. The texture comes from a
 * table of eight fixed paths, indexed by the soldier's own skin variant. The static block fills
 * that table once, at class load. The texture getter only indexes it, so getSkinVariant must
 * return 0 to 7, or the lookup throws.
 */
package com.belrira.client;

import com.belrira.entity.VillageSoldier;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

public class VillageSoldierRenderer extends HumanoidMobRenderer<VillageSoldier, PlayerModel<VillageSoldier>> {

    private static final ResourceLocation[] TEXTURES = new ResourceLocation[8];

    static {
        for (int i = 0; i < TEXTURES.length; i++) {
            // Index i maps to textures/entity/village_soldier_i.png in the nightmare_difficulty
            // namespace, so 3 gives village_soldier_3.png.
            TEXTURES[i] = new ResourceLocation("nightmare_difficulty",
                    "textures/entity/village_soldier_" + i + ".png");
        }
    }

    public VillageSoldierRenderer(EntityRendererProvider.Context ctx) {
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
    public ResourceLocation m_5478_(VillageSoldier entity) {
        // One of the 8 skins, rolled by the soldier itself.
        return TEXTURES[entity.getSkinVariant()];
    }
}
