/*
 * Charges a beam from a phantom and fires it at its target. m_8036_ stores a target within 30
 * blocks that passes m_6084_ and the m_21574_ check. m_8037_ adds one charge per call and fires at
 * 40, where fireBeam deals 7 damage and sets a 100-call cooldown. Reaching 40 also makes m_8045_
 * false, so each run fires at most once.
 */
package com.belrira.goal;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.phys.Vec3;

// Phantoms charge a beam that zaps the target for 7 damage.
public class PhantomBeamGoal extends Goal {

    private static final int CHARGE_TIME = 40; // 2s
    private static final int COOLDOWN = 100; // 5s
    /**
     * m_8036_ compares squared distance with 30 × 30 = 900, while m_8045_ uses the literal 1444.0,
     * which is 38 × 38, so a charge already begun continues out to 38 blocks.
     */
    private static final double RANGE = 30.0;
    private static final float DAMAGE = 7.0f;

    private final Phantom phantom;
    private LivingEntity target;
    private int charge;
    private int cooldown;

    public PhantomBeamGoal(Phantom phantom) {
        this.phantom = phantom;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (phantom.m_9236_().f_46443_) return false;
        // The cooldown only counts down here, one per m_8036_ call, so the pause lasts 100 such
        // calls.
        if (cooldown > 0) { cooldown--; return false; }
        LivingEntity t = phantom.m_5448_();
        if (t == null || !t.m_6084_()) return false;
        if (phantom.m_20280_(t) > RANGE * RANGE) return false;
        if (!phantom.m_21574_().m_148306_(t)) return false;
        this.target = t;
        return true;
    }

    @Override
    public boolean m_8045_() {
        return target != null && target.m_6084_() && charge < CHARGE_TIME
            && phantom.m_20280_(target) <= 1444.0;
    }

    @Override
    public void m_8056_() {
        charge = 0;
    }

    @Override
    public void m_8037_() {
        if (target == null) return;
        phantom.m_21563_().m_24960_(target, 30.0F, 30.0F);
        charge++;

        // Only the first charging call plays the sound, at pitch 1.2; the firing sound uses 0.8.
        if (charge == 1) {
            phantom.m_9236_().m_6263_(null, phantom.m_20185_(), phantom.m_20186_(), phantom.m_20189_(),
                SoundEvents.f_12001_, SoundSource.HOSTILE, 1.5f, 1.2f);
        }
        if (phantom.m_9236_() instanceof ServerLevel sl) {
            Vec3 mouth = phantom.m_146892_();
            sl.m_8767_(ParticleTypes.f_175830_, mouth.f_82479_, mouth.f_82480_, mouth.f_82481_, 2, 0.2, 0.2, 0.2, 0.0);
        }

        if (charge >= CHARGE_TIME) {
            fireBeam();
        }
    }

    private void fireBeam() {
        if (!(phantom.m_9236_() instanceof ServerLevel sl)) return;
        if (target == null) return;
        Vec3 start = phantom.m_146892_();
        Vec3 end = target.m_146892_();
        Vec3 diff = end.m_82546_(start);
        double len = diff.m_82553_();
        // Two particles per block of beam length, with at least 4 steps: a 10-block beam gives 20
        // steps and 21 points, counting both ends.
        int steps = (int) Math.max(4.0, len * 2.0);
        for (int i = 0; i <= steps; i++) {
            double f = (double) i / (double) steps;
            Vec3 p = start.m_82549_(diff.m_82490_(f));
            sl.m_8767_(ParticleTypes.f_175830_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.05, 0.05, 0.05, 0.0);
        }
        target.m_6469_(phantom.m_269291_().m_269104_(phantom, phantom), DAMAGE);
        sl.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
            SoundEvents.f_12001_, SoundSource.HOSTILE, 1.5f, 0.8f);
        cooldown = COOLDOWN;
    }

    @Override
    public void m_8041_() {
        // The cooldown is left as fireBeam set it.
        target = null;
        charge = 0;
    }
}
