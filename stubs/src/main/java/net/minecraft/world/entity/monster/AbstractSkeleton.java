// Stand-in for Minecraft's AbstractSkeleton (host): bow/melee goal choice and the one-arrow ranged attack.
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public abstract class AbstractSkeleton extends Monster implements RangedAttackMob {
    private final RangedBowAttackGoal<AbstractSkeleton> bowGoal = new RangedBowAttackGoal<>(this, 1.0, 20, 15.0F);
    private final MeleeAttackGoal meleeGoal = new MeleeAttackGoal(this, 1.2, false);

    protected AbstractSkeleton(EntityType<? extends AbstractSkeleton> type, Level level) {
        super(type, level);
        reassessWeaponGoal();
    }


    @Override protected void m_8099_() { targetPlayers(); }

    @Override public MobType m_6336_() { return MobType.f_21641_; }

    public void reassessWeaponGoal() {
        if (m_9236_() == null || m_9236_().f_46443_) return;
        f_21345_.m_25363_(meleeGoal);
        f_21345_.m_25363_(bowGoal);
        // Main hand only; Minecraft also checks the off hand and slows the bow interval below hard
        // difficulty.
        f_21345_.m_25352_(4, m_6844_(EquipmentSlot.MAINHAND).m_150930_(Items.f_42411_) ? bowGoal : meleeGoal);
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        super.m_8061_(slot, stack);
        reassessWeaponGoal();
    }

    @Override
    public void m_6504_(LivingEntity target, float velocity) {
        Arrow arrow = new Arrow(m_9236_(), this);
        double dx = target.m_20185_() - m_20185_(), dz = target.m_20189_() - m_20189_();
        double dy = target.m_20227_(0.3333333333333333) - arrow.m_20186_();
        // Fixed spread; Minecraft uses 14 minus four times the difficulty id, which gives 6 only
        // on hard.
        arrow.m_6686_(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2, dz, 1.6F, 6.0F);
        m_5496_(SoundEvents.f_12382_, 1.0F, 1.0F / (m_217043_().m_188501_() * 0.4F + 0.8F));
        m_9236_().m_7967_(arrow);
    }
}
