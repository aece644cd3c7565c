// Stand-in for Minecraft's PotionUtils (host): only what this mod calls.
package net.minecraft.world.item.alchemy;

import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    public static Potion m_43579_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return Potion.m_43489_(tag == null ? "" : tag.m_128461_("Potion"));
    }

    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        if (potion == Potions.f_43598_) stack.m_41784_().m_128473_("Potion");
        else stack.m_41784_().m_128359_("Potion", potion.key);
        return stack;
    }

    /**
     * Leaves out CustomPotionEffects, which the game adds to the potion's own effects.
     */
    public static List<MobEffectInstance> m_43547_(ItemStack stack) { return m_43579_(stack).m_43488_(); }
}
