/*
 * Makes a mob seek out and break nearby blocks that isLightSource accepts. m_8036_ scans a box
 * around the mob at most once every 81 calls and stores the closest match in targetLight, and
 * m_8056_ starts the walk toward it. m_8037_ keeps re-issuing the path until the mob is within 2
 * blocks, then breaks the block in one tick if isFragileLight matches it, or otherwise over 30
 * ticks with visible crack progress. targetLight is the shared state: m_8037_ clears it after a
 * break, m_8045_ stops when it is null, the block no longer qualifies or walkTicks passes 200, and
 * m_8041_ removes any leftover crack stage.
 */
package com.belrira.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Goal: destroys nearby light sources.
 * Scans within 5 blocks horizontally (3 vertically) for light blocks, navigates to and breaks them.
 */
public class DestroyLightGoal extends Goal {

    private final Mob mob;
    private BlockPos targetLight;
    /**
     * Counts only ticks spent in range of the block; reset both in m_8056_ and in m_8041_.
     */
    private int breakTicks;
    /**
     * Not reset by m_8041_, so after a goal ends the next scan still waits out whatever count
     * remains.
     */
    private int scanCooldown;
    /**
     * Counts only ticks spent out of range; m_8045_ gives up once it exceeds 200.
     */
    private int walkTicks;

    /**
     * Gives an 11 by 11 area, 7 blocks high (y from -3 to 3), so each scan reads 847 block states.
     */
    private static final int SCAN_RANGE = 5;

    public DestroyLightGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (this.mob.m_9236_().f_46443_) return false;
        if (this.mob.m_20159_()) return false;

        // Scan periodically
        if (this.scanCooldown > 0) {
            this.scanCooldown--;
            return false;
        }
        // Set before scanning, so a scan that finds nothing also waits 80 more calls: the next 80
        // calls only count down, and the 81st scans again.
        this.scanCooldown = 80;

        BlockPos found = findNearbyLight();
        if (found != null) {
            this.targetLight = found;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        // m_8037_ clears targetLight after a break, and that ends the goal here. It also gives up
        // after 200 ticks of walking, as a light it cannot reach is never in range.
        if (this.targetLight == null || this.walkTicks > 200) return false;

        // Check block still exists and is a light source
        var state = this.mob.m_9236_().m_8055_(this.targetLight);
        // Also stops as soon as the block at targetLight changes to a state isLightSource rejects,
        // whatever changed it.
        return isLightSource(state);
    }

    @Override
    public void m_8056_() {
        // Both counters restart for each new target, so the 200-tick walk limit applies per light.
        this.breakTicks = 0;
        this.walkTicks = 0;
        // Move toward the light
        this.mob.m_21573_().m_26519_(
                this.targetLight.m_123341_() + 0.5,
                this.targetLight.m_123342_(),
                this.targetLight.m_123343_() + 0.5,
                1.0
        );
    }

    @Override
    public void m_8037_() {
        if (this.targetLight == null) return;

        // Look at the light
        this.mob.m_21563_().m_24946_(
                this.targetLight.m_123341_() + 0.5,
                this.targetLight.m_123342_() + 0.5,
                this.targetLight.m_123343_() + 0.5
        );

        // Check if close enough
        double distSq = this.mob.m_20275_(
                this.targetLight.m_123341_() + 0.5,
                this.targetLight.m_123342_() + 0.5,
                this.targetLight.m_123343_() + 0.5
        );
        // Also measured from the eyes, so a light at head height or above can be in range.
        distSq = Math.min(distSq, this.mob.m_146892_().m_82557_(new Vec3(
                this.targetLight.m_123341_() + 0.5,
                this.targetLight.m_123342_() + 0.5,
                this.targetLight.m_123343_() + 0.5)));

        // 4.0 is squared: the mob walks until its feet or eyes are within 2 blocks of the block
        // centre.
        if (distSq > 4.0) {
            // Still navigating
            this.walkTicks++;
            // Re-issued on every out-of-range tick instead of relying only on the path requested
            // in m_8056_.
            this.mob.m_21573_().m_26519_(
                    this.targetLight.m_123341_() + 0.5,
                    this.targetLight.m_123342_(),
                    this.targetLight.m_123343_() + 0.5,
                    1.0
            );
            return;
        }

        // Stop and break
        this.mob.m_21573_().m_26573_();
        // Only in-range ticks reach this point, so walking time never counts toward the 30-tick
        // break.
        this.breakTicks++;

        var level = this.mob.m_9236_();
        var state = level.m_8055_(this.targetLight);

        // Quick-break non-solid light blocks (torches, etc.)
        if (isFragileLight(state)) {
            // The mob swings, and clearing targetLight makes m_8045_ fail, which ends the goal.
            level.m_46961_(this.targetLight, false);
            this.mob.m_6674_(InteractionHand.MAIN_HAND);
            this.targetLight = null;
            return;
        }

        // Progressive breaking for other light blocks
        int progress = (int) ((float) this.breakTicks / 30.0f * 10.0f);
        // Progress maps breakTicks over 30 ticks onto 0 to 10: 15 ticks gives (int)(15 / 30 * 10)
        // = 5, 29 gives 9, and the cap keeps tick 30 at 9. The stage is keyed by the mob's
        // m_19879_ value.
        level.m_6801_(this.mob.m_19879_(), this.targetLight, Math.min(progress, 9));

        if (this.breakTicks >= 30) {
            level.m_46961_(this.targetLight, false);
            // Passing -1 removes the crack stage this mob set, before targetLight is cleared and
            // the reference to the position is lost.
            level.m_6801_(this.mob.m_19879_(), this.targetLight, -1);
            this.mob.m_6674_(InteractionHand.MAIN_HAND);
            this.targetLight = null;
        }
    }

