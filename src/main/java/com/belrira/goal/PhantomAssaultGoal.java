package com.belrira.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

// Mob rides a freshly spawned phantom up toward an elevated target, then descends
// and dismounts once it is near the ground. Cooldown after each attempt so it
// doesn't loop forever.
public class PhantomAssaultGoal extends Goal {

    /**
     * Goal state is written in m_8056_ and reset in m_8041_. Only cooldown carries over between
     * attempts.
     */
    private final Mob mob;
    private Phantom phantom;
    private LivingEntity target;
    private boolean descending;
    private boolean landed;
    /**
     * Counted down only inside m_8036_, so it runs down only while that check is being called.
     */
    private int cooldown; // ticks until we can try again

    // Minimum height of the target above the mob before an attempt starts.
    private static final double TRIGGER_HEIGHT = 12.0;
    /**
     * Example: with the surface column at 64, a target at y 70.5 is aerial (6.5 > 6), but one at y
     * 70 is not.
     */
    private static final double AERIAL_HEIGHT = 6.0;
    private static final double FLY_SPEED = 0.7;
    private static final int COOLDOWN = 100; // 5s between attempts

    public PhantomAssaultGoal(Mob mob) {
        this.mob = mob;
        // No flags, so the mob's other goals are not blocked while this one runs.
        this.m_7021_(EnumSet.noneOf(Goal.Flag.class));
    }

    // True "aerial" = really elevated off the ground. Not just "not on the ground",
    // which is true while walking normal terrain too.
    private boolean isAerial(LivingEntity e) {
        int surface = e.m_9236_().m_6924_(Heightmap.Types.WORLD_SURFACE,
            e.m_146903_(), e.m_146907_());
        // A negative difference, under an overhang, is never aerial.
        return e.m_20186_() - surface > AERIAL_HEIGHT;
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) return false;
        // Each call during cooldown uses one tick and refuses, whatever the other conditions are.
        if (cooldown > 0) { cooldown--; return false; }
        // Blazes and vexes never use this goal.
        if (mob instanceof Blaze
            || mob instanceof Vex) return false;
        if (mob.m_20159_()) return false;
        LivingEntity t = mob.m_5448_();
        if (t == null || !t.m_6084_()) return false;
        // Only fires when the target is well above the mob.
        if (t.m_20186_() - mob.m_20186_() < TRIGGER_HEIGHT) return false;
        // Need air 4 blocks up, where the phantom spawns, and in the block above that.
        BlockPos head = BlockPos.m_274561_(mob.m_20185_(), mob.m_20186_() + 4.0, mob.m_20189_());
        if (!mob.m_9236_().m_8055_(head).m_60795_() || !mob.m_9236_().m_8055_(head.m_7494_()).m_60795_()) return false;
        // Kept only once every check passes; m_8056_ aims the phantom with it.
        this.target = t;
        return true;
    }

    @Override
    public boolean m_8045_() {
        // landed is set when spawning or mounting fails, so a failed start ends at the next check.
        return phantom != null && phantom.m_6084_() && mob.m_20202_() == phantom && !landed;
    }

    @Override
    public void m_8056_() {
        descending = false;
        landed = false;
        Level level = mob.m_9236_();
        Phantom p = EntityType.f_20509_.m_20615_(level);
        // phantom stays null here, so m_8037_ does nothing and m_8041_ only resets state and sets
        // the cooldown.
        if (p == null) { landed = true; return; }
        // Same +4 offset as the air check in m_8036_; keep the two in step.
        p.m_7678_(mob.m_20185_(), mob.m_20186_() + 4.0, mob.m_20189_(), mob.m_146908_(), 0.0F);
        // Initial upward push.
        p.m_20334_(0.0, 0.3, 0.0);
        level.m_7967_(p);
        if (mob.m_7998_(p, true)) {
            phantom = p;
            // Aim the phantom at the rider's target.
            p.m_6710_(target);
        } else {
            // The phantom was already added to the level, so it is taken out again when mounting
            // fails.
            p.m_146870_();
            landed = true;
        }
    }

    @Override
    public void m_8037_() {
        if (phantom == null) return;

        if (!descending) {
            // Steer toward the target's eyes while it stays elevated.
            LivingEntity t = target;
            if (t != null && t.m_6084_() && isAerial(t)) {
                Vec3 dir = t.m_146892_().m_82546_(phantom.m_20182_());
                double len = dir.m_82553_();
                // Within 2 blocks the velocity is left alone, which also keeps the divide by len
                // away from zero.
                if (len > 2.0) {
                    Vec3 vel = dir.m_82490_(FLY_SPEED / len);
                    Vec3 cur = phantom.m_20184_();
                    // Blend is 40% old and 60% new. Example: old y 0.3 and straight up gives 0.12
                    // + 0.42 = 0.54.
                    phantom.m_20256_(cur.m_82490_(0.4).m_82549_(vel.m_82490_(0.6)));
                    phantom.f_19812_ = true;
                }
                // Always face the target.
                phantom.m_21563_().m_24960_(t, 30.0F, 30.0F);
                phantom.m_6710_(t);
                mob.m_6710_(t);
                return;
            }
            // Never cleared until m_8041_, so steering does not resume even if the target climbs
            // again.
            descending = true;
        }

        // Descend: only ever drop, and dismount once near the ground or on it.
        int surface = phantom.m_9236_().m_6924_(Heightmap.Types.WORLD_SURFACE,
            phantom.m_146903_(), phantom.m_146907_());
        double aboveGround = phantom.m_20186_() - surface;
        // Also catches a negative height, when the surface column is above the phantom.
        if (aboveGround <= 1.5 || phantom.m_20096_()) {
            mob.m_8127_();
            landed = true;
            return;
        }
        Vec3 cur = phantom.m_20184_();
        // Sink speed is a tenth of the height, capped at 0.5. Example: 20 above gives 0.5, 3 above
        // gives 0.3. Horizontal speed drops 40% per tick.
        phantom.m_20334_(cur.f_82479_ * 0.6, Math.max(-0.5, -aboveGround * 0.1), cur.f_82481_ * 0.6);
        phantom.f_19812_ = true;
    }

    @Override
    public void m_8041_() {
        if (phantom != null) {
            if (mob.m_20202_() == phantom) {
                // Dismount comes before the phantom is removed.
                mob.m_8127_();
            }
            if (phantom.m_6084_()) phantom.m_146870_();
        }
        phantom = null;
        target = null;
        descending = false;
        landed = false;
        // Set on every stop, including failed spawns.
        cooldown = COOLDOWN;
    }
}
