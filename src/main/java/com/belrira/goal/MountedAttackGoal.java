package com.belrira.goal;

import com.belrira.entity.GiantPhantom;
import com.belrira.entity.GiantSpider;
import com.belrira.entity.ZombieCamel;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.monster.Ravager;

/**
 * Makes passenger mobs attack while they are riding a Phantom, Guardian,
 * Ravager or ZombieCamel.
 *
 * For ranged mobs (RangedAttackMob): fires projectiles at the target.
 * For other mobs: swings and hits when the target comes within 3 blocks.
 */
public class MountedAttackGoal extends Goal {

    private final Mob mob;
    private int cooldown;

    public MountedAttackGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.LOOK)); // locks head-look during attack
    }

    private LivingEntity findTarget() {
        LivingEntity t = mob.m_5448_();
        // The vehicle's target is used when the mob has none or its own fails m_6084_.
        if ((t == null || !t.m_6084_()) && mob.m_20202_() instanceof Mob vehicle) {
            t = vehicle.m_5448_();
        }
        return t;
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) return false;
        if (mob.m_20202_() instanceof GiantPhantom) return false;
        // Spider riders are handled by MountedTNTBombGoal
        if (mob.m_20202_() instanceof GiantSpider) return false;
        // Only mobs riding one of these four vehicle types get mounted attacks.
        if (!(mob.m_20202_() instanceof Phantom)
                && !(mob.m_20202_() instanceof Guardian)
                && !(mob.m_20202_() instanceof Ravager)
                && !(mob.m_20202_() instanceof ZombieCamel)) return false;
        LivingEntity t = findTarget();
        return t != null && t.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        // The full start check reruns, so dismounting or losing every target ends the goal.
        return m_8036_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = findTarget();
        if (target == null) return;

        // Track target so projectiles fire in the right direction
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);

        // Force-set target so attacks register
        if (mob.m_5448_() == null) {
            mob.m_6710_(target);
        }

        // The cooldown is never reset when the goal starts, so it carries over between runs.
        if (cooldown > 0) {
            cooldown--;
            return;
        }

        double dist = mob.m_20270_(target);

        // If the range or m_148306_ test fails, no cooldown is set and the next tick tries again.
        if (mob instanceof RangedAttackMob rangedMob) {
            // Fire projectile when target is in range and we can see them
            if (dist <= 40.0 && mob.m_21574_().m_148306_(target)) {
                rangedMob.m_6504_(target, 1.0F);
                cooldown = 30; // ticks between shots
            }
        } else {
            // Melee mob — hit when in attack range
            if (dist <= 3.0) {
                mob.m_6674_(InteractionHand.MAIN_HAND);
                mob.m_7327_(target);
                cooldown = 15; // ticks between melee hits
            }
        }
    }
}
