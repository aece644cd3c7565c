package com.belrira.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Zombie burrows underground and pops up in front of the player.
 * Phase 1 (SINK): sinking into the ground animation (~1.5s)
 * Phase 2 (HIDDEN): hidden while an emerge spot in front of the player is chosen (~0.75s)
 * Phase 3 (RISE): popping up in front of the player (~1.5s)
 * Trigger: player at least 30 blocks away OR at least 5 walls between
 */
public class BurrowAmbushGoal extends Goal {

    private final Zombie zombie;
    private int cooldown;
    private int phase; // 0=idle, 1=sinking, 2=hidden, 3=rising
    private int phaseTimer;
    private double originalY;
    private BlockPos emergePos;
    private LivingEntity target;

    private static final int SINK_TIME = 30;     // 1.5 seconds
    private static final int HIDDEN_TIME = 15;    // 0.75 seconds
    private static final int RISE_TIME = 30;      // 1.5 seconds
    private static final int COOLDOWN_TICKS = 600; // 30 second cooldown

    // Minimum distance to trigger burrow ambush (in blocks, squared)
    private static final double MIN_TRIGGER_DISTANCE_SQ = 30.0 * 30.0; // 900
    // Minimum wall count to trigger
    private static final int MIN_TRIGGER_WALLS = 5;

    public BurrowAmbushGoal(Zombie zombie) {
        this.zombie = zombie;
        // Claims MOVE, JUMP and LOOK so no other goal moves or turns the zombie during the burrow.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.JUMP, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (zombie.m_9236_().f_46443_) return false;
        if (zombie.m_20159_() || zombie.m_20069_()) return false;
        // Only for nightmare natural mobs
        if (!zombie.m_19880_().contains("nightmare_natural")) return false;

        // The cooldown only runs down on calls that get past the early returns above. It counts
        // those calls, not ticks.
        if (cooldown > 0) {
            cooldown--;
            return false;
        }

        LivingEntity t = zombie.m_5448_();
        if (t == null || !t.m_6084_()) return false;

        // Trigger if: player is at least 30 blocks away OR at least 5 walls between
        double distSq = zombie.m_20280_(t);
        boolean triggerByDistance = distSq >= MIN_TRIGGER_DISTANCE_SQ;
        // The wall scan runs only when distance alone does not trigger, which saves up to 30 block
        // lookups.
        boolean triggerByWalls = !triggerByDistance && countWallsBetween(t) >= MIN_TRIGGER_WALLS;

        if (!triggerByDistance && !triggerByWalls) return false;

        target = t;
        return true;
    }

    @Override
    public boolean m_8045_() {
        // finishGoal sets phase to 0, which ends the goal on the next check.
        return phase > 0 && target != null && target.m_6084_();
    }

    @Override
    public void m_8056_() {
        phase = 1;
        phaseTimer = 0;
        // Kept so the dirt particles stay at ground level while the zombie sinks.
        originalY = zombie.m_20186_();
        zombie.m_21573_().m_26573_();
        // Hold the zombie in place (no gravity, so only the goal moves it) and make it invulnerable
        // during the burrow
        zombie.m_20242_(true);
        zombie.m_20331_(true);
    }

    @Override
    public void m_8037_() {
        if (target == null) return;

        ServerLevel level = (ServerLevel) zombie.m_9236_();

        switch (phase) {
            case 1 -> sinkPhase(level);
            case 2 -> hiddenPhase(level);
            case 3 -> risePhase(level);
        }
        phaseTimer++;
    }

    private void sinkPhase(ServerLevel level) {
        // Sink down into the ground - 2 blocks over SINK_TIME
        double sinkPerTick = 2.0 / SINK_TIME;
        double newY = zombie.m_20186_() - sinkPerTick;
        zombie.m_6034_(zombie.m_20185_(), newY, zombie.m_20189_());

        // Dirt burrowing particles below
        BlockPos belowPos = BlockPos.m_274561_(zombie.m_20185_(), originalY - 1, zombie.m_20189_());
        BlockState belowState = level.m_8055_(belowPos);
        if (!belowState.m_60795_()) {
            level.m_8767_(
                new BlockParticleOption(ParticleTypes.f_123794_, belowState),
                zombie.m_20185_(), originalY, zombie.m_20189_(),
                6, 0.4, 0.05, 0.4, 0.08
            );
        }
        // Burrowing sound on the first tick
        if (phaseTimer == 0) {
            level.m_6263_(null, zombie.m_20185_(), zombie.m_20186_(), zombie.m_20189_(),
                SoundEvents.f_11993_, SoundSource.HOSTILE, 1.5F, 0.7F);
        }

        if (phaseTimer >= SINK_TIME) {
            phase = 2;
            // m_8037_ still counts this tick, so the hidden phase starts at 0 and picks its emerge spot
            phaseTimer = -1;
            // Move zombie far out of view while hidden
            zombie.m_6021_(zombie.m_20185_(), 2000, zombie.m_20189_());
            // Give them invisibility so nothing shows
            zombie.m_7292_(new MobEffectInstance(MobEffects.f_19609_, HIDDEN_TIME + RISE_TIME + 10, 0, false, false));
        }
    }

