/*
 * Gives a mob three charged TNT throws at a target held between two distances. m_8036_ records the
 * target once it is in range, and m_8056_ starts a charge. m_8037_ keeps the mob facing the target
 * and counts up to CHARGE_TIME; at that point throwTNT launches the TNT, the charge flag drops and
 * a long cooldown begins. m_8045_ keeps the run going only while a charge is under way with a live
 * target, and m_8041_ clears both. After the third throw the mob is tagged and the goal never
 * starts again.
 */
package com.belrira.goal;

import com.belrira.entity.ZombieTnt;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ThrowTNTOnApproachGoal extends Goal {
    private final Mob mob;
    private int throwsRemaining = 3;
    private int cooldown;
    private int chargeTime;
    private LivingEntity target;
    private boolean charging;

    /**
     * Bounds on the value from m_20280_, compared inclusively: 16 and 400 both pass.
     */
    private static final double MIN_RANGE_SQ = 16.0;
    private static final double MAX_RANGE_SQ = 400.0;
    private static final int CHARGE_TIME = 25;
    private static final int THROW_COOLDOWN = 200;

    public ThrowTNTOnApproachGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) {
            return false;
        }

        if (mob.m_20159_()) {
            return false;
        }

        if (throwsRemaining <= 0) {
            return false;
        }

        if (cooldown > 0) {
            // Runs down on every call past the checks above, whether or not a target exists,
            // unlike ThrowTNTGoal.
            cooldown--;
            return false;
        }

        LivingEntity t = mob.m_5448_();
        if (t == null || !t.m_6084_()) {
            return false;
        }

        double distSq = mob.m_20280_(t);
        if (distSq < MIN_RANGE_SQ) {
            return false;
        }
        if (distSq > MAX_RANGE_SQ) {
            return false;
        }

        target = t;
        return true;
    }

    @Override
    public boolean m_8045_() {
        // If the target dies mid-charge, this ends the run with no throw and no charge spent; the
        // next start resets chargeTime.
        return charging && target != null && target.m_6084_() && chargeTime < CHARGE_TIME;
    }

    @Override
    public void m_8056_() {
        chargeTime = 0;
        charging = true;
    }

    @Override
    public void m_8037_() {
        if (target == null) {
            return;
        }

        mob.m_21563_().m_24960_(target, 30.0f, 30.0f);

        chargeTime++;

        // With CHARGE_TIME at 25, the throw happens on the 25th m_8037_ call. Clearing charging
        // then makes m_8045_ end the run.
        if (chargeTime >= CHARGE_TIME) {
            throwTNT();
            charging = false;
            throwsRemaining--;
            cooldown = THROW_COOLDOWN;

            if (throwsRemaining <= 0) {
                // Runs in the same tick as the last throw; from then on throwsRemaining keeps
                // m_8036_ false.
                mob.m_20049_("nightmare_tnt_empty");
            }
        }
    }

    private void throwTNT() {
        if (target == null) {
            return;
        }

        Level level = mob.m_9236_();

        double startX = mob.m_20185_();
        double startY = mob.m_20188_();
        double startZ = mob.m_20189_();

        PrimedTnt tnt = ZombieTnt.create(level, startX, startY, startZ, mob);

        double dx = target.m_20185_() - startX;
        double dy = target.m_20186_() - startY;
        double dz = target.m_20189_() - startZ;
        double horizDist = Math.sqrt(dx * dx + dz * dz);

        // Unlike ThrowTNTGoal, the floor is tiny, so a target nearly overhead gets a full-length
        // direction vector scaled by a near-zero speed.
        if (horizDist < 0.01) {
            horizDist = 0.01;
        }

        double speed;
        double yVel;

        // Speed is a multiple of horizDist, so each horizontal component works out to dx or dz
        // times the tier factor until the cap. Example: horizDist 10 with dy -1 gives speed 0.9
        // and yVel 0.45 - 0.1 = 0.35; horizDist 18 with dy 0 gives 1.26, capped to 1.2, and yVel
        // 0.65.
        if (horizDist < 6) {
            speed = horizDist * 0.12;
            yVel = 0.25 + dy * 0.15;
        } else if (horizDist < 12) {
            speed = horizDist * 0.09;
            yVel = 0.45 + dy * 0.10;
        } else {
            speed = horizDist * 0.07;
            yVel = 0.65 + dy * 0.08;
        }

        speed = Math.min(speed, 1.2);
        // There is only an upper cap: a target well below makes yVel negative, e.g. horizDist 4
        // with dy -5 gives 0.25 - 0.75 = -0.5.
        yVel = Math.min(yVel, 1.0);

        tnt.m_20256_(new Vec3(
            dx / horizDist * speed,
            yVel,
            dz / horizDist * speed
        ));
        tnt.m_32085_(40);

        level.m_7967_(tnt);
        level.m_6263_(null, startX, startY, startZ,
                SoundEvents.f_12512_, SoundSource.HOSTILE, 1.2f, 0.9f);
    }

    @Override
    public void m_8041_() {
        charging = false;
        target = null;
    }
}
