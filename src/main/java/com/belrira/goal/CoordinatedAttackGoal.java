package com.belrira.goal;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * Coordonne les mobs allies pour attaquer simultanement,
 * en attribuant des angles a chaque allie de maniere circulaire.
 */
public class CoordinatedAttackGoal extends Goal {

    private final Mob mob;
    private final double speed;
    private final double coordinationRange;
    private int tickCounter;
    private LivingEntity target;

    public CoordinatedAttackGoal(Mob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        this.coordinationRange = 10.0;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // tickCounter advances in m_8037_ and, while idle, here; it is reset to 0 in m_8056_, so a
        // nonzero counter lets this pass only on multiples of 60.
        if (this.tickCounter > 0 && this.tickCounter % 60 != 0) {
            this.tickCounter++;
            return false;
        }

        LivingEntity currentTarget = this.mob.m_5448_();
        if (currentTarget == null || !currentTarget.m_6084_()) {
            return false;
        }

        // Besoin de 2+ allies pour se coordonner
        List<Mob> allies = getNearbyAllies();
        if (allies.size() < 2) {
            return false;
        }

        this.target = currentTarget;
        return true;
    }

    @Override
    public boolean m_8045_() {
        return this.target != null && this.target.m_6084_() && this.mob.m_5448_() != null;
    }

    @Override
    public void m_8056_() {
        this.tickCounter = 0;
    }

    @Override
    public void m_8037_() {
        this.tickCounter++;

        // Repositions on every 40th call only; since m_8056_ resets the counter to 0, the first
        // move comes on the 40th call.
        if (this.tickCounter % 40 != 0) return;

        if (this.target == null) return;

        List<Mob> allies = getNearbyAllies();
        // Slots are spread evenly over the circle, e.g. 3 allies plus this mob gives 4 slots, pi/2
        // apart.
        int totalCount = allies.size() + 1; // +1 pour le mob lui-meme

        // Assigner un angle a chaque ally autour de la cible
        double angleStep = 2.0 * Math.PI / totalCount;
        // myIndex counts allies whose m_19879_ is lower than this mob's, giving a slot from 0 to
        // allies.size().
        int myIndex = 0;
        for (int i = 0; i < allies.size(); i++) {
            // Utiliser l'ID de l'entite comme proxy d'index
            if (allies.get(i).m_19879_() < this.mob.m_19879_()) {
                myIndex++;
            }
        }

        double angle = angleStep * myIndex;
        double surroundRadius = 4.0;

        // Slot point on a circle of radius 4 around the target; slot 1 of 4 has angle pi/2, an
        // offset of (0, 4) on X/Z.
        double targetX = this.target.m_20185_() + Math.cos(angle) * surroundRadius;
        double targetZ = this.target.m_20189_() + Math.sin(angle) * surroundRadius;

        // Se deplacer vers la position assignee
        this.mob.m_21573_().m_26519_(targetX, this.target.m_20186_(), targetZ, this.speed);

        // Signaler la cible aux allies
        for (Mob ally : allies) {
            // Only allies with no target get this one, and only when it is a Player.
            if (ally.m_5448_() == null && this.target instanceof Player) {
                ally.m_6710_(this.target);
            }
        }
    }

    @Override
    public void m_8041_() {
        this.target = null;
    }

    private List<Mob> getNearbyAllies() {
        // Allies are live mobs of exactly this mob's class within 10 blocks of its bounding box,
        // so subclasses do not count.
        return this.mob.m_9236_().m_6443_(Mob.class,
                this.mob.m_20191_().m_82400_(this.coordinationRange),
                candidate -> candidate != this.mob
                        && candidate.m_6084_()
                        && candidate.getClass() == this.mob.getClass()
        );
    }
}