    private void hiddenPhase(ServerLevel level) {
        // Calculate emergence position in front of the player
        if (phaseTimer == 0) {
            float yawRad = target.m_146908_() * 0.017453292F; // convert to radians
            // In front of the player = along their look direction
            double frontX = target.m_20185_() - Math.sin(yawRad) * 2.5;
            double frontZ = target.m_20189_() + Math.cos(yawRad) * 2.5;

            // Find the surface at that position
            BlockPos checkPos = BlockPos.m_274561_(frontX, target.m_20186_(), frontZ);
            emergePos = level.m_5452_(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                checkPos
            );
        }

        // After the hidden delay, move below the emerge position
        if (phaseTimer >= HIDDEN_TIME) {
            phase = 3;
            phaseTimer = 0;
            if (emergePos != null) {
                // Starts 2 blocks under the surface, matching the 2 blocks risen over RISE_TIME.
                zombie.m_6021_(emergePos.m_123341_() + 0.5, emergePos.m_123342_() - 2.0, emergePos.m_123343_() + 0.5);
                level.m_6263_(null, emergePos.m_123341_(), emergePos.m_123342_(), emergePos.m_123343_(),
                    SoundEvents.f_11993_, SoundSource.HOSTILE, 1.8F, 0.6F);
            }
        }
    }

    private void risePhase(ServerLevel level) {
        // Without an emerge position the rise is skipped and the goal ends at once.
        if (emergePos == null) {
            finishGoal();
            return;
        }

        double risePerTick = 2.0 / RISE_TIME;
        double newY = zombie.m_20186_() + risePerTick;
        zombie.m_6034_(zombie.m_20185_(), newY, zombie.m_20189_());

        // Rising dirt particles
        BlockState belowEmerge = level.m_8055_(emergePos.m_7495_());
        if (!belowEmerge.m_60795_()) {
            level.m_8767_(
                new BlockParticleOption(ParticleTypes.f_123794_, belowEmerge),
                emergePos.m_123341_() + 0.5, emergePos.m_123342_() + 0.1, emergePos.m_123343_() + 0.5,
                8, 0.6, 0.1, 0.6, 0.1
            );
        }

        if (phaseTimer >= RISE_TIME) {
            // Snaps to the exact surface height, discarding any drift from the per-tick steps.
            zombie.m_6021_(emergePos.m_123341_() + 0.5, emergePos.m_123342_(), emergePos.m_123343_() + 0.5);
            finishGoal();
        }
    }

    /**
     * Called on a normal finish and again from stop. A second call leaves the same state.
     */
    private void finishGoal() {
        phase = 0;
        cooldown = COOLDOWN_TICKS;
        zombie.m_20242_(false);
        zombie.m_20331_(false);
        zombie.m_21195_(MobEffects.f_19609_);
    }

    /**
     * Counts how many solid blocks lie between the zombie and the target,
     * sampled one block above the zombie's feet along the horizontal line (up to 30 blocks).
     */
    private int countWallsBetween(LivingEntity t) {
        Level level = zombie.m_9236_();
        double dx = t.m_20185_() - zombie.m_20185_();
        double dz = t.m_20189_() - zombie.m_20189_();
        double horizDist = Math.sqrt(dx * dx + dz * dz);
        // A target nearly straight above or below counts as 0 walls, which also avoids a near-zero
        // division.
        if (horizDist < 0.1) return 0;

        double ndx = dx / horizDist;
        double ndz = dz / horizDist;
        int walls = 0;

        // One sample per block, at most 30. A target 12.7 blocks away gives 12 samples.
        int steps = (int) Math.min(horizDist, 30);
        for (int i = 1; i <= steps; i++) {
            BlockPos checkPos = BlockPos.m_274561_(
                zombie.m_20185_() + ndx * i,
                zombie.m_20186_() + 1,
                zombie.m_20189_() + ndz * i
            );
            BlockState state = level.m_8055_(checkPos);
            // Every solid sample counts, so one wall three blocks thick already counts as 3 of the
            // 5.
            if (!state.m_60795_() && state.m_60804_(level, checkPos)) {
                walls++;
            }
        }
        return walls;
    }

    @Override
    public void m_8041_() {
        // Cleanup - always make sure zombie is restored, back on the ground if stopped while
        // sunk, hidden or rising
        if (phase == 1 || phase == 2) zombie.m_6021_(zombie.m_20185_(), originalY, zombie.m_20189_());
        else if (phase == 3) zombie.m_6021_(emergePos.m_123341_() + 0.5, emergePos.m_123342_(), emergePos.m_123343_() + 0.5);
        finishGoal();
        target = null;
    }
}
