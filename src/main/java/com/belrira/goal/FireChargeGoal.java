/*
 * Makes a mob other than a Blaze or a Ghast fire bursts of three SmallFireballs at its target.
 * m_8036_ counts down a cooldown, then requires a living target within 25 blocks that passes the
 * m_148306_ check, the mob's m_20202_ not a GiantPhantom, and a roll no higher than 0.35; a failed
 * roll waits 60 calls. m_8056_ loads the burst, m_8037_ fires one shot every seventh tick, and
 * m_8041_ clears the target and restores the full 280 cooldown.
 */
package com.belrira.goal;

import com.belrira.entity.GiantPhantom;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.projectile.SmallFireball;

/**
 * Les mobs (hors Blazes et Ghasts) tirent des rafales de boules de feu sur la cible.
 */
public class FireChargeGoal extends Goal {

    private final Mob mob;
    private LivingEntity target;
    /**
     * m_8045_ ends the goal when this reaches 0, right after the third shot, or earlier if the
     * target dies.
     */
    private int burstLeft;
    private int burstTimer;
    private int cooldown;

    private static final int COOLDOWN = 280;
    private static final float CHANCE = 0.35f;
    private static final double RANGE = 25.0;
    private static final int BURST_COUNT = 3;
    private static final int BURST_SPACING = 6;

    public FireChargeGoal(Mob mob) {
        this.mob = mob;
        this.cooldown = mob.m_217043_().m_188503_(COOLDOWN);
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean m_8036_() {
        if (this.mob.m_9236_().f_46443_) return false;
        if (this.mob instanceof Blaze || this.mob instanceof Ghast) return false;
        if (this.mob.m_20202_() instanceof GiantPhantom) return false;
        if (this.cooldown > 0) {
            this.cooldown--;
            return false;
        }
        LivingEntity currentTarget = this.mob.m_5448_();
        if (currentTarget == null || !currentTarget.m_6084_()) return false;
        // Compares squared distances: 25 * 25 = 625.
        if (this.mob.m_20280_(currentTarget) > RANGE * RANGE) return false;
        if (!this.mob.m_21574_().m_148306_(currentTarget)) return false;
        if (this.mob.m_217043_().m_188501_() > CHANCE) {
            this.cooldown = 60;
            return false;
        }
        this.target = currentTarget;
        return true;
    }

    @Override
    public boolean m_8045_() {
        return this.burstLeft > 0 && this.target != null && this.target.m_6084_();
    }

    @Override
    public void m_8056_() {
        this.burstLeft = BURST_COUNT;
        this.burstTimer = 0;
    }

    @Override
    public void m_8037_() {
        if (this.target == null) return;
        this.mob.m_21563_().m_24960_(this.target, 30f, 30f);
        // Post-decrement: on the first tick 0 is not above 0, so the shot fires at once; then 6
        // ticks wait, so the shots land on ticks 1, 8 and 15.
        if (this.burstTimer-- > 0) return;
        this.burstTimer = BURST_SPACING;
        this.burstLeft--;
        double dx = this.target.m_20185_() - this.mob.m_20185_();
        double dy = this.target.m_20227_(0.5) - this.mob.m_20188_();
        double dz = this.target.m_20189_() - this.mob.m_20189_();
        // Grows with the fourth root of distance: at 16 blocks sqrt(sqrt(256)) = 4, and 4 * 0.3 =
        // 1.2. It is applied to x and z only, while dy stays exact.
        double spread = Math.sqrt(Math.sqrt(dx * dx + dy * dy + dz * dz)) * 0.3;
        RandomSource rand = this.mob.m_217043_();
        SmallFireball fireball = new SmallFireball(this.mob.m_9236_(), this.mob,
                dx + rand.m_216328_(0.0, spread), dy, dz + rand.m_216328_(0.0, spread));
        // Spawned 0.1 above the m_20188_ height that dy was measured from.
        fireball.m_6034_(this.mob.m_20185_(), this.mob.m_20188_() + 0.1, this.mob.m_20189_());
        this.mob.m_9236_().m_7967_(fireball);
        this.mob.m_9236_().m_6263_(null, this.mob.m_20185_(), this.mob.m_20186_(), this.mob.m_20189_(),
                SoundEvents.f_11705_, SoundSource.HOSTILE, 1.5f, 1f);
    }

    @Override
    public void m_8041_() {
        this.target = null;
        this.burstLeft = 0;
        this.cooldown = COOLDOWN;
    }
}
