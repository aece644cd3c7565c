/*
 * While a mob that is neither a Guardian nor a Drowned is in water and has a target or finds a
 * player, this spawns a Guardian under it, sets both on the same target, and removes the mount
 * when the ride ends. m_8036_ checks the rider and picks a target, and m_8056_ builds, spawns and
 * mounts the Guardian. m_8037_ tracks how long both stay out of water and keeps both targeted.
 * m_8041_ dismounts the mob, removes the mount and starts a short cooldown, so each run spawns a
 * fresh mount.
 */
package com.belrira.goal;

import com.belrira.event.MobSpawnModifier;

import java.util.EnumSet;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class WaterMountGuardianGoal extends Goal {
    private final Mob mob;
    private Guardian mount;
    private LivingEntity target;
    private int activeTicks;
    private int dryTicks;
    private int cooldown;

    private static final double ACQUIRE_RANGE = 48.0D;
    private static final double MOUNT_SPEED = 2.0D;
    private static final int MAX_ACTIVE_TICKS = 300;
    private static final int MAX_DRY_TICKS = 40;
    private static final int RESTART_COOLDOWN = 40;

    public WaterMountGuardianGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    /**
     * Keeps a live existing target first. Otherwise it takes the result of the level's m_45930_
     * query within ACQUIRE_RANGE, rejecting it when m_7500_ or m_5833_ is true.
     */
    private LivingEntity acquireTarget() {
        LivingEntity t = mob.m_5448_();
        if (t != null && t.m_6084_()) return t;
        Player p = mob.m_9236_().m_45930_(mob, ACQUIRE_RANGE);
        if (p != null && p.m_6084_() && !p.m_7500_() && !p.m_5833_()) return p;
        return null;
    }

    private boolean shouldCharge() {
        return mob.m_20069_();
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) return false;
        // Counted down here before any other check, so RESTART_COOLDOWN spans 40 calls.
        if (cooldown > 0) { cooldown--; return false; }
        if (mob instanceof Guardian || mob instanceof Drowned) return false;
        if (mob.m_20159_()) return false;
        if (!shouldCharge()) return false;

        target = acquireTarget();
        return target != null;
    }

    @Override
    public boolean m_8045_() {
        // The run ends as soon as the mount dies or the mob is no longer riding it.
        if (mount == null || !mount.m_6084_()) return false;
        if (mob.m_20202_() != mount) return false;
        // Give up once both rider and mount have been out of water too long
        return dryTicks <= MAX_DRY_TICKS;
    }

    @Override
    public void m_8056_() {
        activeTicks = 0;
        dryTicks = 0;

        Level level = mob.m_9236_();
        Guardian g;
        if (MobSpawnModifier.isBigMob(mob)) {
            g = EntityType.f_20563_.m_20615_(level);
        } else {
            g = EntityType.f_20455_.m_20615_(level);
        }
        // With no Guardian made, mount stays null and m_8045_ ends the run at once.
        if (g == null) return;

        g.m_7678_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), mob.m_146908_(), 0.0F);
        g.m_20049_("nightmare_friendly");
        // Applied only when m_21051_ returns an attribute instance.
        if (g.m_21051_(Attributes.f_22279_) != null) {
            g.m_21051_(Attributes.f_22279_).m_22100_(MOUNT_SPEED);
        }
        // The Guardian is added to the level before the ride is attempted, so a failed ride must
        // remove it again below.
        level.m_7967_(g);

        g.f_21345_.m_25352_(0, new GuardianChargeTargetGoal(g));

        // Targets are set on both only once the ride succeeds.
        if (mob.m_7998_(g, true)) {
            mount = g;
            mob.m_6710_(target);
            g.m_6710_(target);
        } else {
            g.m_146870_();
        }
    }

    @Override
    public void m_8037_() {
        if (mount == null) return;
        activeTicks++;
        // dryTicks resets whenever either entity is in water, so the run ends only after 41
        // consecutive ticks with both dry, since MAX_DRY_TICKS is 40 and m_8045_ uses <=.
        if (!mount.m_20069_() && !mob.m_20069_()) {
            dryTicks++;
        } else {
            dryTicks = 0;
        }

        if (target == null || !target.m_6084_()) {
            target = acquireTarget();
            // With no replacement target, rider and mount keep whatever target they last had.
            if (target == null) return;
        }

        mob.m_6710_(target);
        mount.m_6710_(target);
    }

    @Override
    public void m_8041_() {
        if (mob.m_20202_() == mount) mob.m_8127_();
        if (mount != null && mount.m_6084_()) mount.m_146870_();
        mount = null;
        target = null;
        // Set on every stop, including one after a failed mount.
        cooldown = RESTART_COOLDOWN;
    }
}
