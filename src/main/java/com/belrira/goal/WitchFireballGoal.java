/*
 * Lets a witch answer a target that is at least 2 above it in a walled-in spot: it charges for 30
 * m_8037_ calls and then fires a LargeFireball. m_8036_ runs the cooldown and checks the height
 * and isTargetEnclosed. m_8056_ resets the charge, m_8037_ keeps the witch facing the target and
 * fires at 30, and m_8041_ clears the target and charge. Later m_8036_ calls then run down the
 * cooldown of 80.
 */
package com.belrira.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class WitchFireballGoal extends Goal {
    private final Witch witch;
    private int cooldown;
    private int chargeTime;
    private LivingEntity target;

    public WitchFireballGoal(Witch witch) {
        this.witch = witch;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (witch.m_9236_().f_46443_) {
            return false;
        }

        if (cooldown > 0) {
            cooldown--;
            return false;
        }

        LivingEntity t = witch.m_5448_();
        if (t == null || !t.m_6084_()) {
            return false;
        }

        double yDiff = t.m_20186_() - witch.m_20186_();
        // The gap is signed, unlike in ThrowTNTGoal, so a target below the witch never qualifies.
        if (yDiff < 2.0) {
            return false;
        }

        if (!isTargetEnclosed(t)) {
            return false;
        }

        target = t;
        return true;
    }

    @Override
    public boolean m_8045_() {
        // Only chargeTime ends a run that keeps its target; once it reaches 30, the shot is fired
        // and this turns false.
        return target != null && target.m_6084_() && chargeTime < 30;
    }

    @Override
    public void m_8056_() {
        chargeTime = 0;
    }

    @Override
    public void m_8037_() {
        if (target == null) {
            return;
        }

        witch.m_21563_().m_24960_(target, 30.0f, 30.0f);

        chargeTime++;

        if (chargeTime >= 30) {
            Level level = witch.m_9236_();

            double dx = target.m_20185_() - witch.m_20185_();
            // Aims at the target's m_20227_(0.5) height from the witch's m_20188_ height, the same
            // height the fireball is placed at below.
            double dy = target.m_20227_(0.5) - witch.m_20188_();
            double dz = target.m_20189_() - witch.m_20189_();

            // The last argument is 1 for every shot.
            LargeFireball fireball = new LargeFireball(level, witch, dx, dy, dz, 1);
            fireball.m_6034_(witch.m_20185_(), witch.m_20188_(), witch.m_20189_());

            level.m_7967_(fireball);

            level.m_6263_(null, witch.m_20185_(), witch.m_20186_(), witch.m_20189_(),
                    SoundEvents.f_11923_, SoundSource.HOSTILE, 1.0f, 1.0f);

            cooldown = 80;
        }
    }

    @Override
    public void m_8041_() {
        target = null;
        chargeTime = 0;
    }

    // Counts solid blocks two blocks out on each side and looks for a low ceiling
    private boolean isTargetEnclosed(LivingEntity target) {
        Level level = witch.m_9236_();
        BlockPos targetPos = target.m_20183_();

        int wallCount = 0;

        BlockPos[] checks = new BlockPos[] {
            targetPos.m_122013_(2),
            targetPos.m_122020_(2),
            targetPos.m_122030_(2),
            targetPos.m_122025_(2)
        };

        for (BlockPos checkPos : checks) {
            BlockState feetState = level.m_8055_(checkPos);
            BlockState headState = level.m_8055_(checkPos.m_7494_());

            // A side counts as a wall if either of its two stacked positions fails m_60795_.
            if (!feetState.m_60795_() || !headState.m_60795_()) {
                wallCount++;
            }
        }

        boolean hasCeiling = false;
        // Any block that fails m_60795_ 1 to 3 above the target's position counts as a ceiling.
        for (int y = 1; y <= 3; y++) {
            if (!level.m_8055_(targetPos.m_6630_(y)).m_60795_()) {
                hasCeiling = true;
                break;
            }
        }

        // Example: two walls with a ceiling pass, three walls pass without one, and two walls
        // under open space fail.
        return (wallCount >= 2 && hasCeiling) || wallCount >= 3;
    }
}
