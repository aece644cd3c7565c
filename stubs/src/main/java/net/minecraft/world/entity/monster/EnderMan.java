// Stand-in for Minecraft's EnderMan (host): only what this mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.level.Level;

public class EnderMan extends Monster {
    public EnderMan(EntityType<? extends EnderMan> type, Level level) { super(type, level); }

    @Override protected void m_8099_() { f_21346_.m_25352_(2, new HurtByTargetGoal(this)); }
}
