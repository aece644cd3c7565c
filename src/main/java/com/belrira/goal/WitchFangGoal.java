/*
 * Lets a witch summon six EvokerFangs around its target's position whenever it has a live target
 * and its cooldown has run out. m_8036_ runs the cooldown and stores the target. m_8056_ places
 * the fangs, each moved to ground level, then plays a sound and resets the cooldown to 15. m_8045_
 * always returns false.
 */
package com.belrira.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.level.Level;

public class WitchFangGoal extends Goal {
    private final Witch witch;
    private int cooldown;
    private LivingEntity target;

    public WitchFangGoal(Witch witch) {
        this.witch = witch;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (witch.m_9236_().f_46443_) {
            return false;
        }

        if (cooldown > 0) {
            // Counted down only on calls past the f_46443_ check, so 15 means 15 such calls.
            cooldown--;
            return false;
        }

        LivingEntity t = witch.m_5448_();
        if (t == null || !t.m_6084_()) {
            return false;
        }

        target = t;
        return true;
    }

    @Override
    public boolean m_8045_() {
        return false;
    }

    @Override
    public void m_8056_() {
        if (target == null) {
            return;
        }

        Level level = witch.m_9236_();

        witch.m_21563_().m_24960_(target, 30.0f, 30.0f);

        double targetX = target.m_20185_();
        double targetZ = target.m_20189_();
        double targetY = target.m_20186_();

        // The target's own spot, four points 0.8 out along X and Z, and one diagonal point at
        // (0.5, 0.5).
        double[][] offsets = {
            {0, 0},
            {0.8, 0},
            {-0.8, 0},
            {0, 0.8},
            {0, -0.8},
            {0.5, 0.5}
        };

        for (int i = 0; i < offsets.length; i++) {
            double fangX = targetX + offsets[i][0];
            double fangZ = targetZ + offsets[i][1];

            BlockPos pos = BlockPos.m_274561_(fangX, targetY, fangZ);

            // Drop down to the ground, then step up out of any solid block
            int stepsDown = 0;
            // Each loop stops after 5 steps, so ground more than 5 below, or a filled column more
            // than 5 high, leaves the fang at the cut-off height. Example: a target at Y 65.5
            // above a floor block at 63 starts at 64 after one step down, and stays there because
            // 64 passes m_60795_.
            while (stepsDown < 5 && level.m_8055_(pos.m_7495_()).m_60795_()) {
                pos = pos.m_7495_();
                stepsDown++;
            }

            int stepsUp = 0;
            while (stepsUp < 5 && !level.m_8055_(pos).m_60795_()) {
                pos = pos.m_7494_();
                stepsUp++;
            }

            // X and Z keep the exact offsets; only Y is snapped to the block found. The sixth
            // argument grows by 2 per fang, from 0 to 10.
            EvokerFangs fangs = new EvokerFangs(level, fangX, pos.m_123342_(), fangZ, 0.0f, i * 2, witch);
            level.m_7967_(fangs);
        }

        level.m_6263_(null, witch.m_20185_(), witch.m_20186_(), witch.m_20189_(),
                SoundEvents.f_11862_, SoundSource.HOSTILE, 1.0f, 1.0f);

        cooldown = 15;
    }
}
