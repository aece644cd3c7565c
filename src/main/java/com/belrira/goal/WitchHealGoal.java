/*
 * Lets a witch throw a potion at itself, or at the most wounded nearby Monster, once it is below
 * half health. m_8036_ runs the cooldown, prefers the witch itself, and otherwise scans within 12
 * of its box and picks the lowest health ratio. m_8056_ picks the potion by the target's m_21222_
 * flag, throws it on a raised arc, and resets the cooldown and the target. m_8045_ always returns
 * false.
 */
package com.belrira.goal;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;

public class WitchHealGoal extends Goal {
    private final Witch witch;
    private int cooldown;
    private Monster healTarget;

    public WitchHealGoal(Witch witch) {
        this.witch = witch;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (witch.m_9236_().f_46443_) {
            return false;
        }

        if (cooldown > 0) {
            // The cooldown is run down before the self-check, so the witch waits it out even when
            // badly hurt.
            cooldown--;
            return false;
        }

        if (witch.m_21223_() < witch.m_21233_() * 0.50f) {
            healTarget = witch;
            return true;
        }

        List<Monster> allies = witch.m_9236_().m_6443_(Monster.class,
                witch.m_20191_().m_82400_(12.0),
                m -> m != witch && m.m_6084_() && m.m_21223_() < m.m_21233_() * 0.50f);

        if (allies.isEmpty()) {
            return false;
        }

        Monster mostWounded = null;
        // Every ally passed the filter with a ratio under 0.5, so the first one always beats 1.0
        // and mostWounded is never null here. Ties keep the earlier list entry: ratios 0.4, 0.2,
        // 0.2 pick the second.
        float lowestRatio = 1.0f;
        for (Monster ally : allies) {
            float ratio = ally.m_21223_() / ally.m_21233_();
            if (ratio < lowestRatio) {
                lowestRatio = ratio;
                mostWounded = ally;
            }
        }

        healTarget = mostWounded;
        return healTarget != null;
    }

    @Override
    public boolean m_8045_() {
        return false;
    }

    @Override
    public void m_8056_() {
        if (healTarget == null) {
            return;
        }

        Level level = witch.m_9236_();
        witch.m_21563_().m_24960_(healTarget, 30.0f, 30.0f);

        // Mobs with inverted heal/harm get a different potion
        ItemStack potionStack;
        if (healTarget.m_21222_()) {
            potionStack = PotionUtils.m_43549_(new ItemStack(Items.f_42736_), Potions.f_43583_);
        } else {
            potionStack = PotionUtils.m_43549_(new ItemStack(Items.f_42736_), Potions.f_43581_);
        }

        ThrownPotion thrownPotion = new ThrownPotion(level, witch);
        thrownPotion.m_37446_(potionStack);

        double dx = healTarget.m_20185_() - witch.m_20185_();
        // The added 0.5 and, below, dist * 0.2 raise the aim; at 10 apart the arc adds 2 to dy.
        // When the witch heals itself, dx and dz are 0, so the throw is aimed purely along the
        // vertical axis.
        double dy = healTarget.m_20227_(0.5) - witch.m_20188_() + 0.5;
        double dz = healTarget.m_20189_() - witch.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        thrownPotion.m_6686_(dx, dy + dist * 0.2, dz, 0.75f, 2.0f);

        level.m_7967_(thrownPotion);

        level.m_6263_(null, witch.m_20185_(), witch.m_20186_(), witch.m_20189_(),
                SoundEvents.f_12553_, SoundSource.HOSTILE, 1.0f, 1.0f);

        cooldown = 60;
        // Clearing healTarget means the next throw needs a fresh pick from m_8036_.
        healTarget = null;
    }
}
