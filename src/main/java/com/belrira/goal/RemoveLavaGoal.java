/*
 * Finds lava near a mob, brings the mob within 3 blocks of it and replaces the lava block with the
 * state of Blocks.f_50652_. m_8036_ scans at most once per 61 calls and stores the closest
 * position matching f_76195_. m_8056_ and m_8037_ send the mob there through m_26519_. Once it has
 * replaced the lava, m_8037_ clears targetLava, and that makes m_8045_ end the goal.
 */
package com.belrira.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

public class RemoveLavaGoal extends Goal {
    private final Mob mob;
    private BlockPos targetLava;
    private int scanCooldown;
    private int walkTicks;
    private static final int SCAN_RANGE = 3;

    public RemoveLavaGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) return false;
        if (mob.m_20159_()) return false;
        if (scanCooldown > 0) {
            scanCooldown--;
            return false;
        }
        // The cooldown is reset whether or not lava is found, so a failed scan also waits 60
        // calls.
        scanCooldown = 60;

        BlockPos found = findNearbyLava();
        if (found != null) {
            targetLava = found;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        // Gives up after 200 ticks of walking, as lava it cannot reach is never in range.
        if (targetLava == null || walkTicks > 200) return false;
        BlockState state = mob.m_9236_().m_8055_(targetLava);
        // Keep going while the spot still holds lava
        return state.m_60819_().m_192917_(Fluids.f_76195_)
            || state.m_60819_().m_192917_(Fluids.f_76194_);
    }

    @Override
    public void m_8056_() {
        // walkTicks restarts for each new target. m_8037_ raises it only while the mob is farther
        // than 3 blocks, so 201 such calls end the goal.
        walkTicks = 0;
        mob.m_21573_().m_26519_(
            targetLava.m_123341_() + 0.5,
            targetLava.m_123342_(),
            targetLava.m_123343_() + 0.5,
            1.0
        );
    }

    @Override
    public void m_8037_() {
        if (targetLava == null) return;

        // The distance is measured to the block centre and compared with 9.0, the square of 3.
        double distSq = mob.m_20275_(targetLava.m_123341_() + 0.5, targetLava.m_123342_() + 0.5, targetLava.m_123343_() + 0.5);
        if (distSq > 9.0) { // within 3 blocks
            walkTicks++;
            mob.m_21573_().m_26519_(
                targetLava.m_123341_() + 0.5, targetLava.m_123342_(), targetLava.m_123343_() + 0.5, 1.0
            );
            return;
        }

        // Close enough — remove the lava
        Level level = mob.m_9236_();
        level.m_7731_(targetLava, Blocks.f_50652_.m_49966_(), 3);
        level.m_5594_(null, targetLava, SoundEvents.f_12031_, SoundSource.BLOCKS, 0.5f, 1.0f);
        mob.m_6674_(InteractionHand.MAIN_HAND);
        // Clearing the target makes m_8045_ return false on its next check.
        targetLava = null;
    }

    @Override
    public void m_8041_() {
        targetLava = null;
    }

    private BlockPos findNearbyLava() {
        BlockPos mobPos = mob.m_20183_();
        Level level = mob.m_9236_();
        BlockPos closest = null;
        double closestDist = Double.MAX_VALUE;

        // Scans a 7 × 5 × 7 box of 245 positions, from two layers below the mob's block to two
        // above.
        for (int x = -SCAN_RANGE; x <= SCAN_RANGE; x++) {
            for (int y = -2; y <= 2; y++) {
                for (int z = -SCAN_RANGE; z <= SCAN_RANGE; z++) {
                    BlockPos checkPos = mobPos.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(checkPos);
                    if (state.m_60819_().m_192917_(Fluids.f_76195_)) {
                        double dist = mobPos.m_123331_(checkPos);
                        // The strict less-than keeps the first position found on a tie, scanning
                        // in x, then y, then z order from the negative corner.
                        if (dist < closestDist) {
                            closestDist = dist;
                            closest = checkPos;
                        }
                    }
                }
            }
        }
        return closest;
    }
}
