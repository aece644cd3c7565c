package com.belrira.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.monster.Spider;

/**
 * When a mob (skeleton, zombie, etc.) rides a spider, the spider should attack the same target as its rider.
 * This goal syncs the spider's target with the mob riding it.
 */
public class ShareRiderTargetGoal extends TargetGoal {

    private final Spider spider;

    public ShareRiderTargetGoal(Spider spider) {
        super(spider, false);
        this.spider = spider;
    }

    /**
     * The spider's target is set as a side effect of this check, so it is updated on the polling
     * call even before the goal starts.
     */
    @Override
    public boolean m_8036_() {
        // Server side only
        if (spider.m_9236_().f_46443_) {
            return false;
        }

        // Check if something is riding the spider
        if (!spider.m_20160_()) {
            return false;
        }

        // Get the mob riding the spider
        if (spider.m_146895_() instanceof Mob rider) {
            LivingEntity riderTarget = rider.m_5448_();
            if (riderTarget != null && riderTarget.m_6084_()) {
                // Set spider's target to rider's target
                spider.m_6710_(riderTarget);
                return true;
            }
        }

        return false;
    }

    /**
     * This repeats the m_8036_ test on every call so the spider follows its rider's changing
     * target; a rider that is not a Mob, or a target that is null or fails m_6084_, ends the goal.
     */
    @Override
    public boolean m_8045_() {
        // Continue as long as spider is ridden and rider has a target
        if (!spider.m_20160_()) {
            return false;
        }

        if (spider.m_146895_() instanceof Mob rider) {
            LivingEntity riderTarget = rider.m_5448_();
            if (riderTarget != null && riderTarget.m_6084_()) {
                // Keep syncing target
                spider.m_6710_(riderTarget);
                return true;
            }
        }

        return false;
    }
}
