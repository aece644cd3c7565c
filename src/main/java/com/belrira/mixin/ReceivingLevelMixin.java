/*
 * For the first three seconds after its first render call, ReceivingLevelScreen's own render is
 * replaced. The replacement is a black full-screen fill with a centred red message. After that the
 * original render runs unchanged.
 */
package com.belrira.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ReceivingLevelScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ReceivingLevelScreen.class)
public class ReceivingLevelMixin {

    /**
     * 0 means "not started". The first render stores the clock here, and since the field lives on
     * the screen instance, each new screen gets its own three seconds.
     */
    @Unique private long nightmare_startTime = 0;

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void replaceTerrainMessage(GuiGraphics graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (nightmare_startTime == 0) nightmare_startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - nightmare_startTime;

        // 最初の3秒間はローディング中にも「あなたの死を創造中…」を表示
        if (elapsed < 3000) {
            // Cancelling at HEAD skips all of the original drawing while elapsed is under 3000, so
            // only the fill and the message appear.
            ci.cancel();
            ReceivingLevelScreen screen = (ReceivingLevelScreen)(Object) this;
            graphics.m_280509_(0, 0, screen.f_96543_, screen.f_96544_, 0xFF000000);
            int cx = screen.f_96543_ / 2;
            int cy = screen.f_96544_ / 2;
            Component msg = Component.m_237113_("あなたの死を創造中…");
            graphics.m_280653_(Minecraft.m_91087_().f_91062_, msg, cx, cy, 0xFF5555);
        }
    }
}
