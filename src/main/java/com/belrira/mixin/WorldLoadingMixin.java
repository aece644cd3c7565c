package com.belrira.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.LevelLoadingScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelLoadingScreen.class)
public class WorldLoadingMixin {

    @Unique private long nightmare_startTime = 0;
    @Unique private boolean nightmare_showedMessage = false;

    /**
     * Injected at TAIL, so the message is drawn over what the original screen has rendered.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void showDeathMessage(GuiGraphics graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // The start time is per screen instance, and 0 means unset, so the clock starts at the
        // first render rather than when the screen is built.
        if (nightmare_startTime == 0) nightmare_startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - nightmare_startTime;

        // 最初の3秒間だけ「Creating your death...」を表示
        if (elapsed < 3000) {
            LevelLoadingScreen screen = (LevelLoadingScreen)(Object) this;
            int cx = screen.f_96543_ / 2;
            int cy = screen.f_96544_ / 2 - 30;
            // §c and §l are Minecraft formatting codes for red and bold, applied inside the text
            // itself. The 0xFF5555 colour argument is passed as well.
            Component msg = Component.m_237113_("§c§lCreating your death...");
            graphics.m_280653_(Minecraft.m_91087_().f_91062_, msg, cx, cy, 0xFF5555);
        }
    }
}
