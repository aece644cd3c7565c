// Stand-in for Minecraft's EnderDragon (host): hits land on the body; only player or explosion damage really hurts.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EnderDragon extends Mob implements Enemy {
    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) { super(type, level); }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_) return false;
        // Every hit gets the body-part reduction here; in Minecraft a hit on the head part keeps
        // its full amount.
        float a = amount / 4.0F + Math.min(amount, 1.0F);
        if (a < 0.01F) return false;
        if (source.m_7639_() instanceof Player || source.m_19385_().startsWith("explosion")) reallyHurt(source, a);
        return true;
    }

    protected boolean reallyHurt(DamageSource source, float amount) { return super.m_6469_(source, amount); }
}
