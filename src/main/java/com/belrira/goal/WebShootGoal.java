/*
 * Lets a spider, once per goal instance, keep looking at a target that passes m_21574_().m_148306_
 * for 40 m_8037_ calls, then fill the space around the target's position with Blocks.f_50033_.
 * m_8036_ needs a live target that passes that check, m_8056_ resets the charge, and m_8037_
 * counts it up and places the blocks at 40. hasUsed never goes back to false, so after the
 * placement the goal stays off.
 */
package com.belrira.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class WebShootGoal extends Goal {
    private final Spider spider;
    private boolean hasUsed;
    private int chargeTime;
    private LivingEntity target;

    public WebShootGoal(Spider spider) {
        this.spider = spider;
        this.hasUsed = false;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (spider.m_9236_().f_46443_) {
            return false;
        }

        if (hasUsed) {
            return false;
        }

        LivingEntity t = spider.m_5448_();
        if (t == null || !t.m_6084_()) {
            return false;
        }

        if (!spider.m_21574_().m_148306_(t)) {
            return false;
        }

        target = t;
        return true;
    }

    @Override
    public boolean m_8045_() {
        // If the target is lost before 40, hasUsed is still false, and a later start restarts the
        // count from zero.
        return !hasUsed && target != null && target.m_6084_() && chargeTime < 40;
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

        spider.m_21563_().m_24960_(target, 30.0f, 30.0f);

        chargeTime++;

        if (chargeTime >= 40) {
            Level level = spider.m_9236_();
            // The position is read when the charge completes, not when it starts, so the blocks
            // land where the target stands at that moment.
            BlockPos targetPos = target.m_20183_();

            // Fill a 3x3, two-high box around the target with cobwebs
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    for (int dy = 0; dy <= 1; dy++) {
                        BlockPos webPos = targetPos.m_7918_(dx, dy, dz);
                        BlockState state = level.m_8055_(webPos);
                        // Only cells whose state passes m_60795_ or m_247087_ are replaced; the
                        // rest of the 18 cells keep their block.
                        if (state.m_60795_() || state.m_247087_()) {
                            level.m_7731_(webPos, Blocks.f_50033_.m_49966_(), 3);
                        }
                    }
                }
            }

            level.m_6263_(null, spider.m_20185_(), spider.m_20186_(), spider.m_20189_(),
                    SoundEvents.f_12432_, SoundSource.HOSTILE, 2.0f, 0.5f);

            // Setting this also makes m_8045_ false, ending the run right after the placement.
            hasUsed = true;
        }
    }

    @Override
    public void m_8041_() {
        target = null;
    }
}
