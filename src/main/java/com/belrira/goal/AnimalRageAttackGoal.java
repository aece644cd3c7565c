/*
 * Melee chase-and-strike behaviour for a PathfinderMob. While its current target is alive, the mob
 * paths toward it at speed 1.3, turns to face it, and hits for the fixed damage given to the
 * constructor whenever it is within 3 blocks and off cooldown. attackCooldown is the only state
 * carried between ticks. m_8056_ starts the path, m_8037_ steers and strikes on each tick, and
 * m_8041_ stops navigation.
 */
package com.belrira.goal;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Aggressive melee attack goal for animals.
 * Uses a constant damage value instead of mob-specific damage.
 */
public class AnimalRageAttackGoal extends Goal {

    private final PathfinderMob mob;
    private final float damage;
    private int attackCooldown;

    public AnimalRageAttackGoal(PathfinderMob mob, float damage) {
        this.mob = mob;
        this.damage = damage;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) return false;
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    /**
     * The same live-target test as m_8036_, but without the level flag check.
     */
    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_183429_() {
        // Ticked every game tick, so the 15-tick cooldown lasts 0.75 s.
        return true;
    }

    @Override
    public void m_8056_() {
        LivingEntity target = mob.m_5448_();
        if (target != null) {
            mob.m_21573_().m_5624_(target, 1.3);
        }
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;

        // Face target
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);

        // Re-path periodically
        if (mob.f_19797_ % 10 == 0) {
            // Refreshing the path every tenth f_19797_ value keeps the mob following a moving
            // target without re-pathing on each tick.
            mob.m_21573_().m_5624_(target, 1.3);
        }

        // Attack cooldown
        if (attackCooldown > 0) {
            attackCooldown--;
        }

        // Melee hit check
        double reach = 3.0; // ~squared 9.0 for melee range
        double distSq = mob.m_20280_(target);
        double reachSq = reach * reach;

        // A strike sets the cooldown to 15, and the next 15 ticks count it back to 0, so hits land
        // 15 ticks apart. At 2.9 blocks distSq is 8.41 and a hit is allowed; at 3.1 it is 9.61 and
        // none is.
        if (distSq <= reachSq && attackCooldown <= 0) {
            attackCooldown = 15; // 0.75s between attacks
            boolean hit = target.m_6469_(mob.m_269291_().m_269333_(mob), damage);
            // If the first source is rejected, clearing target.f_19802_ gives a second source one
            // more try on the same tick.
            if (!hit) {
                target.f_19802_ = 0;
                target.m_6469_(mob.m_269291_().m_269264_(), damage);
            }
            mob.m_6674_(InteractionHand.MAIN_HAND);
            mob.m_9236_().m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                    SoundEvents.f_12316_, SoundSource.HOSTILE, 1.5F, 1.2F);
        }
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
    }
}
