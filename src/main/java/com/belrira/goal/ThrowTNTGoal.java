/*
 * Lets a mob throw lit TNT at its current target once the target has stayed set for
 * MIN_COMBAT_TIME checks and the two are at least 2 apart in height. m_8036_ does all the
 * bookkeeping: it counts checks with a live target in combatTimer, runs down the cooldown, and
 * refuses until both allow a throw. m_8056_ then launches one PrimedTnt on an arc chosen from the
 * height and horizontal gaps, spends one of three charges and restarts the cooldown. m_8045_
 * always returns false.
 */
package com.belrira.goal;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ThrowTNTGoal extends Goal {
    private final Mob mob;
    /**
     * Starts at MAX_TNT and only falls; at zero m_8036_ refuses for good.
     */
    private int tntRemaining;
    private int cooldown;
    private int combatTimer;
    private boolean canUseTNT;

    private static final int MAX_TNT = 3;
    private static final int COOLDOWN_TICKS = 100;
    private static final int MIN_COMBAT_TIME = 1200;

    public ThrowTNTGoal(Mob mob) {
        this.mob = mob;
        this.tntRemaining = MAX_TNT;
        this.cooldown = 0;
        this.combatTimer = 0;
        // Only some mobs are given TNT at all
        this.canUseTNT = mob.m_217043_().m_188501_() < 0.30f;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) {
            return false;
        }

        if (!canUseTNT) {
            return false;
        }

        if (tntRemaining <= 0) {
            return false;
        }

        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_()) {
            // Losing the target restarts the wait, so MIN_COMBAT_TIME must be reached in one
            // unbroken stretch.
            combatTimer = 0;
            return false;
        }

        // Counted before the cooldown check, so checks made while cooling down still add to
        // combatTimer.
        combatTimer++;

        if (cooldown > 0) {
            cooldown--;
            return false;
        }

        if (combatTimer < MIN_COMBAT_TIME) {
            return false;
        }

        double yDiff = Math.abs(target.m_20186_() - mob.m_20186_());
        // Uses the absolute gap, so targets far below qualify as well as those above. A gap of
        // exactly 2.0 passes here but falls into the level-throw branch of m_8056_, whose tests
        // are strict.
        if (yDiff < 2.0) {
            return false;
        }

        return true;
    }

    @Override
    public boolean m_8045_() {
        return false;
    }

    @Override
    public void m_8056_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) {
            return;
        }

        Level level = mob.m_9236_();

        mob.m_21563_().m_24960_(target, 30.0f, 30.0f);

        PrimedTnt tnt = new PrimedTnt(level, mob.m_20185_(), mob.m_20188_(), mob.m_20189_(), null);

        double dx = target.m_20185_() - mob.m_20185_();
        double dy = target.m_20186_() - mob.m_20186_();
        double dz = target.m_20189_() - mob.m_20189_();
        double horizontalDist = Math.sqrt(dx * dx + dz * dz);

        // A target almost straight above or below gives a near-zero divisor; 1.0 keeps the
        // direction components small instead of letting them blow up.
        if (horizontalDist < 0.01) {
            horizontalDist = 1.0;
        }

        double yVel;
        double speed;

        // Example: dy = 5 and horizontalDist = 10 give yVel = min(1.5, 0.4 + 0.4) = 0.8 and speed
        // = min(0.8, 0.4) = 0.4.
        if (dy > 2.0) {
            yVel = Math.min(1.5, 0.4 + dy * 0.08);
            speed = Math.min(0.8, horizontalDist * 0.04);
        } else if (dy < -2.0) {
            yVel = 0.05;
            speed = Math.min(1.0, horizontalDist * 0.05);
        } else {
            yVel = 0.10;
            speed = Math.min(1.2, horizontalDist * 0.06);
        }

        // Long throws replace the branch speed with a higher cap and put a floor on lift: at 30
        // apart, speed becomes min(1.5, 1.2) = 1.2 and yVel is at least 0.30.
        if (horizontalDist > 20) {
            speed = Math.min(1.5, horizontalDist * 0.04);
            yVel = Math.max(yVel, 0.30);
        }

        // Dividing by horizontalDist turns the X/Z part into a unit direction, so speed alone sets
        // the horizontal velocity.
        Vec3 velocity = new Vec3(
            dx / horizontalDist * speed,
            yVel,
            dz / horizontalDist * speed
        );

        tnt.m_20256_(velocity);
        tnt.m_32085_(50);
        level.m_7967_(tnt);

        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_12512_, SoundSource.HOSTILE, 1.0f, 1.0f);

        tntRemaining--;
        // The cooldown counts m_8036_ calls that have a live target, not raw ticks.
        cooldown = COOLDOWN_TICKS;
    }
}
