/*
 * Carries difficulty choices made while no server is running over to the server once it starts.
 * Whatever sets the two public volatile fields leaves a value there, and onServerStarted copies
 * each non-null value into the matching rule of every loaded level. It then clears both fields, so
 * each choice is applied only once.
 */
package com.belrira;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * サーバーが起動したタイミングで、保留中のModeとディザスター設定を
 * 全ワールドの GameRule に適用する。
 */
@Mod.EventBusSubscriber(modid = BelriRa.MOD_ID)
public class NightmareSettings {

    /** 次にサーバーを立ち上げるとき apply するための一時保留 */
    public static volatile NightmareMode pendingMode = null;
    /**
     * A boxed Boolean, so that null means no pending change, as distinct from a pending false.
     */
    public static volatile Boolean pendingDisaster = null;

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        MinecraftServer server = event.getServer();

        // 毎回保留があるかチェック
        NightmareMode mode = pendingMode;
        // Each volatile is read once into a local, so the checks and the loop all use the same
        // values even if another thread writes the fields meanwhile.
        Boolean disaster = pendingDisaster;

        // 保留が何もなければ終了
        if (mode == null && disaster == null) return;

        // Each level's rules receive the value, so the mode's id is written directly, and a
        // pending EASY writes 0.
        for (ServerLevel level : server.m_129785_()) {
            if (mode != null && NightmareMode.MODE_RULE != null) {
                level.m_46469_().m_46170_(NightmareMode.MODE_RULE)
                        .m_151489_(mode.id, server);
            }
            if (disaster != null && NightmareMode.DISASTER_RULE != null) {
                level.m_46469_().m_46170_(NightmareMode.DISASTER_RULE)
                        .m_46246_(disaster, server);
            }
        }

        // apply 後に保留をクリア
        pendingMode = null;
        // Cleared after applying, so a later server start in the same session does not apply them
        // again.
        pendingDisaster = null;
    }
}
