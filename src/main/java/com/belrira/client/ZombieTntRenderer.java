/*
 * Renders a ZombieTnt as the default state of ZOMBIE_TNT_BLOCK, enlarging it as the fuse runs out,
 * then hands off to the base entity renderer. The flag passed to the block draw alternates with
 * the fuse: it is true for fuse values 0–4 and 10–14 and false for 5–9.
 */
package com.belrira.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.belrira.BelriRa;
import com.belrira.entity.ZombieTnt;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.TntMinecartRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class ZombieTntRenderer extends EntityRenderer<ZombieTnt> {

    private final BlockRenderDispatcher blockRenderer;

    public ZombieTntRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.f_114477_ = 0.5f;
        this.blockRenderer = ctx.m_234597_();
    }

    @Override
    public void m_7392_(ZombieTnt tnt, float yaw, float partialTick,
                         PoseStack pose, MultiBufferSource buffer, int packedLight) {
        pose.m_85836_();
        pose.m_252880_(0, 0.5f, 0);

        // Swell during the last 10 ticks of the fuse
        int fuse = tnt.m_32100_();
        // Here fuse - partialTick + 1 is the fuse interpolated between ticks. For fuse 4 and
        // partialTick 0.5 it is 4.5, giving f = 0.55. Raised to the fourth power that is about
        // 0.0915, so the scale is about 1.027, and it nears 1.3 as the fuse nears zero.
        if (fuse - partialTick + 1.0f < 10.0f) {
            float f = 1.0f - (fuse - partialTick + 1.0f) / 10.0f;
            f = Mth.m_14036_(f, 0.0f, 1.0f);
            f *= f;
            f *= f;
            float scale = 1.0f + f * 0.3f;
            pose.m_85841_(scale, scale, scale);
        }

        // Opposite rotations about the same axis cancel in orientation, so together they only
        // apply the offset between them in the rotated frame.
        pose.m_252781_(Axis.f_252436_.m_252977_(-90.0f));
        pose.m_252880_(-0.5f, -0.5f, 0.5f);
        pose.m_252781_(Axis.f_252436_.m_252977_(90.0f));

        // Flash white every 5 ticks
        TntMinecartRenderer.m_234661_(this.blockRenderer,
                BelriRa.ZOMBIE_TNT_BLOCK.get().m_49966_(),
                pose, buffer, packedLight, fuse / 5 % 2 == 0);

        pose.m_85849_();
        super.m_7392_(tnt, yaw, partialTick, pose, buffer, packedLight);
    }

    /**
     * Returns the TextureAtlas constant rather than an entity texture, since the body is drawn
     * from a block state.
     */
    @Override
    public ResourceLocation m_5478_(ZombieTnt entity) {
        return TextureAtlas.f_118259_;
    }
}
