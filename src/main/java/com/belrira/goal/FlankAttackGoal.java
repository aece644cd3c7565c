/*
 * Sends a mob whose m_21223_ is at most 5 but above 3 toward a point 3 blocks opposite its
 * target's m_20154_ direction, and hits the target when close. m_8036_ and m_8045_ check the same
 * band, so the goal ends as soon as the value leaves it or the target dies. m_8037_ re-paths every
 * 20 ticks and checks melee range on every tick.
 */
package com.belrira.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Flanking AI: Mobs circle behind the target and attack from behind
 * while their health is at most 5 and above 3.
 */
public class FlankAttackGoal extends Goal {

    private final PathfinderMob mob;
    private final double speed;
    private final float healthThreshold;
    private final float fleeThreshold;
    private LivingEntity target;
    /**
     * Set to 0 by m_8056_, so the pre-decrement in m_8037_ re-paths on the first tick.
     */
    private int recalculateTicks;

    public FlankAttackGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        this.healthThreshold = 5.0f;
        this.fleeThreshold = 3.0f;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (this.mob.m_21223_() > this.healthThreshold) return false;
        if (this.mob.m_21223_() <= this.fleeThreshold) return false;

        LivingEntity currentTarget = this.mob.m_5448_();
        if (currentTarget == null || !currentTarget.m_6084_()) return false;

        this.target = currentTarget;
        return true;
    }

    @Override
    public boolean m_8045_() {
        return this.mob.m_21223_() <= this.healthThreshold
                && this.mob.m_21223_() > this.fleeThreshold
                && this.target != null
                && this.target.m_6084_();
    }

    @Override
    public void m_8056_() {
        this.recalculateTicks = 0;
    }

    @Override
    public void m_8037_() {
        if (--this.recalculateTicks <= 0) {
            this.recalculateTicks = 20;

            // Calculate position behind the target
            Vec3 lookDir = this.target.m_20154_().m_82541_();
            // Only the x and z parts of the direction are used; the destination height is the
            // target's own.
            double behindX = this.target.m_20185_() - lookDir.f_82479_ * 3.0;
            double behindZ = this.target.m_20189_() - lookDir.f_82481_ * 3.0;

            // Move to the flank position
            this.mob.m_21573_().m_26519_(behindX, this.target.m_20186_(), behindZ, this.speed);
        }

        // Attack when in melee range
        if (this.mob.m_20280_(this.target) < 4.0) {
            // 4.0 and 2.25 are squared: the mob turns to the target within 2 blocks and calls
            // m_7327_ within 1.5 blocks, on every tick it stays that close.
            this.mob.m_21563_().m_24960_(this.target, 30.0f, 30.0f);
            if (this.mob.m_20280_(this.target) < 2.25) {
                this.mob.m_7327_(this.target);
            }
        }
    }

    @Override
    public void m_8041_() {
        // Clearing the target makes m_8045_ fail until m_8036_ sets a new one.
        this.target = null;
    }
}
