// Stand-in for Minecraft's Piglin (host): a crossbow shot when holding one.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.level.Level;

public class Piglin extends AbstractPiglin implements CrossbowAttackMob {
    public Piglin(EntityType<? extends AbstractPiglin> type, Level level) { super(type, level); }

    @Override public void m_6504_(LivingEntity target, float velocity) { performCrossbowAttack(this, 1.6F); }
}
