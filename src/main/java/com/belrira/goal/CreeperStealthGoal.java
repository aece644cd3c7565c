package com.belrira.goal;

import java.util.EnumSet;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Creeper;

/**
 * Creeper furtif: recoit l'effet Invisibilite pendant 3 secondes
 * avant d'engager un joueur en embuscade.
 */
public class CreeperStealthGoal extends Goal {

    private final Creeper creeper;
    private boolean hasActivated;

    public CreeperStealthGoal(Creeper creeper) {
        this.creeper = creeper;
        this.hasActivated = false;
        // No flags are claimed, so this goal does not block movement or look goals.
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean m_8036_() {
        if (this.creeper.m_9236_().f_46443_) return false;
        // hasActivated is never cleared, so each goal instance applies the effect at most once.
        if (this.hasActivated) return false;

        LivingEntity target = this.creeper.m_5448_();
        if (target == null || !target.m_6084_()) return false;

        double distSq = this.creeper.m_20280_(target);
        return distSq <= 100.0; // 10 blocs
    }

    @Override
    public boolean m_8045_() {
        return false; // One-shot: ne dure que le temps d'appliquer l'effet
    }

    @Override
    public void m_8056_() {
        // Appliquer l'effet d'Invisibilite pendant 3 secondes (60 ticks)
        this.creeper.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 60, 0, false, false));
        // Set after the effect, so the next m_8036_ refuses at once.
        this.hasActivated = true;
    }
}
