// Stand-in for Minecraft's Pillager (host): targeting goals and a crossbow shot when holding one.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Pillager extends AbstractIllager implements CrossbowAttackMob {
    public Pillager(EntityType<? extends Pillager> type, Level level) { super(type, level); }

    @Override protected void m_8099_() { targetPlayers(); }

    @Override public void m_6504_(LivingEntity target, float velocity) { performCrossbowAttack(this, 1.6F); }
}
