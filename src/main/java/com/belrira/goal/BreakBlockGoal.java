package com.belrira.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Makes mobs break blocks when stuck trying to reach their target.
 * - Activation: distance to target unchanged for about 20 checks
 * - Dig mode: after a block is chosen, only about 5 checks are needed for next targets
 * - Breaking shows the block crack animation and takes time based on hardness
 * Does NOT break unbreakable blocks or a few excluded block types.
 */
public class BreakBlockGoal extends Goal {

    private final Mob mob;
    private BlockPos targetBlock;
    private int breakProgress;
    private int breakTicks;
    private int maxBreakTicks;
    private int stuckTimer;
    private double lastDistSq;
    private int checkCooldown;
    private boolean isBreaking;

    // Dig mode: after choosing a block, faster detection until no obstruction is found for a while
    private boolean digMode;
    private int digModeTimer; // remaining searches without an obstruction before dig mode ends

    public BreakBlockGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    /**
     * Returns false between start and the block breaking or the goal stopping, so a half-broken
     * block is not abandoned.
     */
    @Override
    public boolean m_6767_() {
        return !isBreaking;
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) return false;
        if (mob.m_20159_()) return false;

        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_()) return false;

        // trackStuck runs on every call, including skipped ones, so stuckTimer counts calls rather
        // than searches. After a search the next five calls are skipped, so a full search happens
        // on every sixth call.
        if (checkCooldown > 0) {
            checkCooldown--;
            trackStuck(target);
            return false;
        }
        checkCooldown = 5;
        trackStuck(target);

        // Dig mode: lower threshold for continuing to break
        int requiredStuck = digMode ? 5 : 20;
        // Needs 20 calls in a row with no distance change, or only 5 while dig mode is on.
        if (stuckTimer < requiredStuck) return false;

        // Find the best block to break between mob and target
        BlockPos obstruction = findObstructingBlock(target);
        if (obstruction == null) {
            // If in dig mode and no new target, decrement timer
            if (digMode) {
                digModeTimer--;
                // Dig mode ends only after 200 searches that find nothing breakable.
                if (digModeTimer <= 0) {
                    digMode = false;
                }
            }
            return false;
        }

        BlockState state = mob.m_9236_().m_8055_(obstruction);
        if (!canBreak(state)) return false;

        targetBlock = obstruction;
        // targetBlock is assigned first, so the hardness lookup uses the real block position
        // rather than the fallback position.
        maxBreakTicks = calculateBreakTime(state);
        // Enter dig mode - lower threshold for next targets
        digMode = true;
        digModeTimer = 200;
        return true;
    }

    private void trackStuck(LivingEntity target) {
        double distSq = mob.m_20280_(target);
        // The threshold is on squared distance: 16.0 followed by 16.4 counts as stuck, 16.0
        // followed by 16.6 resets. The first call compares against 0.
        if (Math.abs(distSq - lastDistSq) < 0.5) {
            stuckTimer++;
        } else {
            stuckTimer = 0;
        }
        lastDistSq = distSq;
    }

    @Override
    public boolean m_8045_() {
        if (targetBlock == null) return false;
        BlockState state = mob.m_9236_().m_8055_(targetBlock);
        // Stops once the block is already air, for example broken by something else, or once the
        // mob loses its target.
        return !state.m_60795_() && canBreak(state) && mob.m_5448_() != null;
    }

    @Override
    public void m_8056_() {
        breakProgress = 0;
        breakTicks = 0;
        isBreaking = true;
    }

    @Override
    public void m_8037_() {
        if (targetBlock == null) return;

        // Look at the block being broken
        mob.m_21563_().m_24946_(
                targetBlock.m_123341_() + 0.5, targetBlock.m_123342_() + 0.5, targetBlock.m_123343_() + 0.5);

        // Swing arm as visual feedback; the actual break timer is our tick counter.
        mob.m_6674_(mob.m_7655_());
        breakTicks++;
        // Maps elapsed time to stages 0–10. With maxBreakTicks 20 and breakTicks 7 this gives 3.
        // maxBreakTicks is always at least 4, so there is no division by zero.
        int newProgress = (int) ((breakTicks / (float) maxBreakTicks) * 10);
        if (newProgress != breakProgress) {
            breakProgress = newProgress;
            // Stage 10 is reached only on the final tick, and the shown stage is capped at 9.
            mob.m_9236_().m_6801_(mob.m_19879_(), targetBlock, Math.min(breakProgress, 9));
        }

        if (breakTicks >= maxBreakTicks) {
            Level level = mob.m_9236_();
            // Destroy the block without drops
            level.m_46961_(targetBlock, false);
            // Clear break animation
            level.m_6801_(mob.m_19879_(), targetBlock, -1);
            targetBlock = null;
            // The next block needs a fresh stuck streak, 5 calls in dig mode.
            stuckTimer = 0;
            isBreaking = false;
            // Recalculate path after breaking
            mob.m_21573_().m_26569_();
        }
    }

    @Override
    public void m_8041_() {
        if (targetBlock != null) {
            // Clears the crack overlay when the goal is stopped before the block breaks.
            mob.m_9236_().m_6801_(mob.m_19879_(), targetBlock, -1);
        }
        targetBlock = null;
        breakProgress = 0;
        breakTicks = 0;
        isBreaking = false;
    }

    /**
     * Finds blocks physically between the mob and the target.
     * Priority:
     * 1. Blocks 1 and 2 steps toward the target, at feet and body level
     * 2. Blocks 2-3 above the mob when the target is higher up
     * 3. Side neighbours (feet and body level) that lie toward the target
     */
    private BlockPos findObstructingBlock(LivingEntity target) {
        BlockPos mobPos = mob.m_20183_();
        double dx = target.m_20185_() - mob.m_20185_();
        double dy = target.m_20186_() - mob.m_20186_();
        double dz = target.m_20189_() - mob.m_20189_();
        double horizLen = Math.sqrt(dx * dx + dz * dz);

        Level level = mob.m_9236_();

        // Check directions toward target: 1 block and 2 blocks ahead
        if (horizLen > 0.01) {
            double ndx = dx / horizLen;
            double ndz = dz / horizLen;

            for (int i = 1; i <= 2; i++) {
                // Rounds the unit direction to a cell offset. Due east gives +1 then +2 on X. At
                // 45° both steps round to the same diagonal cell: 0.707 and 1.414 both round to 1.
                int checkX = mobPos.m_123341_() + (int) Math.round(ndx * i);
                int checkZ = mobPos.m_123343_() + (int) Math.round(ndz * i);
                for (int yOff = 0; yOff <= 1; yOff++) {
                    BlockPos checkPos = new BlockPos(checkX, mobPos.m_123342_() + yOff, checkZ);
                    BlockState state = level.m_8055_(checkPos);
                    if (!state.m_60795_() && !state.m_60819_().m_76170_() && canBreak(state)) {
                        return checkPos;
                    }
                }
            }
        }

        // If target is significantly above, check for blocks directly above
        if (dy > 1.0) {
            for (int yOff = 2; yOff <= 3; yOff++) {
                BlockPos abovePos = mobPos.m_6630_(yOff);
                BlockState state = level.m_8055_(abovePos);
                if (!state.m_60795_() && canBreak(state)) {
                    return abovePos;
                }
            }
        }

        // Also check neighbors - ONLY the side blocks, NOT directly above
        BlockPos[] neighbors = {
            mobPos.m_122012_(), mobPos.m_122019_(),
            mobPos.m_122029_(), mobPos.m_122024_()
        };
        for (BlockPos dir : neighbors) {
            for (int yOff = 0; yOff <= 1; yOff++) {
                BlockPos checkPos = dir.m_6630_(yOff);
                BlockState state = level.m_8055_(checkPos);
                if (!state.m_60795_() && !state.m_60819_().m_76170_() && canBreak(state)) {
                    // A positive dot product means the block centre lies on the target's side of
                    // the mob. With the target due east, the west neighbour gives a negative value
                    // and is skipped.
                    double dotX = (checkPos.m_123341_() + 0.5 - mob.m_20185_()) * dx;
                    double dotZ = (checkPos.m_123343_() + 0.5 - mob.m_20189_()) * dz;
                    if (dotX + dotZ > 0) {
                        return checkPos;
                    }
                }
            }
        }

        return null;
    }

    private boolean canBreak(BlockState state) {
        Block block = state.m_60734_();
        // Negative hardness marks an unbreakable block.
        if (state.m_60800_(mob.m_9236_(), BlockPos.f_121853_) < 0) return false;
        if (block == Blocks.f_50080_) return false;
        if (block == Blocks.f_50723_) return false;
        if (block == Blocks.f_50258_) return false;
        if (block == Blocks.f_220863_) return false;
        if (block == Blocks.f_50752_) return false;
        return true;
    }

    private int calculateBreakTime(BlockState state) {
        float hardness = state.m_60800_(mob.m_9236_(), targetBlock != null ? targetBlock : BlockPos.f_121853_);
        // Zero or negative hardness still takes 6 ticks, so the crack animation is visible.
        if (hardness <= 0) return 6;
        // Faster mining - enough time for visual feedback but responsive
        int ticks = (int) (hardness * 5);
        return Math.max(4, Math.min(ticks, 40)); // min 0.2s, max 2s
    }
}
