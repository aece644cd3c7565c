/*
 * Draws a NightmareEnderEye as a vanilla ender eye item stack that bobs and spins. Both motions
 * are driven by the entity's f_19797_ counter plus partialTicks. The transforms are pushed and
 * popped around the item draw so they do not reach the base renderer call that follows. The
 * texture reported for the entity is the vanilla ender eye item texture.
 */
package com.belrira.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.belrira.entity.NightmareEnderEye;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class NightmareEnderEyeRenderer extends EntityRenderer<NightmareEnderEye> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("textures/item/ender_eye.png");
    private final ItemRenderer itemRenderer;

    public NightmareEnderEyeRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public void m_7392_(NightmareEnderEye entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // 浮遊アニメーション
        float bob = (float) Math.sin((entity.f_19797_ + partialTicks) * 0.1) * 0.1f;
        poseStack.m_85837_(0, bob, 0);

        // 回転
        float spin = (entity.f_19797_ + partialTicks) * 3.0f;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(spin));

        poseStack.m_85841_(0.8f, 0.8f, 0.8f);

        // エンダーアイのアイテムを描画
        itemRenderer.m_269128_(
                new ItemStack(Items.f_42545_),
                ItemDisplayContext.GROUND,
                packedLight,
                OverlayTexture.f_118083_,
                poseStack, bufferSource,
                entity.m_9236_(), entity.m_19879_()
        );

        // The pop happens before the super call, so the base renderer sees the pose as it was on
        // entry.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(NightmareEnderEye entity) {
        return TEXTURE;
    }
}
