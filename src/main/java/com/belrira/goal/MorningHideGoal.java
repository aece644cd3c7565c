/*
 * For a server-side zombie carrying the natural tag, checks on each call whether it stands in the
 * first 6000 ticks of the day under open sky with sky light of at least 12, and if so makes one
 * attempt to teleport it to a dark spot 10 to 49 blocks below and up to 16 blocks sideways.
 * m_8045_ returning false makes the goal a single action, and m_8056_ sets a 600 cooldown whether
 * or not a spot was found.
 */
package com.belrira.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;

public class MorningHideGoal extends Goal {

    private final Zombie zombie;
    /**
     * Counted down by one per m_8036_ call that gets past the first three checks, so 600 means 600
     * such calls, not a fixed stretch of time.
     */
    private int cooldown;

    public MorningHideGoal(Zombie zombie) {
        this.zombie = zombie;
        this.m_7021_(EnumSet.noneOf(Flag.class)); // doesn't conflict with movement
    }

    @Override
    public boolean m_8036_() {
        if (zombie.m_9236_().f_46443_) return false;
        if (zombie.m_20159_()) return false;
        if (!zombie.m_19880_().contains("nightmare_natural")) return false;

        if (cooldown > 0) {
            cooldown--;
            return false;
        }

        Level level = zombie.m_9236_();
        // Wraps the total time into one day: 30500 gives 6500, which fails the window below.
        long dayTime = level.m_46468_() % 24000L;

        // Check if it's morning (just after sunrise, time 0-6000)
        if (dayTime < 0 || dayTime > 6000) return false;

        // Check if zombie can see the sky
        if (!level.m_45527_(zombie.m_20183_().m_7494_())) return false;

        // Check if sky light level is high enough (sun is hitting it)
        if (level.m_45517_(LightLayer.SKY, zombie.m_20183_()) < 12) return false;

        return true;
    }

    @Override
    public boolean m_8045_() {
        return false; // One-shot: teleport immediately and stop
    }

    @Override
    public void m_8056_() {
        // The cast relies on m_8036_ having refused when f_46443_ is set.
        ServerLevel level = (ServerLevel) zombie.m_9236_();
        BlockPos zombiePos = zombie.m_20183_();

        BlockPos caveDest = null;

        // Search for a cave position
        for (int attempts = 0; attempts < 30; attempts++) {
            // m_188503_(33) yields 0 to 32, so the offset spans -16 to 16.
            int ox = zombie.m_217043_().m_188503_(33) - 16;
            int oz = zombie.m_217043_().m_188503_(33) - 16;
            int oy = -(zombie.m_217043_().m_188503_(40) + 10); // 10 to 49 blocks below

            BlockPos candidate = zombiePos.m_7918_(ox, oy, oz);

            BlockState at = level.m_8055_(candidate);
            BlockState above = level.m_8055_(candidate.m_7494_());
            BlockState below = level.m_8055_(candidate.m_7495_());

            // A candidate needs m_60795_ true at itself and the block above, false below, and sky
            // light under 7; the first of the 30 random tries that passes is used, and if none
            // does the zombie stays put.
            if (at.m_60795_() && above.m_60795_()
                    && !below.m_60795_()
                    && level.m_45517_(LightLayer.SKY, candidate) < 7) {
                caveDest = candidate;
                break;
            }
        }

        if (caveDest != null) {
            // Dust poof at origin using the block below zombie
            BlockState groundBlock = level.m_8055_(zombiePos.m_7495_());
            if (!groundBlock.m_60795_()) {
                level.m_8767_(
                        new BlockParticleOption(ParticleTypes.f_123794_, groundBlock),
                        zombie.m_20185_(), zombie.m_20186_(), zombie.m_20189_(),
                        20, 0.5, 0.1, 0.5, 0.1);
            }
            level.m_6263_(null, zombie.m_20185_(), zombie.m_20186_(), zombie.m_20189_(),
                    SoundEvents.f_12598_, SoundSource.HOSTILE, 1.0F, 0.7F);

            // Adding 0.5 centres the zombie on the block in x and z; y is the candidate's own
            // level.
            zombie.m_6021_(caveDest.m_123341_() + 0.5, caveDest.m_123342_(), caveDest.m_123343_() + 0.5);
        }

        cooldown = 600; // wait before trying again regardless
    }
}
