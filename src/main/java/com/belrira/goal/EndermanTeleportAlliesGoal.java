/*
 * Lets an Enderman fetch a distant non-Enderman Monster into its fight when none is close. m_8036_
 * picks the nearest living Monster more than 15 blocks away inside the box grown by 80, but only
 * when the box grown by 15 holds none. m_8056_ records the Enderman's position, moves it beside
 * that ally and enters TELEPORTING_TO_ALLY with a 20-tick timer. When the timer runs out, m_8037_
 * moves the ally near the recorded spot, gives it the Enderman's target and moves the Enderman
 * back. m_8041_ resets the state and sets a 100-call cooldown.
 */
package com.belrira.goal;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;

/**
 * Enderman ramene ses mobs allies pres du combat.
 * Se teleporte a proximite d'un ally hors range, puis le ramene.
 */
public class EndermanTeleportAlliesGoal extends Goal {

    private final EnderMan enderman;
    /**
     * Counted down only in m_8036_, and only after the target check passes, so it does not advance
     * while the Enderman has no living target.
     */
    private int cooldown;
    private enum State { IDLE, TELEPORTING_TO_ALLY, RETURNING_WITH_ALLY }
    private State state = State.IDLE;
    private Monster targetAlly;
    /**
     * Position before the outbound move; m_8037_ returns both the ally and the Enderman to it.
     */
    private double originX, originY, originZ;
    /**
     * m_8045_ needs this above 0 as well as a non-IDLE state.
     */
    private int stateTimer;

    public EndermanTeleportAlliesGoal(EnderMan enderman) {
        this.enderman = enderman;
        this.cooldown = 0;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (this.enderman.m_9236_().f_46443_) return false;
        LivingEntity target = this.enderman.m_5448_();
        if (target == null || !target.m_6084_()) return false;

        if (this.cooldown > 0) {
            this.cooldown--;
            return false;
        }

        // Chercher un ally hors de portee
        List<Monster> nearbyAllies = this.enderman.m_9236_().m_6443_(Monster.class,
                this.enderman.m_20191_().m_82400_(15.0),
                m -> m != this.enderman && m.m_6084_() && !(m instanceof EnderMan));

        // Any living non-Enderman Monster in the 15-block box cancels the fetch.
        if (!nearbyAllies.isEmpty()) return false; // Deja des allies proches

        // 225 is 15 squared, so only monsters farther than 15 blocks from the Enderman qualify.
        List<Monster> distantAllies = this.enderman.m_9236_().m_6443_(Monster.class,
                this.enderman.m_20191_().m_82400_(80.0),
                m -> m != this.enderman && m.m_6084_() && !(m instanceof EnderMan)
                        && this.enderman.m_20280_(m) > 225.0);

        if (distantAllies.isEmpty()) return false;

        // Trouver l'ally le plus proche
        double closestDist = Double.MAX_VALUE;
        for (Monster ally : distantAllies) {
            double dist = this.enderman.m_20280_(ally);
            if (dist < closestDist) {
                closestDist = dist;
                this.targetAlly = ally;
            }
        }

        // The list is non-empty here and every squared distance is below Double.MAX_VALUE, so an
        // ally is always picked.
        return this.targetAlly != null;
    }

    @Override
    public boolean m_8045_() {
        return this.state != State.IDLE && this.stateTimer > 0;
    }

    @Override
    public void m_8056_() {
        this.originX = this.enderman.m_20185_();
        this.originY = this.enderman.m_20186_();
        this.originZ = this.enderman.m_20189_();

        // If the ally died after m_8036_, state stays IDLE, so m_8045_ fails and nothing is moved.
        if (this.targetAlly != null && this.targetAlly.m_6084_()) {
            // Se teleporter pres de l'ally
            this.enderman.m_6021_(
                    this.targetAlly.m_20185_() + (this.enderman.m_217043_().m_188500_() - 0.5) * 2.0,
                    this.targetAlly.m_20186_(),
                    this.targetAlly.m_20189_() + (this.enderman.m_217043_().m_188500_() - 0.5) * 2.0
            );
            this.state = State.TELEPORTING_TO_ALLY;
            // m_8037_ decrements before it checks, so the return happens on the 20th tick after
            // m_8056_.
            this.stateTimer = 20;
        }
    }

    @Override
    public void m_8037_() {
        this.stateTimer--;

        if (this.state == State.TELEPORTING_TO_ALLY && this.stateTimer <= 0) {
            // Ramener l'ally pres du combat
            if (this.targetAlly != null && this.targetAlly.m_6084_()) {
                double offsetX = (this.enderman.m_217043_().m_188500_() - 0.5) * 4.0;
                double offsetZ = (this.enderman.m_217043_().m_188500_() - 0.5) * 4.0;

                this.targetAlly.m_6021_(
                        this.originX + offsetX,
                        this.originY,
                        this.originZ + offsetZ
                );

                // S'assurer que l'ally a une cible
                LivingEntity target = this.enderman.m_5448_();
                if (target != null) {
                    this.targetAlly.m_6710_(target);
                }

                // Revenir au point d'origine
                this.enderman.m_6021_(this.originX, this.originY, this.originZ);
            }
            // Reset even when the ally died meanwhile, so m_8045_ fails on its next check.
            this.state = State.IDLE;
            this.stateTimer = 0;
        }
    }

    @Override
    public void m_8041_() {
        this.state = State.IDLE;
        this.targetAlly = null;
        // m_8036_ then refuses 100 calls in which the Enderman has a living target before it
        // searches again.
        this.cooldown = 100; // Attente avant de reessayer
    }
}
