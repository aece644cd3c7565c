/*
 * Lets a mob that passes the m_20069_ check and has a living target spawn a Guardian next to it,
 * aimed at that target, twice at most and with a 600-check cooldown between spawns. m_8036_ does
 * the gating and counting down, and m_8056_ does the spawn in one call, since m_8045_ always
 * returns false.
 */
package com.belrira.goal;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Guardian;

/**
 * AI Goal: Summon Guardians when the mob is in water.
 * Maximum of 2 Guardians per instance (tracked via summonsRemaining).
 * Each summon has a 600-tick (30s) cooldown.
 */
public class SummonGuardianGoal extends Goal {

    private final Mob mob;
    private int summonsRemaining;
    private int cooldown;

    public SummonGuardianGoal(Mob mob) {
        this.mob = mob;
        this.summonsRemaining = 2;
        this.cooldown = 0;
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_)
            return false;
        if (summonsRemaining <= 0)
            return false;
        if (!mob.m_20069_())
            return false;
        // Cooldown counts only while the m_20069_ check passes, so time that fails it does not
        // shorten the wait.
        if (cooldown > 0) {
            cooldown--;
            return false;
        }

        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return false; // Single-action goal
    }

    @Override
    public void m_8056_() {
        if (!(mob.m_9236_() instanceof ServerLevel serverLevel))
            return;

        // The target is read again here; a null target or a failed spawn uses up no summon and
        // leaves the cooldown at 0.
        LivingEntity target = mob.m_5448_();
        if (target == null)
            return;

        // Spawn a normal Guardian (server-side entity spawn)
        Guardian guardian = EntityType.f_20455_.m_20615_(serverLevel);
        if (guardian == null)
            return;

        // Random X/Z offset of (draw - 0.5) * 4: a draw of 0.25 gives -1.0 block, and Y matches
        // the mob's.
        guardian.m_7678_(
                mob.m_20185_() + (mob.m_217043_().m_188500_() - 0.5) * 4.0,
                mob.m_20186_(),
                mob.m_20189_() + (mob.m_217043_().m_188500_() - 0.5) * 4.0,
                mob.m_217043_().m_188501_() * 360f,
                0f);

        // Set target immediately
        guardian.m_6710_(target);

        // The target is already set on the Guardian before it is added to the level.
        serverLevel.m_7967_(guardian);

        summonsRemaining--;
        cooldown = 600; // 30s between summons
    }
}
