/*
 * Makes a ghast launch a LargeFireball at its target every 10 calls of m_8037_; m_8045_ reuses the
 * same check as m_8036_.
 */
package com.belrira.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.projectile.LargeFireball;

public class RapidGhastFireballGoal extends Goal {
    private final Ghast ghast;
    /**
     * Starts at 0, so the first m_8037_ call drops it to -1 and fires at once; it is not reset
     * between runs.
     */
    private int fireCooldown;

    public RapidGhastFireballGoal(Ghast ghast) {
        this.ghast = ghast;
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return ghast.m_5448_() != null && ghast.m_5448_().m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = ghast.m_5448_();
        if (target == null) return;

        ghast.m_21563_().m_24960_(target, 30.0F, 30.0F);

        fireCooldown--;
        if (fireCooldown <= 0) {
            fireCooldown = 10; // 0.5 seconds between shots

            double dx = target.m_20185_() - ghast.m_20185_();
            double dy = target.m_20227_(0.5) - ghast.m_20227_(0.5);
            double dz = target.m_20189_() - ghast.m_20189_();

            LargeFireball fireball = new LargeFireball(ghast.m_9236_(), ghast, dx, dy, dz, 1);
            // The fireball starts 10% of the horizontal offset toward the target, at the same
            // m_20227_(0.5) height used for aiming.
            fireball.m_6034_(ghast.m_20185_() + dx * 0.1, ghast.m_20227_(0.5), ghast.m_20189_() + dz * 0.1);
            ghast.m_9236_().m_7967_(fireball);
        }
    }
}
