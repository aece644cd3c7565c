// Stand-in for Minecraft's Enchantment (host): only what this mod calls.
package net.minecraft.world.item.enchantment;

import java.util.Set;
import net.minecraft.world.item.ItemStack;

public class Enchantment {
    final int weight;
    private final int maxLevel, minBase, minStep, maxSpan;
    private final String group;
    private final Set<String> kinds;

    /**
     * Costs and compatibility come from these numbers and a group name, not per-enchantment
     * overrides.
     */
    Enchantment(int weight, int maxLevel, int minBase, int minStep, int maxSpan, String group, String... kinds) {
        this.weight = weight; this.maxLevel = maxLevel; this.minBase = minBase; this.minStep = minStep; this.maxSpan = maxSpan;
        this.group = group; this.kinds = Set.of(kinds);
    }

    public int m_6586_() { return maxLevel; }
    public int m_6183_(int level) { return minBase + minStep * (level - 1); }
    public int m_6175_(int level) { return maxSpan > 0 ? m_6183_(level) + maxSpan : maxSpan < 0 ? -maxSpan : 51 + 10 * level; }
    public boolean m_6081_(ItemStack stack) { return kinds.contains(stack.m_41720_().kind()); }
    public boolean m_44695_(Enchantment other) { return this != other && (group == null || !group.equals(other.group)); }
}
