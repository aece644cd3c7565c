/*
 * Runs a charged attack: m_8036_ gates it on cooldown, range and a random roll, m_8037_ builds
 * charge while facing the target, and fire draws a particle line, plays a sound, deals DAMAGE and
 * throws the target along the beam. m_8045_ ends the goal once charge reaches CHARGE_TIME, and
 * m_8041_ clears the target and charge for the next activation.
 */
package com.belrira.goal;

import com.belrira.entity.GiantPhantom;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Makes the mob charge up and fire a sonic boom particle beam at its target,
 * dealing 10 damage with a massive knockback launch.
 */
public class SonicBoomGoal extends Goal {

    private final Mob mob;
    private LivingEntity target;
    private int charge;
    private int cooldown;

    private static final int CHARGE_TIME = 30; // 1.5s wind-up
    private static final int COOLDOWN = 200; // 10s
    private static final double RANGE = 20.0; // 20 blocks max
    private static final float DAMAGE = 10.0f;
    private static final float CHANCE = 0.10f; // 10% per poll

    public SonicBoomGoal(Mob mob) {
        this.mob = mob;
        // The first cooldown comes from m_188503_(COOLDOWN) rather than a fixed value, so separate
        // mobs begin at different points.
        this.cooldown = mob.m_217043_().m_188503_(COOLDOWN);
        this.m_7021_(EnumSet.noneOf(Goal.Flag.class));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_)
            return false;
        if (mob.m_20202_() instanceof GiantPhantom)
            return false;
        // Cooldown falls only on calls that get past the two checks above, so time spent riding a
        // GiantPhantom does not count down.
        if (cooldown > 0) {
            cooldown--;
            return false;
        }

        LivingEntity t = mob.m_5448_();
        if (t == null || !t.m_6084_())
            return false;
        // Compared in squared units: 20 * 20 = 400.
        if (mob.m_20280_(t) > RANGE * RANGE)
            return false;

        if (mob.m_217043_().m_188501_() > CHANCE) {
            cooldown = 40; // poll again in 2s if chance fails
            return false;
        }

        target = t;
        return true;
    }

    @Override
    public boolean m_8045_() {
        // After 30 m_8037_ calls, charge equals CHARGE_TIME, fire has run, and this returns false.
        return target != null && target.m_6084_() && charge < CHARGE_TIME;
    }

    @Override
    public void m_8056_() {
        charge = 0;
        mob.m_9236_().m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_215772_, SoundSource.HOSTILE, 2.0f, 1.0f);
    }

    @Override
    public void m_8037_() {
        if (target == null)
            return;

        mob.m_21563_().m_24960_(target, 30f, 30f);
        charge++;

        if (charge >= CHARGE_TIME) {
            fire();
        }
    }

    private void fire() {
        if (!(mob.m_9236_() instanceof ServerLevel level) || target == null)
            return;

        Vec3 from = mob.m_146892_();
        Vec3 to = target.m_146892_();
        Vec3 diff = to.m_82546_(from);
        Vec3 dir = diff.m_82541_();

        // Beam particles along the line to the target
        int steps = Mth.m_14107_(diff.m_82553_()) + 7;
        // Particles go at from + dir * i for i from 1 to steps - 1, where steps is m_14107_ of the
        // distance plus 7, so the line runs on past the target.
        for (int i = 1; i < steps; i++) {
            Vec3 p = from.m_82549_(dir.m_82490_(i));
            level.m_8767_(ParticleTypes.f_235902_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
        }

        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_215771_, SoundSource.HOSTILE, 2.0f, 1.0f);

        // Damage + massive launch
        if (target.m_6469_(mob.m_269291_().m_269285_(mob), DAMAGE)) {
            // Knockback scales by 1 minus the target's f_22278_ value, and only when m_6469_
            // returned true: a value of 0.4 gives XZ 2.5 * 0.6 = 1.5 and Y 0.5 * 0.6 = 0.3, while
            // a value of 1 gives none.
            double kbY = 0.5 * (1.0 - target.m_21133_(Attributes.f_22278_));
            double kbXZ = 2.5 * (1.0 - target.m_21133_(Attributes.f_22278_));
            target.m_5997_(dir.m_7096_() * kbXZ, dir.m_7098_() * kbY, dir.m_7094_() * kbXZ);
        }

        // Reached only past the ServerLevel check, and set whether or not the hit landed.
        cooldown = COOLDOWN;
    }

    @Override
    public void m_8041_() {
        this.target = null;
        this.charge = 0;
    }
}
