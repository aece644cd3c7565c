// Stand-in for Minecraft's HurtByTargetGoal (host): targets the last mob that hurt this one, unless of an ignored class.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity last = f_26135_.m_21188_();
        if (f_26135_.m_21213_() == timestamp || last == null) return false;
        for (Class<?> c : toIgnoreDamage) if (c.isAssignableFrom(last.getClass())) return false;
        return canAttack(last, false);
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26135_.m_21188_());
        f_26137_ = f_26135_.m_5448_();
        // Minecraft's start also resets the unseen-target timer and can alert nearby mobs of its
        // kind; this does neither.
        timestamp = f_26135_.m_21213_();
    }
}
