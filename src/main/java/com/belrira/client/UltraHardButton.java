package com.belrira.client;

import com.belrira.NightmareMode;
import com.belrira.UltraHardMode;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Only the first cycle button whose lowercased label contains any listed word gets a toggle;
 * labels are compared as substrings, so words like "hard" also match inside longer text.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "nightmare_difficulty")
public class UltraHardButton {

    /** The value last sent to a remote server, whose rules the client cannot read. */
    private static boolean remoteEnabled;

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        // Locate the vanilla difficulty cycle button by its label (English or Japanese)
        CycleButton<?> targetButton = null;
        for (var listener : event.getListenersList()) {
            if (!(listener instanceof CycleButton<?> cb)) continue;
            String msg = cb.m_6035_().getString().toLowerCase();
            if (msg.contains("difficulty") || msg.contains("難易度") ||
                msg.contains("peaceful") || msg.contains("easy") || msg.contains("normal") || msg.contains("hard") ||
                msg.contains("ピースフル") || msg.contains("イージー") || msg.contains("ノーマル") || msg.contains("ハード")) {
                targetButton = cb;
                break;
            }
        }
        // Screens with no matching cycle button get no toggle.
        if (targetButton == null) return;

        // Place the toggle directly to the right of the difficulty button, same size
        int bx = targetButton.m_252754_() + targetButton.m_5711_() + 4;
        int by = targetButton.m_252907_();
        int bw = targetButton.m_5711_();
        int bh = targetButton.m_93694_();

        // The callback reads the state again on every click, so it flips whatever value the rule
        // holds at that moment. The write is queued or sent, so the label shows the new value
        // (IMPOSSIBLE keeps it on).
        Button button = Button.m_253074_(getLabel(isUltraHardEnabled()), b -> {
            boolean current = isUltraHardEnabled();
            toggleUltraHard(!current);
            b.m_93666_(getLabel(!current || NightmareSettingsClient.currentMode() == NightmareMode.IMPOSSIBLE));
        }).m_252987_(bx, by, bw, bh).m_253136_();

        event.addListener(button);
    }

    private static Component getLabel(boolean enabled) {
        // The § sequences are formatting codes: a red bold prefix, then a green ON or a gray OFF.
        return Component.m_237113_("§c§lULTRA HARD: " + (enabled ? "§aON" : "§7OFF"));
    }

    /**
     * Without an integrated server or overworld, returns the value last sent to a remote server
     * while a player is connected, and false otherwise.
     */
    private static boolean isUltraHardEnabled() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91092_() != null) {
            ServerLevel overworld = mc.m_91092_().m_129783_();
            if (overworld != null) {
                return UltraHardMode.isEnabled(overworld);
            }
        }
        return mc.f_91074_ != null && remoteEnabled;
    }

    /**
     * If there is neither an integrated server nor a player, a click changes nothing.
     */
    private static void toggleUltraHard(boolean enabled) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91092_() != null) {
            // Integrated server: set the rule directly on the server thread
            mc.m_91092_().execute(() -> {
                // Every level gets the same value, although the label reads only the overworld.
                for (ServerLevel level : mc.m_91092_().m_129785_()) {
                    // When ULTRA_HARD is null, no level is changed.
                    if (UltraHardMode.ULTRA_HARD != null) {
                        level.m_46469_().m_46170_(UltraHardMode.ULTRA_HARD).m_46246_(enabled, mc.m_91092_());
                    }
                }
            });
        } else if (mc.f_91074_ != null) {
            // Remote server: fall back to the gamerule command
            remoteEnabled = enabled;
            mc.f_91074_.f_108617_.m_246623_("gamerule nightmareUltraHard " + enabled);
        }
    }
}
