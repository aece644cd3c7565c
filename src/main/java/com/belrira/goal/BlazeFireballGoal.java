/*
 * Ranged attack for a Blaze. While its target is alive, the blaze faces it and, on a countdown,
 * spawns a LargeFireball aimed along the offset between them. Only LOOK is claimed, so movement is
 * left to other goals. fireCooldown starts at 0 and is never reset when the goal starts, so it
 * fires on its first tick ever.
 */
package com.belrira.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.projectile.LargeFireball;

/**
 * Fires large fireballs at the target. Medium frequency (every 1s = 20 ticks).
 */
public class BlazeFireballGoal extends Goal {

    private final Blaze blaze;
    private int fireCooldown;

    public BlazeFireballGoal(Blaze blaze) {
        this.blaze = blaze;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return blaze.m_5448_() != null && blaze.m_5448_().m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public boolean m_183429_() {
        // Ticked every game tick, so the 20-tick cooldown lasts 1 s.
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = blaze.m_5448_();
        if (target == null) return;

        blaze.m_21563_().m_24960_(target, 30.0F, 30.0F);

        // Decrementing before the check means a reset to 20 reaches 0 on the 20th following tick.
        fireCooldown--;
        if (fireCooldown <= 0) {
            fireCooldown = 20; // fire every 1 second (medium frequency)

            // Create large fireball toward target
            double dx = target.m_20185_() - blaze.m_20185_();
            // Vertical aim compares the m_20227_(0.5) values of both entities, not their raw Y.
            double dy = target.m_20227_(0.5) - blaze.m_20227_(0.5);
            double dz = target.m_20189_() - blaze.m_20189_();

            LargeFireball fireball = new LargeFireball(blaze.m_9236_(), blaze, dx, dy, dz, 1);
            // The spawn point is shifted a tenth of the horizontal offset toward the target; a
            // target 10 blocks east starts the fireball 1 block east.
            fireball.m_6034_(blaze.m_20185_() + dx * 0.1, blaze.m_20227_(0.5), blaze.m_20189_() + dz * 0.1);
            blaze.m_9236_().m_7967_(fireball);
        }
    }
}
