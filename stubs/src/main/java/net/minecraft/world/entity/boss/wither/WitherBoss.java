// Stand-in for Minecraft's WitherBoss (host): undead boss that ignores damage from other undead.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public class WitherBoss extends Monster {
    public WitherBoss(EntityType<? extends WitherBoss> type, Level level) { super(type, level); }

    @Override public MobType m_6336_() { return MobType.f_21641_; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        Entity e = source.m_7639_();
        if (e instanceof WitherBoss) return false;
        if (m_21223_() <= m_21233_() / 2.0F && source.m_7640_() instanceof AbstractArrow) return false;
        if (e instanceof LivingEntity l && !(e instanceof Player) && l.m_6336_() == m_6336_()) return false;
        return super.m_6469_(source, amount);
    }
}
