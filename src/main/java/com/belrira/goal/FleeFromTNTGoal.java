package com.belrira.goal;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.phys.Vec3;

/**
 * Makes the mob run from the closest live PrimedTnt within FLEE_RANGE. Only the MOVE flag is
 * registered, so goals using other flags can run alongside it.
 */
public class FleeFromTNTGoal extends Goal {

    private final Mob mob;
    private PrimedTnt nearestTNT;
    private static final double FLEE_RANGE = 10.0D;

    public FleeFromTNTGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) {
            return false;
        }

        List<PrimedTnt> tntList = mob.m_9236_().m_6443_(PrimedTnt.class,
            mob.m_20191_().m_82400_(FLEE_RANGE),
            tnt -> tnt.m_6084_()
        );

        if (tntList.isEmpty()) {
            return false;
        }

        // The search box is a cube, so TNT in its corners can lie beyond FLEE_RANGE. The
        // squared-distance check below (against 100) drops those.
        double closestDist = Double.MAX_VALUE;
        for (PrimedTnt tnt : tntList) {
            double dist = mob.m_20280_(tnt);
            if (dist < closestDist) {
                closestDist = dist;
                nearestTNT = tnt;
            }
        }

        return nearestTNT != null && closestDist < FLEE_RANGE * FLEE_RANGE;
    }

    @Override
    public boolean m_8045_() {
        return nearestTNT != null && nearestTNT.m_6084_() && mob.m_20280_(nearestTNT) < FLEE_RANGE * FLEE_RANGE;
    }

    @Override
    public void m_8037_() {
        if (nearestTNT == null) return;

        Vec3 tntPos = nearestTNT.m_20182_();
        Vec3 mobPos = mob.m_20182_();

        // The target point is 12 blocks straight away from the TNT, at the mob's own height; the
        // direction is horizontal, so TNT above or below does not shorten it.
        // Example: TNT at x=0, z=0 and mob at 3, 4 give direction 0.6, 0.8 and a target at 10.2,
        // 13.6.
        Vec3 awayDir = new Vec3(mobPos.f_82479_ - tntPos.f_82479_, 0, mobPos.f_82481_ - tntPos.f_82481_).m_82541_();
        double fleeX = mobPos.f_82479_ + awayDir.f_82479_ * 12.0D;
        double fleeZ = mobPos.f_82481_ + awayDir.f_82481_ * 12.0D;

        mob.m_21573_().m_26519_(fleeX, mobPos.f_82480_, fleeZ, 1.5D);
    }

    @Override
    public void m_8041_() {
        // Drops the TNT reference so it is not held after the goal ends.
        this.nearestTNT = null;
        mob.m_21573_().m_26573_();
    }
}
