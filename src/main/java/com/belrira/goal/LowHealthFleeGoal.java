package com.belrira.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

/**
 * When a mob is at or below {@code healthThreshold} health, runs away from
 * the current target to try to survive.
 */
public class LowHealthFleeGoal extends Goal {

    private final PathfinderMob mob;
    private final double fleeSpeed;
    private final float healthThreshold;
    private Vec3 fleeTarget;

    public LowHealthFleeGoal(PathfinderMob mob, double fleeSpeed) {
        this.mob = mob;
        this.fleeSpeed = fleeSpeed;
        this.healthThreshold = 3.0F;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // The threshold is fixed at 3.0 by the constructor. Fleeing only starts at or below it.
        if (mob.m_21223_() > healthThreshold) return false;
        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_()) return false;

        // Pick a random point up to 16 blocks away from the threat
        Vec3 away = DefaultRandomPos.m_148407_(mob, 16, 7, target.m_20182_());
        if (away == null) return false;

        // Sanity: only flee if the away point actually moves us away from target
        if (target.m_20275_(away.f_82479_, away.f_82480_, away.f_82481_) < target.m_20280_(mob)) return false;

        fleeTarget = away;
        return true;
    }

    @Override
    public boolean m_8045_() {
        // Healing above the threshold ends the flight even when the path is not finished.
        return !mob.m_21573_().m_26571_()
                && mob.m_21223_() <= healthThreshold;
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_26519_(fleeTarget.f_82479_, fleeTarget.f_82480_, fleeTarget.f_82481_, fleeSpeed);
        // Stop attacking while fleeing
        mob.m_6710_(null);
    }

    @Override
    public void m_8041_() {
        fleeTarget = null;
    }
}
