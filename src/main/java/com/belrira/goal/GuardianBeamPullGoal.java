/*
 * Each tick while the guardian's m_32856_ entity is alive, drags that entity's velocity toward the
 * guardian, and stops pulling within 2 blocks. Because it claims no flags, it can run alongside
 * any other goal.
 */
package com.belrira.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.phys.Vec3;

/**
 * Beam pull: steadily draws the Guardian's beam target toward the Guardian.
 */
public class GuardianBeamPullGoal extends Goal {

    private final Guardian guardian;
    /** Blocks per tick added toward guardian (before blending) — ~7 blocks/s at 20 TPS */
    private static final double PULL_PER_TICK = 0.35D;
    private static final double MIN_DIST = 2.0D;

    public GuardianBeamPullGoal(Guardian guardian) {
        this.guardian = guardian;
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean m_8036_() {
        if (guardian.m_9236_().f_46443_) {
            return false;
        }
        LivingEntity t = guardian.m_32856_();
        return t != null && t.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        // Reuses the start check, so the pull ends as soon as that entity is gone or dead.
        return m_8036_();
    }

    @Override
    public void m_8037_() {
        LivingEntity t = guardian.m_32856_();
        if (t == null) {
            return;
        }
        Vec3 toGuardian = guardian.m_146892_().m_82546_(t.m_20182_());
        double d = toGuardian.m_82553_();
        if (d < MIN_DIST) {
            return;
        }
        // Scaling by PULL_PER_TICK / d turns the offset into a step of length 0.35 at any
        // distance; for example, d = 7 scales by 0.05.
        Vec3 pull = toGuardian.m_82490_(PULL_PER_TICK / d);
        Vec3 cur = t.m_20184_();
        // Keeping 55 % of the current velocity damps the entity's own motion so the pull
        // dominates; an entity at rest gains exactly 0.35 per tick.
        t.m_20256_(cur.m_82490_(0.55D).m_82549_(pull));
        t.f_19864_ = true;
    }
}
