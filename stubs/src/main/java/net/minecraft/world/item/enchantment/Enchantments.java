// Stand-in for Minecraft's Enchantments (host): only what this mod calls.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;

public class Enchantments {
    /**
     * Only these thirteen of the game's enchantments are listed, so the protection and damage
     * groups each hold one member here.
     */
    static final List<Enchantment> ALL = new ArrayList<>();
    private static final String[] BREAKABLE = {"sword", "axe", "pickaxe", "armor", "bow", "crossbow", "shield"};
    public static final Enchantment f_44965_ = reg(new Enchantment(10, 4, 1, 11, 11, "protection", "armor"));
    public static final Enchantment f_44977_ = reg(new Enchantment(10, 5, 1, 11, 20, "damage", "sword", "axe"));
    public static final Enchantment f_44980_ = reg(new Enchantment(5, 2, 5, 20, 0, null, "sword"));
    public static final Enchantment f_44981_ = reg(new Enchantment(2, 2, 10, 20, 0, null, "sword"));
    public static final Enchantment f_44982_ = reg(new Enchantment(2, 3, 15, 9, 0, null, "sword"));
    public static final Enchantment f_44984_ = reg(new Enchantment(10, 5, 1, 10, 0, null, "pickaxe", "axe"));
    public static final Enchantment f_44986_ = reg(new Enchantment(5, 3, 5, 8, 0, null, BREAKABLE));
    public static final Enchantment f_44988_ = reg(new Enchantment(10, 5, 1, 10, 15, null, "bow"));
    public static final Enchantment f_44989_ = reg(new Enchantment(2, 2, 12, 20, 25, null, "bow"));
    public static final Enchantment f_44990_ = reg(new Enchantment(2, 1, 20, 0, -50, null, "bow"));
    public static final Enchantment f_44959_ = reg(new Enchantment(2, 1, 20, 0, -50, "crossbow_shot", "crossbow"));
    public static final Enchantment f_44960_ = reg(new Enchantment(5, 3, 12, 20, -50, null, "crossbow"));
    public static final Enchantment f_44961_ = reg(new Enchantment(10, 4, 1, 10, -50, "crossbow_shot", "crossbow"));

    private static Enchantment reg(Enchantment e) { ALL.add(e); return e; }
}
