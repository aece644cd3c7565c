/*
 * After any client screen finishes initializing, this looks for the first widget whose message
 * mentions a game mode in English or Japanese. If one is found, it adds a button of the same size
 * below it that opens NightmareSettingsScreen with the current screen as parent. clearOf moves the
 * new button down until it overlaps no existing widget. Screens without such a widget get no
 * button.
 */
package com.belrira.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * ゲームモードボタンの直下に難易度設定ボタンを追加する。
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "nightmare_difficulty")
public class NightmareSettingsButton {

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        AbstractWidget gameMode = null;
        for (GuiEventListener w : event.getListenersList()) {
            if (!(w instanceof AbstractWidget aw)) continue;
            // Lower-casing lets the English checks match any capitalisation. Matching is by
            // substring, so a widget labelled "Survival" also counts.
            String msg = aw.m_6035_().getString().toLowerCase();
            if (msg.contains("game mode") || msg.contains("ゲームモード")
                    || msg.contains("survival") || msg.contains("サバイバル")
                    || msg.contains("creative") || msg.contains("クリエイティブ")
                    || msg.contains("hardcore") || msg.contains("ハードコア")) {
                gameMode = aw;
                break;
            }
        }
        if (gameMode == null) return;

        int x = gameMode.m_252754_();
        int w = gameMode.m_5711_();
        int h = gameMode.m_93694_();
        // The first try sits 4 pixels below the matched widget. For a widget at y 100 with height
        // 20, that is y 124.
        int y = gameMode.m_252907_() + h + 4;

        // 他ボタンと重ならないよう、空くまで下にずらす
        y = clearOf(event, x, y, w, h);

        Button btn = Button.m_253074_(
                Component.m_237113_("\u00A75\u00A7lナイトメア難易度設定"),
                b -> {
                    Minecraft mc = Minecraft.m_91087_();
                    mc.m_91152_(new NightmareSettingsScreen(mc.f_91080_));
                }
        ).m_252987_(x, y, w, h).m_253136_();

        event.addListener(btn);
    }

    /**
     * Each overlapping widget moves y to 4 pixels below that widget's bottom, and the scan repeats
     * while anything moved, up to 12 passes. A y that still overlaps after the last pass is
     * returned as it is. Only y changes; x and size stay fixed.
     */
    private static int clearOf(ScreenEvent.Init.Post event, int x, int y, int w, int h) {
        boolean moved = true;
        int guard = 0;
        while (moved && guard++ < 12) {
            moved = false;
            for (GuiEventListener listener : event.getListenersList()) {
                if (!(listener instanceof AbstractWidget aw)) continue;
                boolean overlap = x < aw.m_252754_() + aw.m_5711_() && x + w > aw.m_252754_()
                        && y < aw.m_252907_() + aw.m_93694_() && y + h > aw.m_252907_();
                if (overlap) {
                    y = aw.m_252907_() + aw.m_93694_() + 4;
                    moved = true;
                }
            }
        }
        return y;
    }
}
