/*
 * Steers the witch away from its m_5448_ target whenever that target passes the m_6084_ check and
 * is closer than 20 units. m_8036_ and m_8045_ apply the same distance test, but m_8036_ also
 * returns false when f_46443_ of m_9236_ is set. m_8037_ recomputes a point 10 units straight away
 * from the target in the horizontal plane on every call, and hands it to the navigation with speed
 * 1.3.
 */
package com.belrira.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Witch;

public class WitchKeepDistanceGoal extends Goal {
    private final Witch witch;
    private static final double MIN_DISTANCE = 20.0;
    /**
     * m_20280_ results are compared against this squared value (400), so no square root is needed
     * per check.
     */
    private static final double MIN_DISTANCE_SQ = MIN_DISTANCE * MIN_DISTANCE;

    public WitchKeepDistanceGoal(Witch witch) {
        this.witch = witch;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (witch.m_9236_().f_46443_) return false;
        LivingEntity target = witch.m_5448_();
        if (target == null || !target.m_6084_()) return false;

        double distSq = witch.m_20280_(target);
        return distSq < MIN_DISTANCE_SQ;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = witch.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        return witch.m_20280_(target) < MIN_DISTANCE_SQ;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = witch.m_5448_();
        if (target == null) return;

        // 逃げる方向を計算
        double dx = witch.m_20185_() - target.m_20185_();
        double dz = witch.m_20189_() - target.m_20189_();
        double len = Math.sqrt(dx * dx + dz * dz);
        // With the two almost level (horizontal gap under 0.01), the away direction is undefined,
        // so two m_188500_ values, each shifted down by 0.5, give a random direction instead. len
        // is recomputed so the division below still yields a unit step.
        if (len < 0.01) { dx = witch.m_217043_().m_188500_() - 0.5; dz = witch.m_217043_().m_188500_() - 0.5; len = Math.sqrt(dx * dx + dz * dz); }

        // Example: witch at x=0, target at x=3, same z: dx=-3 and len=3, so fleeX = 0 + (-1)*10 =
        // -10, ten units on the far side. Height stays at the witch's own y.
        double fleeX = witch.m_20185_() + (dx / len) * 10;
        double fleeZ = witch.m_20189_() + (dz / len) * 10;
        double fleeY = witch.m_20186_();

        // Navigationで経路探索付きの移動
        witch.m_21573_().m_26519_(fleeX, fleeY, fleeZ, 1.3);
    }
}
