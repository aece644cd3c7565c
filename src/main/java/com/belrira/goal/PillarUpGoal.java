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
 * Holds the mob in place and builds a block column under it toward a target above. Blocks in the
 * way two above its feet are broken.
 */
public class PillarUpGoal extends Goal {
    private final Mob mob;
    private int blocksPlaced;
    private static final int MAX_PILLAR_HEIGHT = 20;
    private int tickCounter;
    private int breakTicks;
    private BlockPos breakingPos;

    public PillarUpGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) return false;
        if (mob.m_20159_()) return false;
        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_()) return false;

        double yDiff = target.m_20186_() - mob.m_20186_();
        double dx = target.m_20185_() - mob.m_20185_();
        double dz = target.m_20189_() - mob.m_20189_();
        double horizDistSq = dx * dx + dz * dz;

        // Only pillar if target is above but close horizontally
        return yDiff >= 2.0 && horizDistSq < 100.0;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        // Counts only real placements. Reset in m_8056_ and m_8041_.
        if (blocksPlaced >= MAX_PILLAR_HEIGHT) return false;
        double yDiff = target.m_20186_() - mob.m_20186_();
        return yDiff >= 1.0;
    }

    @Override
    public void m_8056_() {
        blocksPlaced = 0;
        tickCounter = 0;
        breakTicks = 0;
        breakingPos = null;
        // Freeze horizontal movement so mob stays in place to pillar
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (mob.m_9236_().f_46443_) return;

        // Keep mob standing still while pillaring
        mob.m_21573_().m_26573_();

        Level level = mob.m_9236_();
        BlockPos feetPos = mob.m_20183_();

        tickCounter++;

        // Check if there's a block blocking above the pillar platform
        BlockPos ceilingPos = feetPos.m_6630_(2);
        BlockState ceilingState = level.m_8055_(ceilingPos);
        if (!ceilingState.m_60795_() && canBreakBlock(ceilingState)) {
            // Start or continue breaking
            if (breakingPos == null || !breakingPos.equals(ceilingPos)) {
                breakingPos = ceilingPos;
                breakTicks = 0;
            }
            breakTicks++;
            mob.m_21563_().m_24946_(
                ceilingPos.m_123341_() + 0.5, ceilingPos.m_123342_() + 0.5, ceilingPos.m_123343_() + 0.5);
            mob.m_6674_(mob.m_7655_());

            // Show crack progress (30 ticks to break)
            int progress = Math.min((int)(breakTicks / 30.0f * 10.0f), 9);
            level.m_6801_(mob.m_19879_(), ceilingPos, progress);

            if (breakTicks >= 30) {
                level.m_46961_(ceilingPos, false);
                level.m_6801_(mob.m_19879_(), ceilingPos, -1);
                breakingPos = null;
                breakTicks = 0;
            }
            // While breaking, nothing is placed and the mob does not jump.
            return;
        }

        // Place a block every 5 ticks (0.25s), only when mob is on solid ground
        if (tickCounter % 5 == 0 && mob.m_20096_()) {
            BlockState feetState = level.m_8055_(feetPos);
            // A block the mob stands in (a slab, path or soul sand) is replaced too, unless it is
            // one that is never broken; otherwise the mob still jumps but nothing is counted.
            if (feetState.m_60795_() || feetState.m_247087_() || canBreakBlock(feetState)) {
                level.m_7731_(feetPos, Blocks.f_50652_.m_49966_(), 3);
                blocksPlaced++;
            }
            // Jump after placing
            mob.m_21569_().m_24901_();
        } else if (tickCounter % 3 == 0 && mob.m_20096_()) {
            // Extra jumps between placements
            mob.m_21569_().m_24901_();
        }
    }

    @Override
    public void m_8041_() {
        if (breakingPos != null) {
            // Clears a crack overlay left by an unfinished break.
            mob.m_9236_().m_6801_(mob.m_19879_(), breakingPos, -1);
        }
        blocksPlaced = 0;
        breakingPos = null;
        mob.m_21573_().m_26569_();
    }

    private boolean canBreakBlock(BlockState state) {
        // Some blocks are never broken
        Block block = state.m_60734_();
        // Read at a fixed position, not the ceiling block's own. A negative result means the block
        // is skipped.
        if (state.m_60800_(mob.m_9236_(), BlockPos.f_121853_) < 0.0F) return false; // unbreakable
        if (block == Blocks.f_50080_) return false;
        if (block == Blocks.f_50723_) return false;
        if (block == Blocks.f_50258_) return false;
        if (block == Blocks.f_220863_) return false;
        if (block == Blocks.f_50752_) return false;
        return true;
    }
}
