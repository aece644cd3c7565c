/*
 * Every 40th check, gives the mob a target from a box search with no sight test. It looks for the
 * nearest qualifying Player first, then IronGolem, then AbstractVillager, and finally whatever
 * ScentAlertManager.getAlertTarget returns. A live current target that is a qualifying Player, an
 * IronGolem or an AbstractVillager is kept, and no scan runs. m_8045_ holds while the target lives
 * and is not a Player excluded by m_7500_ or m_5833_. m_8041_ clears the target.
 */
package com.belrira.goal;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class IgnoreLOSTargetGoal extends Goal {

    private final Mob mob;
    private int scanCooldown;

    public IgnoreLOSTargetGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) {
            return false;
        }

        // The reset happens before any result is known, so failed scans also wait 40 calls.
        if (scanCooldown > 0) {
            scanCooldown--;
            return false;
        }
        scanCooldown = 40;

        LivingEntity currentTarget = mob.m_5448_();
        // A null or dead target, or a Player that fails the m_7500_/m_5833_ tests, falls through
        // to a fresh scan.
        if (currentTarget != null && currentTarget.m_6084_()) {
            if (currentTarget instanceof Player p && !p.m_7500_() && !p.m_5833_()) {
                return false;
            }
            if (currentTarget instanceof IronGolem || currentTarget instanceof AbstractVillager) {
                return false;
            }
        }

        // The range is the mob's attribute capped at 64, with half of it vertically; for example,
        // an attribute of 40 grows the box by 40, 20 and 40.
        double range = Math.min(mob.m_21133_(Attributes.f_22277_), 64.0D);
        AABB searchBox = mob.m_20191_().m_82377_(range, range / 2.0D, range);

        List<Player> players = mob.m_9236_().m_6443_(Player.class, searchBox,
            p -> p.m_6084_() && !p.m_7500_() && !p.m_5833_()
        );
        // Players win over golems and villagers at any distance, and only this branch calls
        // ScentAlertManager.emitScent.
        if (!players.isEmpty()) {
            Player nearest = findNearest(players);
            if (nearest != null) {
                mob.m_6710_(nearest);
                ScentAlertManager.emitScent(mob, nearest);
                return true;
            }
        }

        List<IronGolem> golems = mob.m_9236_().m_6443_(IronGolem.class, searchBox,
            g -> g.m_6084_()
        );
        if (!golems.isEmpty()) {
            IronGolem nearest = findNearest(golems);
            if (nearest != null) {
                mob.m_6710_(nearest);
                return true;
            }
        }

        List<AbstractVillager> villagers = mob.m_9236_().m_6443_(AbstractVillager.class, searchBox,
            v -> v.m_6084_()
        );
        if (!villagers.isEmpty()) {
            AbstractVillager nearest = findNearest(villagers);
            if (nearest != null) {
                mob.m_6710_(nearest);
                return true;
            }
        }

        // The checks repeat here because this player comes from ScentAlertManager rather than the
        // filtered box search.
        Player scentTarget = ScentAlertManager.getAlertTarget(mob);
        if (scentTarget != null && scentTarget.m_6084_() && !scentTarget.m_7500_() && !scentTarget.m_5833_()) {
            mob.m_6710_(scentTarget);
            return true;
        }

        return false;
    }

    /**
     * Strict comparison keeps the first of any equally distant entities; an empty list yields
     * null.
     */
    private <T extends LivingEntity> T findNearest(List<T> entities) {
        T nearest = null;
        double nearestDist = Double.MAX_VALUE;
        for (T entity : entities) {
            double dist = mob.m_20280_(entity);
            if (dist < nearestDist) {
                nearestDist = dist;
                nearest = entity;
            }
        }
        return nearest;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        if (target != null && target.m_6084_()) {
            if (target instanceof Player player) {
                if (player.m_7500_() || player.m_5833_()) return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void m_8041_() {
        // Because stopping clears the target, losing it leaves the mob with none until the next
        // scan succeeds.
        mob.m_6710_(null);
    }
}
