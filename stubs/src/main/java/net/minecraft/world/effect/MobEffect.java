// Stand-in for Minecraft's MobEffect (host): only what this mod calls.
package net.minecraft.world.effect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final MobEffectCategory category;
    private final boolean instant;

    MobEffect(MobEffectCategory category, boolean instant) { this.category = category; this.instant = instant; }

    public MobEffectCategory m_19483_() { return category; }
    public boolean m_19486_() { return category == MobEffectCategory.BENEFICIAL; }
    public boolean m_8093_() { return instant; }

    private boolean heals(LivingEntity e) { return (this == MobEffects.f_19601_) != e.m_21222_(); }

    /**
     * Only f_19614_, f_19615_ and instant effects act here; the game's version also acts each tick
     * for regeneration, hunger and saturation.
     */
    public void m_6742_(LivingEntity e, int amp) {
        if (this == MobEffects.f_19614_) { if (e.m_21223_() > 1.0F) e.m_6469_(e.m_269291_().m_269425_(), 1.0F); }
        else if (this == MobEffects.f_19615_) e.m_6469_(e.m_269291_().m_269251_(), 1.0F);
        else if (instant) m_19461_(null, null, e, amp, 1.0);
    }

    public void m_19461_(Entity source, Entity indirect, LivingEntity e, int amp, double health) {
        if (!instant) { m_6742_(e, amp); return; }
        if (heals(e)) { e.m_5634_((float) (int) (health * (4 << amp) + 0.5)); return; }
        float dmg = (int) (health * (6 << amp) + 0.5);
        e.m_6469_(source == null ? e.m_269291_().m_269425_() : e.m_269291_().m_269104_(source, indirect), dmg);
    }

    public boolean m_6584_(int duration, int amp) {
        if (instant) return duration >= 1;
        int k = this == MobEffects.f_19614_ ? 25 >> amp : this == MobEffects.f_19615_ ? 40 >> amp : -1;
        return k == 0 || k > 0 && duration % k == 0;
    }
}
