// Stand-in for Minecraft's Potions (host): only what this mod calls.
package net.minecraft.world.item.alchemy;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class Potions {
    /**
     * Only five of the game's potions exist here, so other names resolve to empty.
     */
    static final Map<String, Potion> BY_NAME = new HashMap<>();
    public static final Potion f_43598_ = reg("empty");
    public static final Potion f_43581_ = reg("strong_healing", new MobEffectInstance(MobEffects.f_19601_, 1, 1));
    public static final Potion f_43583_ = reg("strong_harming", new MobEffectInstance(MobEffects.f_19602_, 1, 1));
    public static final Potion f_43593_ = reg("weakness", new MobEffectInstance(MobEffects.f_19613_, 1800));
    public static final Potion f_43594_ = reg("long_weakness", new MobEffectInstance(MobEffects.f_19613_, 4800));

    private static Potion reg(String name, MobEffectInstance... effects) {
        Potion potion = new Potion(effects);
        potion.key = "minecraft:" + name;
        BY_NAME.put(potion.key, potion);
        return potion;
    }
}
