/*
 * Defines a soldier mob that fights monsters in strike-and-back-off bursts, wanders to random
 * surface points when idle, and keeps a saved skin number. Every 5 ticks, the per-tick m_8107_
 * clears f_50033_ blocks at its feet and head. When its target is a Skeleton, it starts using an
 * f_42740_ held in the offhand, and stops offhand use once the target is no longer a Skeleton.
 * SoldierMeleeGoal drives the fighting and PatrolVillageGoal drives the wandering. m_6573_ and
 * m_6785_ both return false whatever they are given.
 */
package com.belrira.entity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class VillageSoldier extends PathfinderMob {

    /**
     * Rolled once per construction from m_188503_(8), then replaced by the saved value on reload.
     */
    private int skinVariant;

    public VillageSoldier(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.skinVariant = this.f_19796_.m_188503_(8);
        this.m_21530_();
    }

    /**
     * Returns the stored number. After a load nothing limits it to 0 to 7, because m_7378_ copies
     * whatever int was saved.
     */
    public int getSkinVariant() {
        return this.skinVariant;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("SkinVariant", this.skinVariant);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // If the key is missing, the freshly rolled value is kept instead of being reset to 0.
        if (tag.m_128441_("SkinVariant")) {
            this.skinVariant = tag.m_128451_("SkinVariant");
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
            .m_22268_(Attributes.f_22276_, 50.0)
            .m_22268_(Attributes.f_22281_, 16.0)
            .m_22268_(Attributes.f_22279_, 0.36)
            .m_22268_(Attributes.f_22277_, 50.0)
            .m_22268_(Attributes.f_22278_, 0.4)
            .m_22268_(Attributes.f_22284_, 20.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Patrol at priority 5 ranks below both this custom melee goal and
        // MoveTowardsRestrictionGoal (4).
        this.f_21345_.m_25352_(1, new SoldierMeleeGoal(this));
        this.f_21345_.m_25352_(4, new MoveTowardsRestrictionGoal(this, 1.0));
        this.f_21345_.m_25352_(5, new PatrolVillageGoal(this));
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, VillageSoldier.class));
        // Targets the nearest Monster without the nightmare_friendly tag, with random interval 10
        // and sight required.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Monster.class, 10, true, false,
            target -> !target.m_19880_().contains("nightmare_friendly")));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Break cobwebs at feet and head level every 5 ticks
        if (!this.m_9236_().f_46443_ && this.f_19797_ % 5 == 0) {
            // Checks the block at the mob's position and the one directly above it, passing false
            // to m_46961_ for each.
            BlockPos feetPos = this.m_20183_();
            net.minecraft.world.level.block.state.BlockState feetState = this.m_9236_().m_8055_(feetPos);
            if (feetState.m_60734_() == net.minecraft.world.level.block.Blocks.f_50033_) {
                this.m_9236_().m_46961_(feetPos, false);
            }
            BlockPos headPos = feetPos.m_7494_();
            net.minecraft.world.level.block.state.BlockState headState = this.m_9236_().m_8055_(headPos);
            if (headState.m_60734_() == net.minecraft.world.level.block.Blocks.f_50033_) {
                this.m_9236_().m_46961_(headPos, false);
            }
        }
        // While the target is a Skeleton and nothing is in use, it starts using the offhand item
        // only if that item is f_42740_. Any other offhand item is left alone.
        if (!this.m_9236_().f_46443_ && this.m_5448_() instanceof net.minecraft.world.entity.monster.Skeleton) {
            if (!this.m_6117_()) {
                ItemStack offhand = this.m_21120_(InteractionHand.OFF_HAND);
                if (offhand.m_150930_(Items.f_42740_)) {
                    this.m_6672_(InteractionHand.OFF_HAND);
                }
            }
        } else if (!this.m_9236_().f_46443_ && this.m_6117_() && this.m_7655_() == InteractionHand.OFF_HAND) {
            // Server side only, like the branch above. It stops only offhand use and leaves
            // main-hand use alone.
            this.m_5810_();
        }
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    public boolean m_6785_(double dist) {
        return false;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    /**
     * Replaces MeleeAttackGoal's per-tick logic with a loop of retreat, strike or chase, driven by
     * two counters. A strike needs m_20270_ within 2.5 and a cooldown of 0, then sets
     * attackCooldown to 15 and retreatTicks to 12. The cooldown keeps falling during the retreat
     * and is 3 when the retreat ends, so the earliest next strike comes 15 ticks after the last.
     */
    static class SoldierMeleeGoal extends MeleeAttackGoal {

        private final VillageSoldier soldier;
        /**
         * Holds the ticks of backing away left. While this is above 0, the goal neither attacks
         * nor chases.
         */
        private int retreatTicks;
        /**
         * Holds the ticks until another strike is allowed. It decreases on every tick that reaches
         * the countdown, retreat ticks included.
         */
        private int attackCooldown;

        public SoldierMeleeGoal(VillageSoldier soldier) {
            super(soldier, 1.2, true);
            this.soldier = soldier;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = this.soldier.m_5448_();
            // Returns before either counter changes, so both pause while there is no living
            // target.
            if (target == null || !target.m_6084_()) return;

            this.soldier.m_21563_().m_24960_(target, 30.0F, 30.0F);

            // This distance decides reach, while the retreat below uses only the x and z offsets.
            double dist = this.soldier.m_20270_(target);
            double attackReach = 2.5;

            if (this.attackCooldown > 0) this.attackCooldown--;

            if (this.retreatTicks > 0) {
                this.retreatTicks--;
                double dx = this.soldier.m_20185_() - target.m_20185_();
                double dz = this.soldier.m_20189_() - target.m_20189_();
                double len = Math.sqrt(dx * dx + dz * dz);
                // Skips the move when the soldier stands almost exactly above or below the target,
                // avoiding division by a near-zero length.
                if (len > 0.01) {
                    // Heads for a point 5 blocks directly away from the target, at the soldier's
                    // own y and speed 1.3. For example, standing 3 east of the target gives a
                    // point 8 east of it.
                    this.soldier.m_21573_().m_26519_(
                        this.soldier.m_20185_() + dx / len * 5.0,
                        this.soldier.m_20186_(),
                        this.soldier.m_20189_() + dz / len * 5.0,
                        1.3
                    );
                }
            } else if (dist <= attackReach && this.attackCooldown <= 0) {
                this.soldier.m_6674_(InteractionHand.MAIN_HAND);
                this.soldier.m_7327_(target);
                this.attackCooldown = 15;
                this.retreatTicks = 12;
            } else if (dist > attackReach) {
                double speed = target instanceof net.minecraft.world.entity.monster.Skeleton ? 0.8 : 1.3;
                this.soldier.m_21573_().m_5624_(target, speed);
            }
        }

        @Override
        public boolean m_8036_() {
            // Uses the same test as m_8045_, without calling the superclass: the goal starts and
            // continues only while a living target exists.
            return this.soldier.m_5448_() != null && this.soldier.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return this.soldier.m_5448_() != null && this.soldier.m_5448_().m_6084_();
        }
    }

    /**
     * Moves the idle soldier to random surface points near it. It claims only the MOVE flag.
     */
    static class PatrolVillageGoal extends Goal {

        private final VillageSoldier soldier;
        private BlockPos patrolTarget;
        private int cooldown;

        public PatrolVillageGoal(VillageSoldier soldier) {
            this.soldier = soldier;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            if (this.soldier.m_5448_() != null) return false;
            // The pause counts calls to m_8036_, not ticks, and any target present skips the
            // countdown entirely.
            if (this.cooldown > 0) {
                this.cooldown--;
                return false;
            }
            // The next wait, 60 to 119 calls, is set before a point is picked, so a failed pick on
            // a non-server level also waits again.
            this.cooldown = 60 + this.soldier.m_217043_().m_188503_(60);

            // Offsets run from -20 to 19 on each axis. For example, rolls of 5 and 35 give (-15,
            // +15).
            int ox = this.soldier.m_217043_().m_188503_(40) - 20;
            int oz = this.soldier.m_217043_().m_188503_(40) - 20;

            BlockPos basePos = this.soldier.m_20183_().m_7918_(ox, 0, oz);
            if (this.soldier.m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                // Replaces the y with the MOTION_BLOCKING_NO_LEAVES height-map column at that x/z,
                // so the point ignores the soldier's own height.
                this.patrolTarget = serverLevel.m_5452_(
                    net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    basePos
                );
                return true;
            }
            return false;
        }

        @Override
        public boolean m_8045_() {
            // Ends once navigation reports m_26571_ or a target appears. m_8041_ then clears
            // patrolTarget.
            return this.patrolTarget != null
                && !this.soldier.m_21573_().m_26571_()
                && this.soldier.m_5448_() == null;
        }

        @Override
        public void m_8056_() {
            if (this.patrolTarget != null) {
                // Aims at the block centre (+0.5 on x and z) at speed 0.9.
                this.soldier.m_21573_().m_26519_(
                    this.patrolTarget.m_123341_() + 0.5,
                    this.patrolTarget.m_123342_(),
                    this.patrolTarget.m_123343_() + 0.5,
                    0.9
                );
            }
        }

        @Override
        public void m_8041_() {
            this.patrolTarget = null;
        }
    }
}
