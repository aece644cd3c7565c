/*
 * A boolean game rule, off by default, that works with NightmareMode to decide whether a level is
 * ultra-hard; getMultiplier then turns that decision into a factor of 2.0 or 1.0.
 */
package com.belrira;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;

/**
 * 超ハードモードを切り替えるゲームルール。
 * 有効時は {@link #getMultiplier(ServerLevel)} が 2.0 を返す。
 */
public class UltraHardMode {

    public static GameRules.Key<GameRules.BooleanValue> ULTRA_HARD;

    /** mod 初期化時 (コンストラクタ) に呼ぶ。MinecraftServer に依存しない。 */
    public static void register() {
        // Like NightmareMode.register, this must run before any rule is read; until then
        // ULTRA_HARD is null.
        ULTRA_HARD = GameRules.m_46189_(
            "nightmareUltraHard",
            GameRules.Category.MOBS,
            GameRules.BooleanValue.m_46250_(false)  // default OFF
        );
    }

    /**
     * インポッシブルモードは常に ON あつかい。
     */
    public static boolean isEnabled(ServerLevel level) {
        // IMPOSSIBLE is checked before the rule, so under IMPOSSIBLE getMultiplier returns 2.0
        // even when nightmareUltraHard is false.
        if (NightmareMode.get(level) == NightmareMode.IMPOSSIBLE) return true;
        if (ULTRA_HARD == null) return false;
        return level.m_46469_().m_46207_(ULTRA_HARD);
    }

    /** 倍率。有効時は 2.0、無効時は 1.0。 */
    public static double getMultiplier(ServerLevel level) {
        return isEnabled(level) ? 2.0D : 1.0D;
    }
}
