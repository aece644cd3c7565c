package com.belrira.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Allows mobs to build a bridge of cobblestone over gaps when they need to
 * cross toward a target on the other side. Triggers when:
 * - The mob has no path, or its path is finished
 * - There is an air gap below the line toward the target
 *
 * Places cobblestone blocks one below foot level in the direction of the target.
 * Stops when the bridge length reaches MAX_BRIDGE_LENGTH or the target is lost.
 */
public class BridgeBuildGoal extends Goal {

    private final Mob mob;
    private int placeCooldown;
    private int blocksPlaced;

    private static final int MAX_BRIDGE_LENGTH = 10;
    private static final int PLACE_INTERVAL = 15; // place every 15 ticks (~0.75s)

    private double dirX;
    private double dirZ;

    public BridgeBuildGoal(Mob mob) {
        this.mob = mob;
        // Claims MOVE only, so look and attack goals can keep running while building.
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) return false;
        if (mob.m_20159_()) return false;

        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_()) return false;

        // Only activate when the mob has no active navigation path
        if (mob.m_21573_().m_26570_() == null || mob.m_21573_().m_26577_()) {
            // No path exists - we might need to bridge
            double dx = target.m_20185_() - mob.m_20185_();
            double dz = target.m_20189_() - mob.m_20189_();
            double length = Math.sqrt(dx * dx + dz * dz);
            // A target within one block horizontally is never bridged toward. This also keeps the
            // division below away from zero.
            if (length < 1.0) return false;

            dirX = dx / length;
            dirZ = dz / length;

            // Check that there IS a gap in front of us going toward the target
            return hasGapAhead();
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        // Each interval can count up to two placements, so the cap of 10 can be reached after five
        // intervals.
        if (blocksPlaced >= MAX_BRIDGE_LENGTH) return false;
        return true;
    }

    @Override
    public void m_8056_() {
        // With the cooldown at 0, the first tick places a block immediately.
        placeCooldown = 0;
        blocksPlaced = 0;
    }

    @Override
    public void m_8037_() {
        // Only run server-side
        if (mob.m_9236_().f_46443_) return;

        LivingEntity target = mob.m_5448_();
        if (target == null) return;

        // Update direction toward target
        double dx = target.m_20185_() - mob.m_20185_();
        double dz = target.m_20189_() - mob.m_20189_();
        double length = Math.sqrt(dx * dx + dz * dz);
        // When the target is straight above, the previous direction is kept.
        if (length > 0.01) {
            dirX = dx / length;
            dirZ = dz / length;
        }

        placeCooldown--;
        if (placeCooldown <= 0) {
            placeCooldown = PLACE_INTERVAL;

            Level level = mob.m_9236_();
            BlockPos mobPos = mob.m_20183_();

            // Place 1 block of cobblestone in our path
            // Try 1-3 blocks ahead
            for (int i = 0; i <= 2; i++) {
                int bridgeX = mobPos.m_123341_() + (int) Math.round(dirX * (i + 1));
                int bridgeZ = mobPos.m_123343_() + (int) Math.round(dirZ * (i + 1));

                // Place 1 block below feet
                BlockPos bridgePos = new BlockPos(bridgeX, mobPos.m_123342_() - 1, bridgeZ);

                // Only air is replaced. The first air cell among 1–3 ahead gets the block, and the
                // loop stops there.
                if (level.m_8055_(bridgePos).m_60795_()) {
                    level.m_7731_(bridgePos, Blocks.f_50652_.m_49966_(), 3);
                    blocksPlaced++;
                    break; // one block per cooldown
                }
            }

            // Also fill the floor directly ahead if both it and the feet space are empty
            BlockPos aheadFeet = new BlockPos(
                mobPos.m_123341_() + (int) Math.round(dirX),
                mobPos.m_123342_(),
                mobPos.m_123343_() + (int) Math.round(dirZ));

            // Runs after the loop, so a cell the loop just filled is no longer air and is not
            // counted twice.
            if (level.m_8055_(aheadFeet.m_7495_()).m_60795_()
                    && level.m_8055_(aheadFeet).m_60795_()) {
                level.m_7731_(aheadFeet.m_7495_(), Blocks.f_50652_.m_49966_(), 3);
                blocksPlaced++;
            }

            // Walk a couple of blocks toward the target
            mob.m_21573_().m_26519_(
                mob.m_20185_() + dirX * 2.0,
                mob.m_20186_(),
                mob.m_20189_() + dirZ * 2.0,
                1.0);
        }
    }

    @Override
    public void m_8041_() {
        blocksPlaced = 0;
        mob.m_21573_().m_26569_();
    }

    private boolean hasGapAhead() {
        BlockPos mobPos = mob.m_20183_();
        Level level = mob.m_9236_();

        // Check for air below foot level in the path toward the target
        for (int i = 1; i <= 5; i++) {
            int checkX = mobPos.m_123341_() + (int) Math.round(dirX * i);
            int checkZ = mobPos.m_123343_() + (int) Math.round(dirZ * i);
            BlockPos checkPos = new BlockPos(checkX, mobPos.m_123342_() - 1, checkZ);
            BlockState state = level.m_8055_(checkPos);
            if (state.m_60795_()) {
                return true; // Found a gap
            }
        }
        return false;
    }
}