    @Override
    public void m_8041_() {
        if (this.targetLight != null) {
            // Reached when the goal ends before a break, for example after walkTicks passes 200 or
            // when the block changes, so the crack stage does not stay on the block.
            this.mob.m_9236_().m_6801_(this.mob.m_19879_(), this.targetLight, -1);
        }
        this.targetLight = null;
        this.breakTicks = 0;
    }

    /**
     * Checks every offset in the box and keeps the position with the smallest m_123331_ value from
     * the mob's block position. Only a strictly smaller value replaces the current best, so ties
     * go to the earlier offset in x, then y, then z order. Returns null when nothing in the box
     * qualifies.
     */
    private BlockPos findNearbyLight() {
        BlockPos mobPos = this.mob.m_20183_();
        Level level = this.mob.m_9236_();

        BlockPos closest = null;
        double closestDist = Double.MAX_VALUE;

        for (int x = -SCAN_RANGE; x <= SCAN_RANGE; x++) {
            for (int y = -3; y <= 3; y++) {
                for (int z = -SCAN_RANGE; z <= SCAN_RANGE; z++) {
                    BlockPos checkPos = mobPos.m_7918_(x, y, z);
                    var state = level.m_8055_(checkPos);
                    if (isLightSource(state)) {
                        double dist = mobPos.m_123331_(checkPos);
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

    /**
     * A state for which m_60795_ is true is rejected first; after that only m_60791_ values above
     * 7 count, so 7 or less is ignored.
     */
    private boolean isLightSource(BlockState state) {
        if (state.m_60795_()) return false;
        return state.m_60791_() > 7;
    }

    /**
     * Matches 23 listed blocks, which m_8037_ breaks in one tick; every other block that qualifies
     * takes the 30-tick path.
     */
    private boolean isFragileLight(BlockState state) {
        return state.m_60713_(Blocks.f_50081_)
                || state.m_60713_(Blocks.f_50082_)
                || state.m_60713_(Blocks.f_50139_)
                || state.m_60713_(Blocks.f_50140_)
                || state.m_60713_(Blocks.f_50174_)
                || state.m_60713_(Blocks.f_50123_)
                || state.m_60713_(Blocks.f_152482_)
                || state.m_60713_(Blocks.f_152483_)
                || state.m_60713_(Blocks.f_152484_)
                || state.m_60713_(Blocks.f_152511_)
                || state.m_60713_(Blocks.f_152512_)
                || state.m_60713_(Blocks.f_152513_)
                || state.m_60713_(Blocks.f_152514_)
                || state.m_60713_(Blocks.f_152515_)
                || state.m_60713_(Blocks.f_152516_)
                || state.m_60713_(Blocks.f_152517_)
                || state.m_60713_(Blocks.f_152518_)
                || state.m_60713_(Blocks.f_152519_)
                || state.m_60713_(Blocks.f_152520_)
                || state.m_60713_(Blocks.f_152521_)
                || state.m_60713_(Blocks.f_152522_)
                || state.m_60713_(Blocks.f_152523_)
                || state.m_60713_(Blocks.f_152524_);
    }
}
