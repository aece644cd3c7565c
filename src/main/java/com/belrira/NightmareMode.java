/*
 * Defines four difficulty levels, each with a numeric id that is stored in a world game rule, plus
 * a display name, a colour prefix and a tooltip. register creates an integer rule that defaults to
 * HARD's id of 2 and a boolean disaster rule that defaults to false. get and disastersEnabled read
 * those rules from a Level, and the instance methods turn the active level into yes/no or distance
 * choices for gameplay. An id outside 0 to 3, a null level, or rules that have not been registered
 * yet all fall back to HARD or false.
 */
package com.belrira;

import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

/**
 * ナイトメアモードの難易度
 * ID 0〜3, デフォルト: HARD
 */
public enum NightmareMode {
    /**
     * Ids must stay unique, because byId returns the first match and the id is what the game rule
     * saves.
     */
    EASY(0, "イージー", "§a", "これは、比較的簡単なモードです。初心者におすすめのモードです。"),
    NORMAL(1, "ノーマル", "§7", "これは通常のモードです。難しい世界を求める人におすすめです。"),
    HARD(2, "ハード", "§c", "これは、とても難しいモードです。さらに難しいとても険しい道を歩みたい人におすすめです。"),
    IMPOSSIBLE(3, "インポポポッシシシブル", "§d", "");

    public final int id;
    public final String displayName;
    /**
     * A § formatting prefix meant to be placed before displayName in chat or screen text.
     */
    public final String colorCode;
    public final String tooltip;

    NightmareMode(int id, String displayName, String colorCode, String tooltip) {
        this.id = id;
        this.displayName = displayName;
        this.colorCode = colorCode;
        this.tooltip = tooltip;
    }

    /** ナイトメアモードのGameRule */
    public static GameRules.Key<GameRules.IntegerValue> MODE_RULE;

    /** ディザスターモードのGameRule */
    public static GameRules.Key<GameRules.BooleanValue> DISASTER_RULE;

    /** mod初期化時（コンストラクタ）に呼ぶ。MinecraftServer に一切依存しない。 */
    public static void register() {
        // The keys are static and are set only here; before this method runs, get returns HARD and
        // disastersEnabled returns false.
        MODE_RULE = GameRules.m_46189_(
            "nightmareMode",
            GameRules.Category.MOBS,
            GameRules.IntegerValue.m_46312_(HARD.id)
        );
        DISASTER_RULE = GameRules.m_46189_(
            "nightmareDisaster",
            GameRules.Category.MISC,
            GameRules.BooleanValue.m_46250_(false)
        );
    }

    /**
     * Linear search over the four constants: byId(3) gives IMPOSSIBLE, while byId(7) or byId(-1)
     * matches nothing and gives HARD.
     */
    public static NightmareMode byId(int id) {
        for (NightmareMode m : values()) if (m.id == id) return m;
        return HARD;
    }

    /** ワールドのGameRuleから現在のModeを取得 */
    public static NightmareMode get(Level level) {
        // A rule value the world holds that is outside the valid ids also ends up as HARD, through
        // byId.
        if (level == null || MODE_RULE == null) return HARD;
        return byId(level.m_46469_().m_46215_(MODE_RULE));
    }

    /** このワールドでディザスターモードが有効か */
    public static boolean disastersEnabled(Level level) {
        if (level == null || DISASTER_RULE == null) return false;
        return level.m_46469_().m_46207_(DISASTER_RULE);
    }

    // ===== ゲームプレイ判定メソッド =====

    /** 建築が許されるか */
    public boolean allowsBuilding() { return this != EASY; }

    /** 魔法が許されるか */
    public boolean allowsMagic() { return this == HARD || this == IMPOSSIBLE; }
    public boolean allowsGeneralTNT() { return this == HARD || this == IMPOSSIBLE; }

    /** ファントムの爆弾投下を許すか */
    public boolean allowsPhantomBombing() { return this == IMPOSSIBLE; }
    public boolean doubleTntPower() { return this == IMPOSSIBLE; }

    public boolean allowsSpecialEquipment() { return this == HARD || this == IMPOSSIBLE; }

    /** 弓兵の射撃が正確か */
    public boolean accurateArchers() { return this != EASY; }

    /** 毒矢が飛んでくるか */
    public boolean poisonArrows() { return this == NORMAL; }

    /**
     * 壁越しに感知する範囲(ブロック)。
     */
    public double wallSenseRange() {
        // HARD and IMPOSSIBLE both fall through to 150; the default branch cannot be reached with
        // four constants, but it lets the method compile without a trailing return.
        switch (this) {
            case EASY: return 0.0;
            case NORMAL: return 20.0;
            case HARD:
            case IMPOSSIBLE:
            default: return 150.0;
        }
    }

    /** インポッシブルモードか */
    public boolean isImpossible() { return this == IMPOSSIBLE; }
}
