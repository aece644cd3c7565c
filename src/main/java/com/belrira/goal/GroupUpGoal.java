/*
 * Pulls a mob that has an m_5448_ entity toward the average position of itself and nearby engaged
 * Monster allies, but only when those allies are spread out. m_8036_ computes rallyPoint, m_8056_
 * starts pathing there, and m_8037_ counts down a 60-tick timer and re-paths whenever the mob
 * drifts away. m_8045_ holds while that timer is positive. The cooldown field throttles the
 * checks: 100 after each evaluation and 200 after m_8041_.
 */
package com.belrira.goal;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.phys.Vec3;

public class GroupUpGoal extends Goal {

    private final Mob mob;
    private int groupUpTimer;
    private boolean isGrouping;
    private Vec3 rallyPoint;
    private static final double SCAN_RANGE = 12.0D;
    private static final int GROUP_UP_DURATION = 60;
    private static final int MIN_GROUP_SIZE = 3;
    private int cooldown;

    public GroupUpGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) {
            return false;
        }

        if (mob.m_5448_() == null) {
            return false;
        }

        // Cooldown counts down only inside this check, so it counts calls to m_8036_ rather than
        // any other clock.
        if (cooldown > 0) {
            cooldown--;
            return false;
        }

        // Set before the ally checks, so a check that fails later also waits 100 calls before
        // scanning again.
        cooldown = 100;

        List<Monster> allies = getNearbyAllies();
        // Allies never include the mob itself, so two allies already make a group of
        // MIN_GROUP_SIZE 3.
        if (allies.size() < MIN_GROUP_SIZE - 1) {
            return false;
        }

        double avgDist = 0;
        for (Monster ally : allies) {
            avgDist += mob.m_20270_(ally);
        }
        avgDist /= allies.size();

        // A low average means the group is already close; for example, allies at 4 and 7 average
        // 5.5, so no rally happens.
        if (avgDist < 6.0D) {
            return false;
        }

        double rx = mob.m_20185_();
        double rz = mob.m_20189_();
        for (Monster ally : allies) {
            rx += ally.m_20185_();
            rz += ally.m_20189_();
        }
        // Divides by allies plus one because the mob's own coordinates are in the sums; for
        // example, a mob at x=0 with allies at 6 and 12 gives 18/3 = 6. The y value stays the
        // mob's own.
        rx /= allies.size() + 1;
        rz /= allies.size() + 1;
        rallyPoint = new Vec3(rx, mob.m_20186_(), rz);

        return true;
    }

    @Override
    public boolean m_8045_() {
        return isGrouping && groupUpTimer > 0;
    }

    @Override
    public void m_8056_() {
        isGrouping = true;
        groupUpTimer = GROUP_UP_DURATION;

        if (rallyPoint != null) {
            mob.m_21573_().m_26519_(rallyPoint.f_82479_, rallyPoint.f_82480_, rallyPoint.f_82481_, 1.1D);
        }
    }

    @Override
    public void m_8037_() {
        groupUpTimer--;

        if (rallyPoint != null) {
            double distToRally = mob.m_20275_(rallyPoint.f_82479_, rallyPoint.f_82480_, rallyPoint.f_82481_);
            // Re-paths only past the 4.0 threshold, so a mob already near the point is not
            // re-pathed every tick.
            if (distToRally > 4.0D) {
                mob.m_21573_().m_26519_(rallyPoint.f_82479_, rallyPoint.f_82480_, rallyPoint.f_82481_, 1.1D);
            }
        }
    }

    @Override
    public void m_8041_() {
        this.isGrouping = false;
        this.rallyPoint = null;
        this.cooldown = 200;
    }

    private List<Monster> getNearbyAllies() {
        // Candidates must have their own non-null m_5448_ too, so only allies that are already
        // engaged count.
        return mob.m_9236_().m_6443_(Monster.class,
            mob.m_20191_().m_82400_(SCAN_RANGE),
            m -> m != mob && m.m_6084_() && m.m_5448_() != null
        );
    }
}
