package com.belrira.goal;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;

/**
 * Handles skeletons in melee mode.
 *
 * Logic:
 * - If target gets close enough, enter melee mode (swap to axe)
 * - Stay in melee until target moves far enough away, then swap back to bow
 */
public class SkeletonMeleeGoal extends Goal {

    private final PathfinderMob mob;
    private final double speed;

    // Engage melee when target is within 5 blocks
    private static final double ENGAGE_RANGE_SQ = 25.0;
    /**
     * Distances are squared to avoid a square root: 25 = 5², 6.25 = 2.5², and the exit at 49 = 7².
     * The gap between 5 and 7 keeps the goal from starting and stopping on every call near one
     * edge.
     */
    private static final double ATTACK_RANGE_SQ = 6.25;  // 2.5 blocks

    private LivingEntity target;
    private int attackCooldown;
    private int pathRecalcTimer;
    private boolean swappedWeapons;

    public SkeletonMeleeGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity t = mob.m_5448_();
        if (t == null || !t.m_6084_()) return false;
        return mob.m_20280_(t) <= ENGAGE_RANGE_SQ;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity t = mob.m_5448_();
        if (t == null || !t.m_6084_()) return false;
        // Exit melee when target is beyond 7 blocks
        return mob.m_20280_(t) <= 49;
    }

    @Override
    public void m_8056_() {
        this.target = mob.m_5448_();
        this.attackCooldown = 0;
        this.pathRecalcTimer = 0;
        this.swappedWeapons = false;
        // This only exchanges the two hands and never checks what either holds, so the main hand
        // gets whatever the offhand had.
        swapToAxe();
    }

    @Override
    public void m_8037_() {
        // Follows the mob's current target, the one m_8045_ judges.
        target = mob.m_5448_();
        if (target == null || !target.m_6084_()) return;

        mob.m_21563_().m_24960_(target, 30.0f, 30.0f);

        // Recalculate path to target periodically
        pathRecalcTimer--;
        if (pathRecalcTimer <= 0) {
            // The path is recomputed every 10 calls; the timer starts at 0, so the first call
            // paths at once.
            pathRecalcTimer = 10;
            mob.m_21573_().m_5624_(target, speed);
        }

        double distSq = mob.m_20280_(target);

        if (attackCooldown > 0) attackCooldown--;

        // The first hit comes at once because the cooldown starts at 0; later hits are at least 15
        // calls apart.
        if (distSq <= ATTACK_RANGE_SQ && attackCooldown <= 0) {
            mob.m_6674_(InteractionHand.MAIN_HAND);
            mob.m_7327_(target);
            attackCooldown = 15;
        }
    }

    @Override
    public void m_8041_() {
        // The hands are swapped back only if they were swapped, so they end as they were before
        // m_8056_.
        if (swappedWeapons) {
            swapToBow();
        }
        this.target = null;
    }

    private void swapToAxe() {
        ItemStack mainhand = mob.m_6844_(EquipmentSlot.MAINHAND);
        ItemStack offhand = mob.m_6844_(EquipmentSlot.OFFHAND);
        mob.m_8061_(EquipmentSlot.MAINHAND, offhand);
        mob.m_8061_(EquipmentSlot.OFFHAND, mainhand);
        this.swappedWeapons = true;
    }

    /**
     * This is the same plain exchange as swapToAxe. The two cancel out only if each is called
     * exactly once per start and stop.
     */
    private void swapToBow() {
        ItemStack mainhand = mob.m_6844_(EquipmentSlot.MAINHAND);
        ItemStack offhand = mob.m_6844_(EquipmentSlot.OFFHAND);
        mob.m_8061_(EquipmentSlot.MAINHAND, offhand);
        mob.m_8061_(EquipmentSlot.OFFHAND, mainhand);
        this.swappedWeapons = false;
    }
}
