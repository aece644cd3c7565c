/*
 * Lets a mob cast a straight line of EvokerFangs toward its target. m_8036_ counts down a cooldown
 * and requires a living target 3 to 16 blocks away, with the mob's m_20202_ not a GiantPhantom,
 * and a roll of 0.5 or less; a failed roll waits 40 calls. m_8056_ does all the work in one call,
 * m_8045_ always returns false, and spawnFang sets each fang on the first fitting floor within the
 * height band.
 */
package com.belrira.goal;

import com.belrira.entity.GiantPhantom;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.level.Level;

/**
 * Invoque une rangee de crocs d'evocateur en direction de la cible.
 */
public class EvokerFangGoal extends Goal {

    private final Mob mob;
    private int cooldown;
    private LivingEntity target;

    /**
     * Restored after each cast and counted down once per m_8036_ call.
     */
    private static final int COOLDOWN = 300;
    /**
     * Both limits are squared distances: 3 and 16 blocks.
     */
    private static final double MIN_DIST_SQ = 9.0;
    private static final double MAX_DIST_SQ = 256.0;
    /**
     * Fangs sit at 1.5 + i * 1.25 blocks out, so the first is at 1.5 and the twelfth at 1.5 + 11 *
     * 1.25 = 15.25.
     */
    private static final int LINE_LENGTH = 12;

    public EvokerFangGoal(Mob mob) {
        this.mob = mob;
        this.cooldown = mob.m_217043_().m_188503_(COOLDOWN);
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean m_8036_() {
        if (this.mob.m_9236_().f_46443_) return false;
        if (this.mob.m_20202_() instanceof GiantPhantom) return false;
        if (this.cooldown > 0) {
            this.cooldown--;
            return false;
        }
        LivingEntity currentTarget = this.mob.m_5448_();
        if (currentTarget == null || !currentTarget.m_6084_()) return false;
        double distSq = this.mob.m_20280_(currentTarget);
        if (distSq < MIN_DIST_SQ || distSq > MAX_DIST_SQ) return false;
        if (this.mob.m_217043_().m_188501_() > 0.5f) {
            // A failed roll waits 40 calls instead of the full 300.
            this.cooldown = 40;
            return false;
        }
        this.target = currentTarget;
        return true;
    }

    @Override
    public boolean m_8045_() {
        return false;
    }

    @Override
    public void m_8056_() {
        if (this.target == null) return;
        Level level = this.mob.m_9236_();
        this.mob.m_21563_().m_24960_(this.target, 30f, 30f);

        double sx = this.mob.m_20185_();
        double sz = this.mob.m_20189_();
        // atan2 takes the z difference first, so cos gives the x step and sin the z step in the
        // loop below, pointing the line from the mob toward the target on the horizontal plane.
        double angle = Math.atan2(this.target.m_20189_() - sz, this.target.m_20185_() - sx);
        double minY = Math.min(this.mob.m_20186_(), this.target.m_20186_());
        // The band reaches one block above the higher of the two feet heights, and spawnFang
        // searches down to minY - 1.
        double maxY = Math.max(this.mob.m_20186_(), this.target.m_20186_()) + 1;

        for (int i = 0; i < LINE_LENGTH; i++) {
            double dist = 1.5 + i * 1.25;
            double fx = sx + Math.cos(angle) * dist;
            double fz = sz + Math.sin(angle) * dist;
            // The index is passed as the warmup, so fangs farther out get larger values.
            spawnFang(level, fx, fz, minY, maxY, (float) angle, i);
        }
        level.m_6263_(null, this.mob.m_20185_(), this.mob.m_20186_(), this.mob.m_20189_(),
                SoundEvents.f_11862_, SoundSource.HOSTILE, 1f, 1f);
        this.cooldown = COOLDOWN;
    }

    private void spawnFang(Level level, double x, double z, double minY, double maxY, float yRot, int warmup) {
        BlockPos top = BlockPos.m_274561_(x, maxY, z);
        // Walks down one block at a time from top; if no position down to minY - 1 fits, no fang
        // is placed for that point.
        for (BlockPos pos = top; pos.m_123342_() >= minY - 1; pos = pos.m_7495_()) {
            BlockPos below = pos.m_7495_();
            // A position fits when m_60795_ is true for its own state and m_60783_ with
            // Direction.UP is true for the block beneath.
            if (level.m_8055_(pos).m_60795_() && level.m_8055_(below).m_60783_(level, below, Direction.UP)) {
                EvokerFangs fangs = new EvokerFangs(level, x, pos.m_123342_(), z, yRot, warmup, this.mob);
                level.m_7967_(fangs);
                return;
            }
        }
    }
}
