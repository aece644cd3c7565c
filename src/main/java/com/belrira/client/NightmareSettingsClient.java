/*
 * Reads and writes the nightmare mode and the disaster setting for the settings screens. When an
 * integrated server exists and m_129783_ returns a level, reads come from NightmareMode's rules on
 * that level, and writes are queued on the server thread for every level. Without a server, both
 * reads and writes go through NightmareSettings' pending fields.
 */
package com.belrira.client;

import com.belrira.NightmareMode;
import com.belrira.NightmareSettings;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;

/**
 * 画面から難易度モード/災害を切り替えるための共通操作。
 * 統合サーバーがあれば gamerule を直接変更、なければ pending へ保存する。
 */
public final class NightmareSettingsClient {

    private NightmareSettingsClient() {}

    /** 現在の難易度モード（統合サーバーがあればgamerule、なければ保留値） */
    public static NightmareMode currentMode() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91092_() != null) {
            ServerLevel ow = mc.m_91092_().m_129783_();
            if (ow != null) return NightmareMode.get(ow);
        }
        // With no server and no pending value, HARD is reported.
        return NightmareSettings.pendingMode != null
                ? NightmareSettings.pendingMode : NightmareMode.HARD;
    }

    /** 現在の災害ON/OFF */
    public static boolean disastersEnabled() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91092_() != null) {
            ServerLevel ow = mc.m_91092_().m_129783_();
            if (ow != null) return NightmareMode.disastersEnabled(ow);
        }
        // With no server and no pending value, disasters are reported as off.
        return NightmareSettings.pendingDisaster != null
                ? NightmareSettings.pendingDisaster : false;
    }

    /** モードを設定（ゲーム中なら全ディメンションに書き込み） */
    public static void setMode(NightmareMode mode) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91092_() != null) {
            // The rule writes run through execute on the server, so a read straight after this
            // call may still see the old value. A null MODE_RULE turns the write into a no-op for
            // all levels. Nothing is written to the pending value while a server exists.
            mc.m_91092_().execute(() -> {
                for (ServerLevel level : mc.m_91092_().m_129785_()) {
                    if (NightmareMode.MODE_RULE != null) {
                        level.m_46469_().m_46170_(NightmareMode.MODE_RULE).m_151489_(mode.id, mc.m_91092_());
                    }
                }
            });
        } else {
            NightmareSettings.pendingMode = mode;
        }
    }

    /** 災害ON/OFFを設定 */
    public static void setDisasters(boolean enabled) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91092_() != null) {
            mc.m_91092_().execute(() -> {
                for (ServerLevel level : mc.m_91092_().m_129785_()) {
                    if (NightmareMode.DISASTER_RULE != null) {
                        level.m_46469_().m_46170_(NightmareMode.DISASTER_RULE).m_46246_(enabled, mc.m_91092_());
                    }
                }
            });
        } else {
            NightmareSettings.pendingDisaster = enabled;
        }
    }
}
