// Stand-in for Minecraft's AgeableMob (host): a mob with an age.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }
    public int m_146764_() { return age; }
    public void m_146762_(int age) { this.age = age; }
}
