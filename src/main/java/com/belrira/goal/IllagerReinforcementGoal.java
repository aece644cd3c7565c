/*
 * Once per illager, when it first has a live m_5448_ entity, spawns two Pillagers within 2 blocks
 * on x and z and gives them that same target. It skips the spawn when five or more
 * AbstractIllagers are already within 16 blocks. m_8045_ returns false, so m_8056_ runs once as a
 * single action.
 */
package com.belrira.goal;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.level.Level;

public class IllagerReinforcementGoal extends Goal {

    private final AbstractIllager illager;
    private boolean used;
    private static final double ALLY_RANGE = 16.0D;
    private static final int MAX_ALLIES = 5;
    private static final int SUMMON_COUNT = 2;

    public IllagerReinforcementGoal(AbstractIllager illager) {
        this.illager = illager;
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean m_8036_() {
        if (used) {
            return false;
        }

        if (illager.m_9236_().f_46443_) {
            return false;
        }

        LivingEntity target = illager.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return false;
    }

    @Override
    public void m_8056_() {
        // Marked used before the crowd count, so a crowded area spends the single chance without
        // spawning anything.
        used = true;
        Level level = illager.m_9236_();

        // The box is grown around the illager's own bounds, so the list includes the illager
        // itself; the illager plus four others already reaches MAX_ALLIES.
        List<AbstractIllager> allies = level.m_45976_(AbstractIllager.class,
            illager.m_20191_().m_82400_(ALLY_RANGE)
        );

        if (allies.size() >= MAX_ALLIES) {
            return;
        }

        LivingEntity target = illager.m_5448_();
        for (int i = 0; i < SUMMON_COUNT; i++) {
            Pillager reinforcement = EntityType.f_20513_.m_20615_(level);
            if (reinforcement != null) {
                // Subtracting 0.5 and scaling by 4 maps a roll of 0.75 to +1 and a roll of 0.1 to
                // -1.6. Each reinforcement spawns at the illager's y and with its facing.
                double ox = (illager.m_217043_().m_188500_() - 0.5D) * 4.0D;
                double oz = (illager.m_217043_().m_188500_() - 0.5D) * 4.0D;
                reinforcement.m_7678_(
                    illager.m_20185_() + ox, illager.m_20186_(), illager.m_20189_() + oz,
                    illager.m_146908_(), 0.0F
                );
                reinforcement.m_6710_(target);
                level.m_7967_(reinforcement);
            }
        }
    }
}
