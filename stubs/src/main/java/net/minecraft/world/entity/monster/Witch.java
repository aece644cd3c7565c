// Stand-in for Minecraft's Witch (host): targeting goals and the thrown-potion ranged attack.
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;

public class Witch extends Monster implements RangedAttackMob {
    public Witch(EntityType<? extends Witch> type, Level level) { super(type, level); }

    @Override protected void m_8099_() { targetPlayers(); }

    /**
     * Always throws the same potion; Minecraft's witch chooses by the target's distance, health,
     * effects and whether it is a raider.
     */
    @Override
    public void m_6504_(LivingEntity target, float velocity) {
        double dx = target.m_20185_() + target.m_20184_().f_82479_ - m_20185_();
        double dy = target.m_20188_() - 1.1 - m_20186_();
        double dz = target.m_20189_() + target.m_20184_().f_82481_ - m_20189_();
        ThrownPotion potion = new ThrownPotion(m_9236_(), this);
        potion.m_37446_(PotionUtils.m_43549_(new ItemStack(Items.f_42736_), Potions.f_43583_));
        potion.m_6686_(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2, dz, 0.75F, 8.0F);
        m_5496_(SoundEvents.f_12553_, 1.0F, 0.8F + m_217043_().m_188501_() * 0.4F);
        m_9236_().m_7967_(potion);
    }
}
