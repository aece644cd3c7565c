// Stand-in for Minecraft's Item (host): only what this mod calls.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    String kind = "";
    int enchantValue;

    public Item(Properties properties) {}

    @Override public Item m_5456_() { return this; }
    /**
     * The game's base Item gives 0 here.
     */
    public int m_6473_() { return enchantValue; }
    public String kind() { return kind; }
    @Override public String toString() { return String.valueOf(ForgeRegistries.ITEMS.getKey(this)); }

    public static class Properties {}
}
