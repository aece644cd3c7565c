// Stand-in for Minecraft's LargeFireball (host): hurts what it hits and explodes with its power.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class LargeFireball extends Fireball {
    private int f_37197_ = 1;

    public LargeFireball(EntityType<? extends LargeFireball> type, Level level) { super(type, level); }

    public LargeFireball(Level level, LivingEntity shooter, double x, double y, double z, int power) {
        super(EntityType.f_20463_, shooter, x, y, z, level);
        f_37197_ = power;
    }

    @Override
    protected void m_6532_(HitResult hit) {
        super.m_6532_(hit);
        if (m_9236_().f_46443_) return;
        // The boolean is fixed at true here; Minecraft passes the mob-griefing result for the
        // owner.
        m_9236_().m_255391_(this, m_20185_(), m_20186_(), m_20189_(), f_37197_, true, Level.ExplosionInteraction.MOB);
        m_146870_();
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        if (!m_9236_().f_46443_) hit.m_82443_().m_6469_(m_269291_().m_269453_(this, m_19749_()), 6.0F);
    }
}
