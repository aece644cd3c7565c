// Stand-in for Minecraft's RangedBowAttackGoal (host): close in on the target and shoot at intervals when in range and seen.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;

public class RangedBowAttackGoal<T extends Monster & RangedAttackMob> extends Goal {
    private final T mob;
    private final double speedModifier;
    private final int attackIntervalMin;
    private final float attackRadiusSqr;
    private int attackTime = -1;

    public RangedBowAttackGoal(T mob, double speedModifier, int attackIntervalMin, float attackRadius) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.attackIntervalMin = attackIntervalMin;
        attackRadiusSqr = attackRadius * attackRadius;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * Minecraft also requires a held bow, and its tick strafes and draws the bow before shooting
     * with draw-time power; this fires at full power without drawing.
     */
    @Override public boolean m_8036_() { return mob.m_5448_() != null && mob.m_5448_().m_6084_(); }
    @Override public void m_8056_() { mob.m_21561_(true); }
    @Override public void m_8041_() { mob.m_21561_(false); attackTime = -1; mob.m_21573_().m_26573_(); }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        boolean seen = mob.m_21574_().m_148306_(target);
        if (mob.m_20280_(target) > attackRadiusSqr || !seen) mob.m_21573_().m_5624_(target, speedModifier);
        else mob.m_21573_().m_26573_();
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        if (--attackTime <= 0 && seen && mob.m_20280_(target) <= attackRadiusSqr) {
            mob.m_6504_(target, 1.0F);
            attackTime = attackIntervalMin;
        }
    }
}
