// Stand-in for Minecraft's ShulkerBullet (host): homes on its target, hurts what it hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ShulkerBullet extends Projectile {
    private Entity finalTarget;

    public ShulkerBullet(EntityType<? extends ShulkerBullet> type, Level level) { super(type, level); }

    public ShulkerBullet(Level level, LivingEntity shooter, Entity target, Direction.Axis axis) {
        this(EntityType.f_20522_, level);
        m_5602_(shooter);
        finalTarget = target;
        m_6034_(shooter.m_20185_(), shooter.m_20227_(0.5), shooter.m_20189_());
    }

    @Override
    protected Vec3 nextMotion(Vec3 v) {
        // Steers smoothly here, while the game's bullet moves toward its target in axis-aligned
        // steps.
        if (finalTarget == null || !finalTarget.m_6084_()) return v.m_82520_(0, -0.04, 0);
        Vec3 want = new Vec3(finalTarget.m_20185_(), finalTarget.m_20227_(0.5), finalTarget.m_20189_())
                .m_82546_(m_20182_()).m_82541_().m_82490_(0.15);
        return v.m_82549_(want.m_82546_(v).m_82490_(0.2));
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        // Only hurts; the game's bullet also gives a living target Levitation.
        hit.m_82443_().m_6469_(m_269291_().m_269390_(this, m_19749_()), 4.0F);
    }

    @Override
    protected void m_6532_(HitResult hit) {
        super.m_6532_(hit);
        m_146870_();
    }
}
