/*
 * Makes a ravager roar every 120 calls of m_8037_ while it has a target. Each roar applies
 * m_147240_ and two 100-tick effects to entities near it that are not Monster instances, and deals
 * 4 through m_6469_ to players among them.
 */
package com.belrira.goal;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class RavagerRoarGoal extends Goal {
    private final Ravager ravager;
    private int cooldown;
    private static final int ROAR_INTERVAL = 120;
    private static final double ROAR_RANGE = 6.0;

    public RavagerRoarGoal(Ravager ravager) {
        this.ravager = ravager;
        // Starting full delays the first roar by 120 m_8037_ calls, and the count carries over
        // between runs.
        this.cooldown = ROAR_INTERVAL;
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean m_8036_() {
        if (ravager.m_9236_().f_46443_) return false;
        LivingEntity target = ravager.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        // The entry range is 6 + 2 = 8 blocks (64 squared), wider than the roar box, so the target
        // itself can be outside the roar.
        double r = ROAR_RANGE + 2;
        return ravager.m_20280_(target) <= r * r;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = ravager.m_5448_();
        // There is no distance check here, so the countdown continues however far the target
        // moves.
        return target != null && target.m_6084_();
    }

    @Override
    public void m_8037_() {
        if (cooldown > 0) {
            cooldown--;
            return;
        }
        roar();
        cooldown = ROAR_INTERVAL;
    }

    private void roar() {
        Level level = ravager.m_9236_();
        List<LivingEntity> nearby = level.m_6443_(LivingEntity.class,
            ravager.m_20191_().m_82400_(ROAR_RANGE),
            e -> e != ravager && e.m_6084_() && !(e instanceof Monster));
        for (LivingEntity e : nearby) {
            // m_147240_ gets 1.4 and the ravager-minus-entity x and z offsets.
            e.m_147240_(1.4, ravager.m_20185_() - e.m_20185_(), ravager.m_20189_() - e.m_20189_());
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 1));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 0));
            if (e instanceof Player) {
                e.m_6469_(ravager.m_269291_().m_269333_(ravager), 4.0F);
            }
        }
        level.m_6263_(null, ravager.m_20185_(), ravager.m_20186_(), ravager.m_20189_(),
            SoundEvents.f_12363_, SoundSource.HOSTILE, 2.0f, 1.0f);
    }
}
