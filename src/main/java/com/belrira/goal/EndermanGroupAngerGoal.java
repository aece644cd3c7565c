/*
 * Spreads an Enderman's current target to other Endermen nearby, at most once per goal instance.
 * m_8036_ passes only while hasSpread is false and the Enderman has a living target. m_8056_ then
 * gives that target to each other living EnderMan inside its bounding box grown by 50 that has no
 * target, and sets hasSpread so the spread never repeats.
 */
package com.belrira.goal;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.EnderMan;

/**
 * Enderman Group Anger: when one Enderman is angered,
 * all Endermen within 50 blocks that have no target also aggro the same target.
 */
public class EndermanGroupAngerGoal extends Goal {

    private final EnderMan enderman;
    private int spreadCooldown;
    private boolean hasSpread;

    public EndermanGroupAngerGoal(EnderMan enderman) {
        this.enderman = enderman;
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean m_8036_() {
        if (this.enderman.m_9236_().f_46443_) return false;
        if (this.hasSpread) return false;

        LivingEntity target = this.enderman.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return false; // One-shot
    }

    @Override
    public void m_8056_() {
        LivingEntity target = this.enderman.m_5448_();
        // Returning here leaves hasSpread false, so a later m_8036_ can still allow the spread.
        if (target == null) return;

        // Alert all nearby Endermen
        List<EnderMan> nearbyEndermen = this.enderman.m_9236_().m_6443_(EnderMan.class,
                this.enderman.m_20191_().m_82400_(50.0),
                e -> e != this.enderman && e.m_6084_() && e.m_5448_() == null
        );

        // The filter kept only Endermen with no target, so one already fighting something keeps
        // its own target.
        for (EnderMan ally : nearbyEndermen) {
            ally.m_6710_(target);
        }

        this.hasSpread = true;
    }
}
