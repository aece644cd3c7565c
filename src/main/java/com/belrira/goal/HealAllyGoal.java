/*
 * Has a mob throw a potion at the nearby Monster with the lowest m_21223_ among those under 30 %
 * of their m_21233_. m_8036_ finds and stores that ally, and m_8056_ performs the whole throw at
 * once. Because m_8045_ returns false, each run is a single action. One goal instance gets at most
 * three throws, with 100 checks between them.
 */
package com.belrira.goal;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;

public class HealAllyGoal extends Goal {

    private final Mob mob;
    private Monster woundedAlly;
    private int cooldown;
    private int usesRemaining;
    private static final int MAX_USES = 3;
    private static final int COOLDOWN_TICKS = 100;
    private static final double SCAN_RANGE = 8.0D;
    private static final float HEALTH_THRESHOLD = 0.3F;

    public HealAllyGoal(Mob mob) {
        this.mob = mob;
        this.usesRemaining = MAX_USES;
        this.cooldown = 0;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) {
            return false;
        }

        // usesRemaining is never refilled, so after three throws this goal stays off for the life
        // of the goal object.
        if (usesRemaining <= 0) {
            return false;
        }

        // Cooldown counts down only here, once per call to m_8036_.
        if (cooldown > 0) {
            cooldown--;
            return false;
        }

        woundedAlly = findWoundedAlly();
        return woundedAlly != null;
    }

    @Override
    public boolean m_8045_() {
        return false;
    }

    @Override
    public void m_8056_() {
        // The ally may have died between the check and this point; returning early leaves the uses
        // and cooldown unchanged.
        if (woundedAlly == null || !woundedAlly.m_6084_()) {
            return;
        }

        Level level = mob.m_9236_();

        mob.m_21563_().m_24960_(woundedAlly, 30.0F, 30.0F);

        ItemStack potionStack = new ItemStack(Items.f_42736_);
        PotionUtils.m_43549_(potionStack, Potions.f_43583_);
        ThrownPotion thrownPotion = new ThrownPotion(level, mob);
        thrownPotion.m_37446_(potionStack);

        double dx = woundedAlly.m_20185_() - mob.m_20185_();
        double dy = woundedAlly.m_20188_() - mob.m_20188_();
        double dz = woundedAlly.m_20189_() - mob.m_20189_();
        // The upward aim grows with horizontal distance to lift the arc; for example, an ally 10
        // blocks away at equal eye height gets dy = 0 + 2.0.
        double horizontalDist = Math.sqrt(dx * dx + dz * dz);

        thrownPotion.m_6686_(dx, dy + horizontalDist * 0.2, dz, 0.75F, 2.0F);
        level.m_7967_(thrownPotion);
        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
            SoundEvents.f_12437_, SoundSource.HOSTILE, 1.0F, 1.0F);

        usesRemaining--;
        // Cooldown restarts at 100 only after a throw actually happens.
        cooldown = COOLDOWN_TICKS;
    }

    private Monster findWoundedAlly() {
        // Requiring m_21223_ > 0 drops entities already at zero even if m_6084_ still passes; the
        // search box reaches 8 blocks around the mob's bounds.
        List<Monster> nearby = mob.m_9236_().m_6443_(Monster.class,
            mob.m_20191_().m_82400_(SCAN_RANGE),
            m -> m != mob && m.m_6084_()
                && m.m_21223_() < m.m_21233_() * HEALTH_THRESHOLD
                && m.m_21223_() > 0
        );

        if (nearby.isEmpty()) {
            return null;
        }

        Monster mostWounded = null;
        float lowestHealth = Float.MAX_VALUE;
        // The comparison is strict, so among equal values the first one in the list is chosen.
        for (Monster m : nearby) {
            if (m.m_21223_() < lowestHealth) {
                lowestHealth = m.m_21223_();
                mostWounded = m;
            }
        }

        return mostWounded;
    }
}
