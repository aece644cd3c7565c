/*
 * Pairs two monsters of the same class that both carry the natural tag and lack the bred tag,
 * walks this one to the nearest such mate, and when they are within one block spawns one offspring
 * of the mob's type at their midpoint. m_8036_ picks and stores the mate, m_8056_ starts the path,
 * and m_8037_ counts approach ticks, re-paths and calls breed. Both parents then get the bred tag,
 * which keeps them from pairing again, and approachTimer is pushed past 200 so the next m_8045_
 * check ends the goal.
 */
package com.belrira.goal;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;

public class MobBreedGoal extends Goal {

    private final Monster mob;
    /**
     * Set only by m_8036_ and cleared by m_8041_; m_8037_ and m_8045_ treat null as nothing to do.
     */
    private Monster mate;
    /**
     * Counts m_8037_ calls since m_8056_ zeroed it; re-pathing happens on each multiple of 20.
     */
    private int approachTimer;

    private static final String NATURAL_TAG = "nightmare_natural";
    private static final String BRED_TAG = "nightmare_bred";
    private static final double SEARCH_RANGE = 8.0;
    /**
     * Compared against the squared distance from m_20280_, so 1.0 means one block: mobs 0.8 blocks
     * apart give 0.64 and breed.
     */
    private static final double BREED_DISTANCE_SQ = 1.0 * 1.0;

    public MobBreedGoal(Monster mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) return false;
        if (!mob.m_19880_().contains(NATURAL_TAG)) return false;
        if (mob.m_19880_().contains(BRED_TAG)) return false;
        if (mob.m_5448_() != null) return false;
        if (mob.m_20159_()) return false;

        // Only check every 40 ticks
        if (mob.f_19797_ % 40 != 0) return false;

        // Search for a nearby mate
        List<? extends Monster> nearby = mob.m_9236_().m_6443_(
                Monster.class,
                mob.m_20191_().m_82400_(SEARCH_RANGE),
                m -> m != mob
                        && m.m_6084_()
                        && m.getClass() == mob.getClass()
                        && m.m_19880_().contains(NATURAL_TAG)
                        && !m.m_19880_().contains(BRED_TAG)
                        && m.m_5448_() == null
        );

        if (nearby.isEmpty()) return false;

        // Pick the closest one
        Monster closest = null;
        double closestDist = Double.MAX_VALUE;
        // Keeps the smallest squared distance; on a tie the earlier list entry stays because the
        // test is strict.
        for (Monster m : nearby) {
            double d = mob.m_20280_(m);
            if (d < closestDist) {
                closestDist = d;
                closest = m;
            }
        }

        if (closest == null) return false;
        this.mate = closest;
        return true;
    }

    @Override
    public boolean m_8045_() {
        if (mate == null || !mate.m_6084_()) return false;
        if (mate.m_19880_().contains(BRED_TAG)) return false;
        if (mob.m_5448_() != null) return false;
        // Give up after 200 ticks of walking
        return approachTimer < 200;
    }

    @Override
    public void m_8056_() {
        approachTimer = 0;
        mob.m_21573_().m_5624_(mate, 1.0);
    }

    @Override
    public void m_8037_() {
        if (mate == null) return;

        approachTimer++;

        double distSq = mob.m_20280_(mate);
        if (distSq > BREED_DISTANCE_SQ) {
            // Keep moving toward mate
            if (approachTimer % 20 == 0) {
                mob.m_21573_().m_5624_(mate, 1.0);
            }
        } else {
            // Close enough — breed!
            breed();
        }
    }

    private void breed() {
        if (!(mob.m_9236_() instanceof ServerLevel level)) return;

        // Spawn offspring at midpoint
        double midX = (mob.m_20185_() + mate.m_20185_()) / 2.0;
        double midY = (mob.m_20186_() + mate.m_20186_()) / 2.0;
        double midZ = (mob.m_20189_() + mate.m_20189_()) / 2.0;

        EntityType<?> type = mob.m_6095_();
        Entity baby = type.m_20615_(level);

        if (baby != null) {
            // Random yaw from 0 up to 360 taken from the mob's random source, pitch zero.
            baby.m_7678_(midX, midY, midZ, mob.m_217043_().m_188501_() * 360.0F, 0.0F);

            // Run the normal spawn setup as a bred mob
            if (baby instanceof Mob babyMob) {
                babyMob.m_6518_(level, level.m_6436_(babyMob.m_20183_()),
                        MobSpawnType.BREEDING, null, null);
            }

            // Added to the level whether or not it was a Mob; if creation returned null no baby
            // appears, but particles, sound and tags still happen.
            level.m_7967_(baby);
        }

        // Particles at the midpoint
        for (int i = 0; i < 10; i++) {
            // Ten particles one block above the midpoint, each with x and z spreads from -0.25 to
            // 0.25 and a y spread from 0 to 0.5.
            level.m_8767_(ParticleTypes.f_123750_,
                    midX, midY + 1.0, midZ, 1,
                    (mob.m_217043_().m_188500_() - 0.5) * 0.5,
                    mob.m_217043_().m_188500_() * 0.5,
                    (mob.m_217043_().m_188500_() - 0.5) * 0.5,
                    0.05);
        }

        level.m_6263_(null, midX, midY, midZ,
                SoundEvents.f_11913_, SoundSource.HOSTILE, 0.3F, 1.5F);

        // Mark both parents as bred
        mob.m_20049_(BRED_TAG);
        mate.m_20049_(BRED_TAG);

        // Stop this goal by setting approachTimer high
        approachTimer = 999;
    }

    @Override
    public void m_8041_() {
        mate = null;
        mob.m_21573_().m_26573_();
    }
}
