// Stand-in for Minecraft's TargetGoal (host): keeps a target while it stays valid and within follow range.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    protected final boolean f_26136_;
    protected LivingEntity f_26137_;

    public TargetGoal(Mob mob, boolean mustSee) {
        f_26135_ = mob;
        f_26136_ = mustSee;
    }

    protected double m_7623_() { return f_26135_.m_21133_(Attributes.f_22277_); }

    protected boolean canAttack(LivingEntity t, boolean checkSight) {
        return t != null && t != f_26135_ && t.m_6084_() && !(t instanceof Player p && (p.m_7500_() || p.m_5833_()))
            && (!checkSight || f_26135_.m_21574_().m_148306_(t));
    }

    @Override
    public boolean m_8045_() {
        LivingEntity t = f_26135_.m_5448_() != null ? f_26135_.m_5448_() : f_26137_;
        // Sight is not checked here, so a target out of view is kept; Minecraft drops it after
        // some unseen ticks when mustSee is set.
        if (!canAttack(t, false) || f_26135_.m_20280_(t) > m_7623_() * m_7623_()) return false;
        f_26135_.m_6710_(t);
        return true;
    }

    @Override
    public void m_8041_() {
        f_26135_.m_6710_(null);
        f_26137_ = null;
    }
}
