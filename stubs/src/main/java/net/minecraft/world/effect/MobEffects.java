// Stand-in for Minecraft's MobEffects (host): only what this mod calls.
package net.minecraft.world.effect;

import static net.minecraft.world.effect.MobEffectCategory.*;

/**
 * Unlike the game's effects, these have no colour and no attribute modifiers.
 */
public class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect(HARMFUL, false);
    public static final MobEffect f_19601_ = new MobEffect(BENEFICIAL, true);
    public static final MobEffect f_19602_ = new MobEffect(HARMFUL, true);
    public static final MobEffect f_19609_ = new MobEffect(BENEFICIAL, false);
    public static final MobEffect f_19610_ = new MobEffect(HARMFUL, false);
    public static final MobEffect f_19613_ = new MobEffect(HARMFUL, false);
    public static final MobEffect f_19614_ = new MobEffect(HARMFUL, false);
    public static final MobEffect f_19615_ = new MobEffect(HARMFUL, false);
}
