/*
 * Sends a mob with no m_5448_ entity to the nearest living mob of its exact class when none is
 * within 10 blocks but one is within 40. m_8036_ chooses targetAlly, and m_8056_ and m_8037_ path
 * toward it at speed 1.0. This continues until the ally is within 4 blocks or dies, or until the
 * mob gains an m_5448_ entity.
 */
package com.belrira.goal;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;

public class JoinAlliesGoal extends Goal {

    private final Mob mob;
    private Monster targetAlly;
    private int checkCooldown;

    public JoinAlliesGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) {
            return false;
        }

        if (mob.m_5448_() != null) {
            return false;
        }

        if (checkCooldown > 0) {
            checkCooldown--;
            return false;
        }
        // Scans only every 60th call, and resets before the searches so that failures also wait.
        checkCooldown = 60;

        // Uses exact getClass equality, so subclasses and other Monster types never count as
        // allies.
        List<? extends Monster> nearbyAllies = mob.m_9236_().m_6443_(Monster.class,
            mob.m_20191_().m_82400_(10.0D),
            m -> m != mob && m.m_6084_() && m.getClass() == mob.getClass()
        );

        // Any same-class ally within 10 means the mob is already with its group.
        if (!nearbyAllies.isEmpty()) {
            return false;
        }

        List<? extends Monster> distantAllies = mob.m_9236_().m_6443_(Monster.class,
            mob.m_20191_().m_82400_(40.0D),
            m -> m != mob && m.m_6084_() && m.getClass() == mob.getClass()
        );

        if (distantAllies.isEmpty()) {
            return false;
        }

        double closestDist = Double.MAX_VALUE;
        for (Monster ally : distantAllies) {
            double dist = mob.m_20280_(ally);
            if (dist < closestDist) {
                closestDist = dist;
                targetAlly = ally;
            }
        }

        return targetAlly != null;
    }

    @Override
    public boolean m_8045_() {
        if (mob.m_5448_() != null) {
            return false;
        }

        if (targetAlly != null && targetAlly.m_6084_()) {
            // Compared against 4*4, so the mob stops once within 4 blocks; an ally 5 blocks away
            // gives 25 > 16, and the mob keeps moving.
            return mob.m_20280_(targetAlly) > 4.0D * 4.0D;
        }

        return false;
    }

    @Override
    public void m_8056_() {
        if (targetAlly != null) {
            mob.m_21573_().m_5624_(targetAlly, 1.0D);
        }
    }

    @Override
    public void m_8037_() {
        // Re-issues the path every tick because the ally keeps moving.
        if (targetAlly != null && targetAlly.m_6084_()) {
            mob.m_21573_().m_5624_(targetAlly, 1.0D);
        }
    }

    @Override
    public void m_8041_() {
        this.targetAlly = null;
    }
}
