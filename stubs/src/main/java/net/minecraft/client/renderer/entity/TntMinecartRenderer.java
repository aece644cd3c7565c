// Stand-in for Minecraft's TntMinecartRenderer (host): only the block-drawing helper this mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.state.BlockState;

public class TntMinecartRenderer {
    public static void m_234661_(BlockRenderDispatcher blocks, BlockState state, PoseStack pose, MultiBufferSource buffers, int light, boolean white) {
        blocks.m_110912_(state, pose, buffers, light, white ? 15 | 10 << 16 : OverlayTexture.f_118083_);
    }
}
