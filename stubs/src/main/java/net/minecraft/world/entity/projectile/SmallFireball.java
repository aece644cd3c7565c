// Stand-in for Minecraft's SmallFireball (host): sets what it hits on fire, lights the block face it hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class SmallFireball extends Fireball {
    public SmallFireball(EntityType<? extends SmallFireball> type, Level level) { super(type, level); }

    public SmallFireball(Level level, LivingEntity shooter, double x, double y, double z) {
        super(EntityType.f_20527_, shooter, x, y, z, level);
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        Entity e = hit.m_82443_();
        // Fire stays even when the hurt call fails; the game restores the old fire time then.
        e.m_20254_(5);
        e.m_6469_(m_269291_().m_269453_(this, m_19749_()), 5.0F);
    }

    @Override
    protected void m_8060_(BlockHitResult hit) {
        BlockPos p = hit.m_82425_().m_121945_(hit.m_82434_());
        if (m_9236_().m_8055_(p).m_60795_()) m_9236_().m_46597_(p, Blocks.f_50083_.m_49966_());
    }

    @Override
    protected void m_6532_(HitResult hit) {
        super.m_6532_(hit);
        if (!m_9236_().f_46443_) m_146870_();
    }
}
