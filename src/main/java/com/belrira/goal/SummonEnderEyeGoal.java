/*
 * Lets an enderman with a living target spawn a NightmareEnderEye near its head, at most 3 times,
 * with 200 checks of cooldown between spawns. m_8036_ does the gating and counting down, and
 * m_8056_ does all the work in a single call, since m_8045_ always returns false.
 */
package com.belrira.goal;

import com.belrira.BelriRa;
import com.belrira.entity.NightmareEnderEye;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.EnderMan;

/**
 * AI Goal: Enderman spawns up to 3 Nightmare Ender Eyes during its lifetime.
 * The summoned counter is tracked as an instance var,
 * which is reset when the entity is recreated.
 */
public class SummonEnderEyeGoal extends Goal {

    private final EnderMan enderman;
    private int cooldown;
    private int summoned;

    public SummonEnderEyeGoal(EnderMan enderman) {
        this.enderman = enderman;
        this.cooldown = 0;
        this.summoned = 0;
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean m_8036_() {
        if (enderman.m_9236_().f_46443_)
            return false;
        if (summoned >= 3)
            return false;
        // Cooldown counts down only while fewer than 3 eyes have been spawned and the f_46443_
        // check has passed.
        if (cooldown > 0) {
            cooldown--;
            return false;
        }

        LivingEntity target = enderman.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return false; // One-shot
    }

    @Override
    public void m_8056_() {
        if (!(enderman.m_9236_() instanceof ServerLevel serverLevel))
            return;

        NightmareEnderEye eye = BelriRa.NIGHTMARE_ENDER_EYE.get().m_20615_(serverLevel);
        // These early returns leave summoned and cooldown untouched, so the next successful check
        // tries again.
        if (eye == null)
            return;

        // The offset is (draw - 0.5) * 2 on each horizontal axis: a draw of 0.9 gives +0.8.
        double spawnX = enderman.m_20185_() + (enderman.m_217043_().m_188500_() - 0.5) * 2.0;
        double spawnY = enderman.m_20188_() + 1.5;
        double spawnZ = enderman.m_20189_() + (enderman.m_217043_().m_188500_() - 0.5) * 2.0;

        eye.m_7678_(spawnX, spawnY, spawnZ, enderman.m_217043_().m_188501_() * 360f, 0f);
        serverLevel.m_7967_(eye);

        serverLevel.m_6263_(null,
                enderman.m_20185_(), enderman.m_20186_(), enderman.m_20189_(),
                SoundEvents.f_11898_, SoundSource.HOSTILE, 1.0f, 1.0f);

        summoned++;
        cooldown = 200; // 10s between summons
    }
}
