/*
 * Steers a guardian straight at its m_5448_ entity. It always turns to face that entity, and only
 * when m_20069_ is true does it also path there and replace its velocity with a fixed-speed push.
 * Claiming MOVE and LOOK keeps goals that need those flags from running at the same time.
 */
package com.belrira.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.phys.Vec3;

/**
 * Hostile Guardians: charge toward the target while in water.
 */
public class GuardianChargeTargetGoal extends Goal {

    private final Guardian guardian;
    private static final double SPEED = 0.8D;

    public GuardianChargeTargetGoal(Guardian guardian) {
        this.guardian = guardian;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity t = guardian.m_5448_();
        return t != null && t.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8037_() {
        LivingEntity t = guardian.m_5448_();
        if (t == null) {
            return;
        }
        guardian.m_21563_().m_24960_(t, 30.0F, 30.0F);
        // When this check fails, only the facing step above runs.
        if (!guardian.m_20069_()) {
            return;
        }
        guardian.m_21573_().m_5624_(t, 2.0D);
        Vec3 dir = new Vec3(t.m_20185_() - guardian.m_20185_(), t.m_20186_() - guardian.m_20186_(), t.m_20189_() - guardian.m_20189_());
        double len = dir.m_82553_();
        // Skips the push within 0.6 blocks so that dividing by len stays bounded. For example, a
        // target 3 up and 4 across gives a charge of 0.48 up, capped to 0.1, and 0.64 across,
        // added to 30 % of the old velocity.
        if (len > 0.6) {
            Vec3 charge = dir.m_82490_(SPEED / len);
            double vy = Math.min(charge.f_82480_, 0.1); // avoid jetting into the sky
            Vec3 cur = guardian.m_20184_();
            guardian.m_20256_(cur.m_82490_(0.3D).m_82520_(charge.f_82479_, vy, charge.f_82481_));
            guardian.f_19812_ = true;
        }
    }
}
