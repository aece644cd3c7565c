package com.belrira.goal;

import com.belrira.entity.GiantPhantom;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Shows a beam at a high target for CHARGE_TIME ticks, then sets the target's velocity toward the
 * mob's eyes for up to PULL_TIME ticks. After every run it waits COOLDOWN before it can start
 * again.
 */
public class LaserPullGoal extends Goal {

    private final Mob mob;
    private LivingEntity target;
    private int charge;
    private int pulling;
    private int cooldown;

    private static final int CHARGE_TIME = 20;  // telegraph ticks before the pull
    private static final int PULL_TIME = 30;    // pull ticks
    private static final int COOLDOWN = 200;     // ticks between uses
    private static final double MIN_HEIGHT = 8.0; // target must be 8+ blocks above the mob
    private static final double RANGE = 50.0;   // 50 block range
    private static final double PULL_SPEED = 1.1; // pull speed toward the mob, blocks per tick

    public LaserPullGoal(Mob mob) {
        this.mob = mob;
        // Stagger cooldown across spawns so multiple mobs don't all fire at once.
        this.cooldown = mob.m_217043_().m_188503_(COOLDOWN);
        this.m_7021_(EnumSet.noneOf(Flag.class)); // doesn't interfere with movement
    }

    private boolean isFlyingHigh(LivingEntity t) {
        return !t.m_20096_()
                && (t.m_20186_() - mob.m_20186_()) > MIN_HEIGHT
                && !t.m_20069_();
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) return false;
        if (mob.m_20202_() instanceof GiantPhantom) return false;
        // The cooldown only drains on calls to this check, so the wait counts polls of this check
        // rather than elapsed time.
        if (cooldown > 0) { cooldown--; return false; }

        LivingEntity t = mob.m_5448_();
        if (t == null || !t.m_6084_()) return false;
        if (mob.m_20280_(t) > RANGE * RANGE) return false;
        if (!isFlyingHigh(t)) return false;

        target = t;
        return true;
    }

    @Override
    public boolean m_8045_() {
        if (target == null || !target.m_6084_()) return false;
        // The same limit as the start check, RANGE squared (50 × 50).
        if (mob.m_20280_(target) > RANGE * RANGE) return false;
        // The height rule applies only while charging. Once the pull begins, a target dragged
        // below MIN_HEIGHT keeps being pulled until PULL_TIME runs out or the m_20096_ check ends
        // it.
        if (charge < CHARGE_TIME) return isFlyingHigh(target);
        return pulling < PULL_TIME && !target.m_20096_();
    }

    @Override
    public void m_8056_() {
        charge = 0;
        pulling = 0;
        // Charge-up sound.
        mob.m_9236_().m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_12001_, SoundSource.HOSTILE, 1.5F, 1.4F);
    }

    @Override
    public void m_8037_() {
        if (target == null) return;
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);

        if (!(mob.m_9236_() instanceof ServerLevel level)) return;

        // Laser beam particles from the mob's eyes to the target's eyes
        Vec3 from = mob.m_146892_();
        Vec3 to = target.m_146892_();
        Vec3 diff = to.m_82546_(from);
        double len = diff.m_82553_();
        // There are at least 4 steps so short beams still get points. Since steps is about len, i
        // counts roughly in blocks. Stepping by 2 puts a particle about every two blocks: len 10
        // gives i = 0, 2, ..., 10.
        int steps = (int) Math.max(4, len);
        for (int i = 0; i <= steps; i += 2) {
            Vec3 p = from.m_82549_(diff.m_82490_((double) i / steps));
            level.m_8767_(ParticleTypes.f_175830_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.03, 0.03, 0.03, 0);
        }

        if (charge < CHARGE_TIME) {
            charge++; // telegraph: laser forms and stares the player down
            return;
        }

        pulling++;
        Vec3 pullDir = from.m_82546_(target.m_20182_());
        double d = pullDir.m_82553_();
        // Within half a block no velocity is set, which also avoids dividing by a near-zero
        // length. Scaling by PULL_SPEED / d makes the vector exactly PULL_SPEED long. For example,
        // d = 11 scales by 0.1.
        if (d > 0.5) {
            // Fixed pull speed toward the mob's eyes.
            Vec3 vel = pullDir.m_82490_(PULL_SPEED / d);
            target.m_20256_(vel);
            target.f_19864_ = true;
        }
        // Sound once when the pull starts.
        if (pulling == 1) {
            level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    SoundEvents.f_12001_, SoundSource.HOSTILE, 1.5F, 0.7F);
        }
    }

    @Override
    public void m_8041_() {
        target = null;
        charge = 0;
        pulling = 0;
        // Every end, whether a finished pull or a lost target, restarts the full COOLDOWN.
        cooldown = COOLDOWN;
    }
}
