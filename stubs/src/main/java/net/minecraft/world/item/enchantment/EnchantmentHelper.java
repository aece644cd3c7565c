// Stand-in for Minecraft's EnchantmentHelper (host): only what this mod calls.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    /**
     * allowTreasure is ignored; the game uses it to admit treasure enchantments, none of which
     * exist here.
     */
    public static ItemStack m_220292_(RandomSource random, ItemStack stack, int level, boolean allowTreasure) {
        for (Map.Entry<Enchantment, Integer> e : select(random, stack, level)) stack.m_41663_(e.getKey(), e.getValue());
        return stack;
    }

    private static List<Map.Entry<Enchantment, Integer>> select(RandomSource random, ItemStack stack, int level) {
        List<Map.Entry<Enchantment, Integer>> chosen = new ArrayList<>();
        int value = stack.m_41720_().m_6473_();
        if (value <= 0) return chosen;
        level += 1 + random.m_188503_(value / 4 + 1) + random.m_188503_(value / 4 + 1);
        float spread = (random.m_188501_() + random.m_188501_() - 1.0F) * 0.15F;
        level = Math.max(1, Math.round(level + level * spread));
        List<Map.Entry<Enchantment, Integer>> available = new ArrayList<>();
        for (Enchantment e : Enchantments.ALL) {
            if (!e.m_6081_(stack)) continue;
            for (int l = e.m_6586_(); l >= 1; l--)
                if (level >= e.m_6183_(l) && level <= e.m_6175_(l)) { available.add(Map.entry(e, l)); break; }
        }
        while (!available.isEmpty()) {
            chosen.add(pick(random, available));
            if (random.m_188503_(50) > level) break;
            Enchantment last = chosen.get(chosen.size() - 1).getKey();
            available.removeIf(a -> !a.getKey().m_44695_(last) || !last.m_44695_(a.getKey()));
            level /= 2;
        }
        return chosen;
    }

    private static Map.Entry<Enchantment, Integer> pick(RandomSource random, List<Map.Entry<Enchantment, Integer>> list) {
        int roll = random.m_188503_(list.stream().mapToInt(a -> a.getKey().weight).sum());
        for (Map.Entry<Enchantment, Integer> a : list) if ((roll -= a.getKey().weight) < 0) return a;
        return list.get(0);
    }
}
