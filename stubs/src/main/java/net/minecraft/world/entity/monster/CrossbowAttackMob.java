// Stand-in for Minecraft's CrossbowAttackMob (host): a mob that fires its crossbow at its target.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Items;

public interface CrossbowAttackMob extends RangedAttackMob {
    default void performCrossbowAttack(Mob user, float velocity) {
        LivingEntity t = user.m_5448_();
        if (t == null || !user.m_6844_(EquipmentSlot.MAINHAND).m_150930_(Items.f_42717_)) return;
        Arrow arrow = new Arrow(user.m_9236_(), user);
        double dx = t.m_20185_() - user.m_20185_(), dz = t.m_20189_() - user.m_20189_();
        double dy = t.m_20227_(0.3333333333333333) - arrow.m_20186_();
        // One plain arrow with spread 6; Minecraft shoots the crossbow's loaded projectiles, with
        // difficulty-based spread.
        arrow.m_6686_(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2, dz, velocity, 6.0F);
        user.m_9236_().m_7967_(arrow);
    }
}
