/*
 * Drives a skeleton's fight against its current target by choosing, on each m_8037_ call, one of
 * three behaviours: firing upward at a target nearly overhead, melee with exchanged hands, or
 * ranged fire while holding a distance band. Melee entry and exit use separate thresholds. The
 * main and off hand stacks are exchanged on entry and exchanged back on exit or in m_8041_, with
 * swappedWeapons making sure each exchange is undone once. The ranged and shoot-up paths share
 * attackCooldown, while melee keeps its own meleeAttackCooldown.
 */
package com.belrira.goal;

import com.belrira.entity.GiantPhantom;
import com.belrira.entity.GiantSpider;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Puts the skeleton into a "bow sniper" state.
 *
 * Keeps the target at a preferred distance, retreating or approaching as needed,
 * strafes while shooting, shoots straight up at targets directly above, and swaps
 * to the offhand weapon for melee when the target gets too close.
 */
public class SniperBowGoal extends Goal {

    private final AbstractSkeleton mob;
    private LivingEntity target;
    private int attackCooldown;
    private int strafeTimer;
    /**
     * Picks which perpendicular side the strafe move goes to; it is seeded at random in m_8056_
     * and flipped at random in tickRanged.
     */
    private boolean strafeRight;
    /**
     * Counts down only while the target stays inside PREFERRED_MIN_DIST, so after a successful
     * retreat order the next one waits for 30 more close-range calls.
     */
    private int retreatCooldown;

    private boolean inMeleeMode = false;
    /**
     * True while the main and off hand stacks are exchanged; every swap-back checks it, so a pair
     * is never exchanged twice in the same direction.
     */
    private boolean swappedWeapons = false;
    private int meleeAttackCooldown = 0;

    private static final double PREFERRED_MIN_DIST = 12.0;
    private static final double PREFERRED_MAX_DIST = 25.0;
    private static final double MELEE_ENTER_DIST = 4.0;
    /**
     * Entry below 4 and exit above 7 form a band: a target at distance 5 keeps whichever mode is
     * already active, so the hands do not flip on every call near one threshold.
     */
    private static final double MELEE_EXIT_DIST = 7.0;
    private static final int RANGED_ATTACK_INTERVAL = 25;

    public SniperBowGoal(AbstractSkeleton mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Only the start check looks at the vehicle; m_8045_ has no such test, so a goal already
        // running keeps going after the skeleton mounts a GiantPhantom or GiantSpider.
        if (mob.m_20202_() instanceof GiantPhantom || mob.m_20202_() instanceof GiantSpider) return false;

        LivingEntity t = mob.m_5448_();
        return t != null && t.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity t = mob.m_5448_();
        return t != null && t.m_6084_();
    }

    @Override
    public void m_8056_() {
        this.target = mob.m_5448_();
        this.attackCooldown = 10;
        this.strafeTimer = 0;
        this.strafeRight = mob.m_217043_().m_188499_();
        this.retreatCooldown = 0;
        this.inMeleeMode = false;
        this.swappedWeapons = false;
        this.meleeAttackCooldown = 0;
        // Set true here and back to false in m_8041_.
        mob.m_21561_(true);
    }

    @Override
    public void m_8037_() {
        // The target is re-read from the mob only when the cached one is null or fails m_6084_; a
        // live cached target is kept even if the mob's own target has changed.
        if (target == null || !target.m_6084_()) {
            target = mob.m_5448_();
            if (target == null) return;
        }

        double dist = mob.m_20270_(target);
        mob.m_21563_().m_24960_(target, 30.0f, 30.0f);

        double dx = target.m_20185_() - mob.m_20185_();
        double dz = target.m_20189_() - mob.m_20189_();
        double horizDist = Math.sqrt(dx * dx + dz * dz);
        double dy = target.m_20186_() - mob.m_20186_();

        // The overhead test runs before the melee checks: a target 1 block across and 3 above
        // (horizDist 1 < 4, dy 3 > 2) gets shot at upward and ends melee mode, and the melee entry
        // test is not reached on that call.
        if (horizDist < MELEE_ENTER_DIST && dy > 2.0) {
            if (inMeleeMode) {
                exitMeleeMode();
            }
            tickShootUp();
            return;
        }

        if (!inMeleeMode && dist < MELEE_ENTER_DIST) {
            enterMeleeMode();
        } else if (inMeleeMode && dist > MELEE_EXIT_DIST) {
            exitMeleeMode();
        }

        if (inMeleeMode) {
            tickMelee(dist);
        } else {
            tickRanged(dist);
        }
    }

