// Stand-in for Minecraft's AbstractHurtingProjectile (host): powered flight that accelerates along its power.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHurtingProjectile extends Projectile {
    public double f_36813_, f_36814_, f_36815_;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) { super(type, level); }

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity shooter,
                                        double x, double y, double z, Level level) {
        this(type, level);
        m_7678_(shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), shooter.m_146908_(), shooter.m_146909_());
        m_5602_(shooter);
        double d = Math.sqrt(x * x + y * y + z * z);
        if (d != 0.0) {
            f_36813_ = x / d * 0.1;
            f_36814_ = y / d * 0.1;
            f_36815_ = z / d * 0.1;
        }
    }

    @Override
    public void m_8119_() {
        Entity o = m_19749_();
        if (!m_9236_().f_46443_ && o != null && o.m_213877_()) m_146870_();
        else super.m_8119_();
    }

    /**
     * Minecraft scales by 0.8 instead of 0.95 while in water.
     */
    @Override protected Vec3 nextMotion(Vec3 v) { return v.m_82520_(f_36813_, f_36814_, f_36815_).m_82490_(0.95); }
}
