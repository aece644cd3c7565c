package com.belrira.goal;

import com.belrira.entity.GiantPhantom;

import java.util.EnumSet;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.level.Level;

/**
 * Spawns a hidden "beam drone" Guardian at the mob's eye level so the vanilla guardian beam
 * fires at the mob's target while the mob has line of sight.
 */
public class GuardianLaserGoal extends Goal {

    private final Mob mob;
    private Guardian drone;
    private LivingEntity target;
    private int activeTicks;
    private int cooldown;

    private static final int BEAM_DURATION = 100;   // 5 s per volley: the drone's beam lands after 90 ticks
    private static final int COOLDOWN = 300;         // 15 s between volleys
    private static final double RANGE = 16.0;
    private static final float CHANCE = 0.35F;       // 35 % chance per attempt

    public GuardianLaserGoal(Mob mob) {
        this.mob = mob;
        // A random start below COOLDOWN keeps mobs created together from firing on the same tick.
        this.cooldown = mob.m_217043_().m_188503_(COOLDOWN);
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) return false;
        // Guardians already have the natural beam attack; let them use theirs
        if (mob instanceof Guardian) return false;
        // Don't run while the mob is riding a GiantPhantom
        if (mob.m_20202_() instanceof GiantPhantom) return false;
        if (cooldown > 0) { cooldown--; return false; }

        LivingEntity t = mob.m_5448_();
        if (t == null || !t.m_6084_()) return false;
        // Compared as squared distance: 16 * 16 = 256.
        if (mob.m_20280_(t) > RANGE * RANGE) return false;
        if (!mob.m_21574_().m_148306_(t)) return false;

        if (mob.m_217043_().m_188501_() > CHANCE) {
            cooldown = 60; // short re-roll delay when the dice don't land
            return false;
        }

        this.target = t;
        return true;
    }

    @Override
    public boolean m_8045_() {
        // Ends when the drone or the target is gone, or after BEAM_DURATION ticks, whichever comes
        // first.
        return drone != null && drone.m_6084_() && target != null && target.m_6084_()
               && activeTicks < BEAM_DURATION;
    }

    @Override
    public void m_8056_() {
        this.activeTicks = 0;
        Level level = mob.m_9236_();

        // If creation returns null, the goal starts with no drone and fails its first continue
        // check.
        Guardian g = EntityType.f_20455_.m_20615_(level);
        if (g == null) return;

        // Tag the drone as a beam drone and as friendly
        g.m_20049_("nm_beam_drone");
        g.m_20049_("nightmare_friendly");

        // The drone sits at the mob's eye height and takes the mob's yaw.
        g.m_7678_(mob.m_20185_(), mob.m_20188_(), mob.m_20189_(), mob.m_146908_(), 0);
        g.m_20225_(true);
        g.m_20331_(true);
        g.m_20242_(true);
        g.m_6842_(true);
        level.m_7967_(g);

        // Aim the drone's beam at the target
        g.m_6710_(target);
        this.drone = g;
    }

    @Override
    public void m_8037_() {
        if (drone == null || target == null) {
            return;
        }
        activeTicks++;

        // Pin the drone to the mob's eye level and keep it still
        drone.m_6034_(mob.m_20185_(), mob.m_20188_(), mob.m_20189_());
        // Position and velocity are reset every tick, so the drone stays with the mob as it moves.
        drone.m_20334_(0.0D, 0.0D, 0.0D);

        // Maintain aggro on the target each tick (so the beam stays on)
        drone.m_6710_(target);

        // Make the mob face the target
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
    }

    @Override
    public void m_8041_() {
        // The drone is removed however the goal ends, so none outlives its volley.
        if (drone != null && drone.m_6084_()) {
            drone.m_146870_();
        }
        drone = null;
        target = null;
        // The full cooldown applies after every volley, including one cut short.
        cooldown = COOLDOWN;
    }
}
