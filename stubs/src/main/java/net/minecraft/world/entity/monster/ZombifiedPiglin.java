// Stand-in for Minecraft's ZombifiedPiglin (host): neutral zombie that targets players only while angry.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ZombifiedPiglin extends Zombie {
    private int angerTime;

    public ZombifiedPiglin(EntityType<? extends ZombifiedPiglin> type, Level level) { super(type, level); }

    @Override
    protected void m_8099_() {
        f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Any player counts while angry; Minecraft's only targets its remembered anger target
        // unless anger is universal.
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, e -> angerTime > 0));
    }

    public void m_7870_(int ticks) { angerTime = ticks; }

    @Override
    public void m_8119_() {
        if (angerTime > 0) angerTime--;
        super.m_8119_();
    }

    @Override protected boolean convertsInWater() { return false; }
}