    private void tickRanged(double dist) {
        // Below 12 the mob retreats, above 25 it paths in at 0.8, and in between it strafes; the
        // shot logic below runs after every one of these branches.
        if (dist < PREFERRED_MIN_DIST) {
            if (retreatCooldown <= 0) {
                // When no position comes back, retreatCooldown stays at 0 and the lookup is tried
                // again on the next call.
                Vec3 away = DefaultRandomPos.m_148407_(mob, 16, 7, target.m_20182_());
                if (away != null) {
                    mob.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, 1.0);
                    retreatCooldown = 30;
                }
            } else {
                retreatCooldown--;
            }
        } else if (dist > PREFERRED_MAX_DIST) {
            mob.m_21573_().m_5624_(target, 0.8);
        } else {
            strafeTimer++;
            // A new sideways move is ordered only on every 20th call inside the band; strafeTimer
            // keeps its count across leaving and re-entering the band.
            if (strafeTimer % 20 == 0) {
                // Direction to the target with y set to 0; for a unit direction (1,0,0) the strafe
                // is (0,0,1) when strafeRight is set and (0,0,-1) otherwise, so the mob steps 3
                // blocks sideways.
                Vec3 toTarget = new Vec3(target.m_20185_() - mob.m_20185_(), 0, target.m_20189_() - mob.m_20189_()).m_82541_();
                double strafeX = strafeRight ? -toTarget.f_82481_ : toTarget.f_82481_;
                double strafeZ = strafeRight ? toTarget.f_82479_ : -toTarget.f_82479_;
                mob.m_21573_().m_26519_(
                        mob.m_20185_() + strafeX * 3.0,
                        mob.m_20186_(),
                        mob.m_20189_() + strafeZ * 3.0,
                        0.8);
                // After each strafe move the side flips when m_188503_(3) yields 0.
                if (mob.m_217043_().m_188503_(3) == 0) {
                    strafeRight = !strafeRight;
                }
            }
        }

        if (attackCooldown > 0) {
            attackCooldown--;
        }

        // Because the decrement runs before this test, a shot fires on the 25th call after the
        // previous one.
        if (attackCooldown <= 0) {
            mob.m_6504_(target, 1.0f);
            attackCooldown = RANGED_ATTACK_INTERVAL;
        }
    }

    private void tickShootUp() {
        // Movement is stopped while firing upward; the shot timer is the same attackCooldown the
        // ranged path uses, so switching between the two does not reset it.
        mob.m_21573_().m_26573_();

        if (attackCooldown > 0) {
            attackCooldown--;
        }

        if (attackCooldown <= 0) {
            mob.m_6504_(target, 1.0f);
            attackCooldown = RANGED_ATTACK_INTERVAL;
        }
    }

    private void tickMelee(double dist) {
        // The path to the target is reissued on every melee call, at speed 1.0.
        mob.m_21573_().m_5624_(target, 1.0);

        if (meleeAttackCooldown > 0) {
            meleeAttackCooldown--;
        }

        // Hits land only inside 2.5 and at most once per 15 calls; between 2.5 and the exit
        // distance the mob only chases.
        if (dist < 2.5 && meleeAttackCooldown <= 0) {
            mob.m_6674_(InteractionHand.MAIN_HAND);
            mob.m_7327_(target);
            meleeAttackCooldown = 15;
        }
    }

    private void enterMeleeMode() {
        inMeleeMode = true;
        // This guard stops a re-entry from exchanging back a pair that is still swapped.
        if (!swappedWeapons) {
            ItemStack mainhand = mob.m_6844_(EquipmentSlot.MAINHAND);
            ItemStack offhand = mob.m_6844_(EquipmentSlot.OFFHAND);
            mob.m_8061_(EquipmentSlot.MAINHAND, offhand);
            mob.m_8061_(EquipmentSlot.OFFHAND, mainhand);
            swappedWeapons = true;
        }
        // The first melee hit waits 5 calls after entering.
        meleeAttackCooldown = 5;
    }

    private void exitMeleeMode() {
        inMeleeMode = false;
        if (swappedWeapons) {
            ItemStack mainhand = mob.m_6844_(EquipmentSlot.MAINHAND);
            ItemStack offhand = mob.m_6844_(EquipmentSlot.OFFHAND);
            mob.m_8061_(EquipmentSlot.MAINHAND, offhand);
            mob.m_8061_(EquipmentSlot.OFFHAND, mainhand);
            swappedWeapons = false;
        }
        // After leaving melee, the first arrow comes on the 10th following ranged call, counting
        // the decrement in tickRanged.
        attackCooldown = 10;
    }

    @Override
    public void m_8041_() {
        // Undoes any exchange left over from melee, so the stacks go back to the slots they held
        // before enterMeleeMode.
        if (swappedWeapons) {
            ItemStack mainhand = mob.m_6844_(EquipmentSlot.MAINHAND);
            ItemStack offhand = mob.m_6844_(EquipmentSlot.OFFHAND);
            mob.m_8061_(EquipmentSlot.MAINHAND, offhand);
            mob.m_8061_(EquipmentSlot.OFFHAND, mainhand);
            swappedWeapons = false;
        }
        inMeleeMode = false;
        mob.m_21561_(false);
        target = null;
        mob.m_21573_().m_26573_();
    }
}
