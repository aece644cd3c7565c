// Stand-in for Minecraft's Slime (host): size (saved as "Size"), size-based attributes, player targeting.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class Slime extends Mob implements Enemy {
    private int size = 1;

    public Slime(EntityType<? extends Slime> type, Level level) { super(type, level); }

    @Override
    protected void m_8099_() {
        // Minecraft's slime also targets iron golems.
        f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                e -> Math.abs(e.m_20186_() - m_20186_()) <= 4.0));
    }

    public void m_7839_(int s, boolean resetHealth) {
        size = Math.max(1, Math.min(127, s));
        m_21051_(Attributes.f_22276_).m_22100_(size * size);
        m_21051_(Attributes.f_22279_).m_22100_(0.2F + 0.1F * size);
        m_21051_(Attributes.f_22281_).m_22100_(size);
        if (resetHealth) m_21153_(m_21233_());
    }

    public int m_33632_() { return size; }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  SpawnGroupData data, CompoundTag tag) {
        // Difficulty is ignored here; Minecraft may raise the random exponent by one on harder
        // regional difficulty, making bigger slimes likelier.
        m_7839_(1 << m_217043_().m_188503_(3), true);
        return super.m_6518_(level, difficulty, reason, data, tag);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Size", size - 1);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        m_7839_(tag.m_128451_("Size") + 1, false);
        super.m_7378_(tag);
    }
}
