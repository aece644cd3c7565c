// Stand-in for Minecraft's Potion (host): only what this mod calls.
package net.minecraft.world.item.alchemy;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    String key;
    private final List<MobEffectInstance> effects;

    public Potion(MobEffectInstance... effects) { this.effects = List.of(effects); }

    public List<MobEffectInstance> m_43488_() { return effects; }
    public static Potion m_43489_(String name) { return Potions.BY_NAME.getOrDefault(new ResourceLocation(name).toString(), Potions.f_43598_); }
}
