// Stand-in for Minecraft's Phantom (host): size, player targeting, undead.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Phantom extends FlyingMob implements Enemy {
    private int size;

    public Phantom(EntityType<? extends Phantom> type, Level level) { super(type, level); }

    /**
     * The game's Phantom adds its own player-targeting and attack goals in place of this single
     * goal.
     */
    @Override protected void m_8099_() { f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, false)); }

    @Override public MobType m_6336_() { return MobType.f_21641_; }

    public void m_33108_(int s) {
        size = Math.max(0, Math.min(64, s));
        m_21051_(Attributes.f_22281_).m_22100_(6 + size);
    }

    public int m_33172_() { return size; }
}
