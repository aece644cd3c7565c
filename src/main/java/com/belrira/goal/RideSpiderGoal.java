/*
 * Lets a Zombie, Skeleton, Creeper or Witch bring itself to the nearest spider within 10 blocks
 * that has no m_20160_ and calls m_7998_ on it. m_8036_ scans at most once per 61 calls. m_8037_
 * calls m_5624_ toward the stored spider at speed 1.2 until it is close enough to mount. m_8045_
 * ends the goal when m_20159_ turns true, the spider fails m_6084_ or gains m_20160_, or after 201
 * walking calls.
 */
package com.belrira.goal;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;

public class RideSpiderGoal extends Goal {
    private final Mob mob;
    private Spider targetSpider;
    private int scanCooldown;
    private int walkTicks;

    public RideSpiderGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) return false;
        if (mob.m_20159_()) return false;
        // Don't ride spiders if the mob itself is a spider
        if (mob instanceof Spider) return false;
        // Only zombies, skeletons, creepers and witches ride spiders
        if (!(mob instanceof Zombie) && !(mob instanceof Skeleton) && !(mob instanceof Creeper) && !(mob instanceof Witch)) return false;

        if (scanCooldown > 0) {
            scanCooldown--;
            return false;
        }
        // The cooldown is reset before searching, so an empty result also waits 60 calls.
        scanCooldown = 60;

        // Find nearby spiders without riders
        List<Spider> spiders = mob.m_9236_().m_6443_(Spider.class,
            mob.m_20191_().m_82400_(10.0),
            s -> s.m_6084_() && !s.m_20160_() && !s.m_20159_()
        );
        if (spiders.isEmpty()) return false;

        // Pick closest unridden spider
        double closestDist = Double.MAX_VALUE;
        for (Spider spider : spiders) {
            double dist = mob.m_20280_(spider);
            if (dist < closestDist) {
                closestDist = dist;
                targetSpider = spider;
            }
        }
        // The list is non-empty here, so a spider is always chosen.
        return targetSpider != null;
    }

    @Override
    public boolean m_8045_() {
        if (mob.m_20159_()) return false;
        if (targetSpider == null || !targetSpider.m_6084_()) return false;
        if (targetSpider.m_20160_()) return false;
        // Gives up after 200 ticks of walking, as a spider it cannot reach is never mounted.
        if (walkTicks > 200) return false;
        // This stops at squared distance 2.0 (about 1.41 blocks), inside the 4.0 mount distance
        // m_8037_ uses, so m_7998_ is normally tried first.
        return mob.m_20280_(targetSpider) > 2.0;
    }

    @Override
    public void m_8056_() {
        walkTicks = 0;
        if (targetSpider != null) {
            mob.m_21573_().m_5624_(targetSpider, 1.2);
        }
    }

    @Override
    public void m_8037_() {
        if (targetSpider == null || !targetSpider.m_6084_()) return;

        double dist = mob.m_20280_(targetSpider);
        // 4.0 is a squared distance, so mounting is tried within 2 blocks.
        if (dist <= 4.0) { // close enough to mount
            mob.m_7998_(targetSpider, true);
        } else {
            walkTicks++;
            mob.m_21573_().m_5624_(targetSpider, 1.2);
        }
    }

    @Override
    public void m_8041_() {
        // walkTicks is left as it is; m_8056_ zeroes it on the next start.
        targetSpider = null;
    }
}
