/*
 * A large phantom that, on each tick, takes the nearest live boss as its target when it has no
 * live target. It then sets its velocity so it hovers 14 blocks above that target, or flies in a
 * slow circle when it has none. The goal override does not call super, so IgnoreLOSTargetGoal is
 * the only goal it registers. It seats up to 32 riders on a grid that turns with its yaw.
 */
package com.belrira.entity;

import com.belrira.event.MobSpawnModifier;
import com.belrira.goal.IgnoreLOSTargetGoal;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class GiantPhantom extends Phantom {

    private static final int MAX_RIDERS = 32;
    private static final double HOVER_HEIGHT = 14.0;
    private static final double SPEED = 0.12;

    public GiantPhantom(EntityType<? extends Phantom> type, Level level) {
        super(type, level);
        // A plain MoveControl replaces the inherited one, and the tick method below drives
        // movement by setting velocity directly.
        this.f_21342_ = new MoveControl(this);
        m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 150.0)
                .m_22268_(Attributes.f_22281_, 10.0)
                .m_22268_(Attributes.f_22277_, 120.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21346_.m_25352_(1, new IgnoreLOSTargetGoal(this));
    }

    /**
     * Searches a cube whose half-size is the value of attribute f_22277_ (120 as built in
     * createAttributes). It looks for live entities that MobSpawnModifier.isBoss accepts and keeps
     * the one at the smallest squared distance, returning null if there is none.
     */
    private LivingEntity findNearestBoss() {
        double r = m_21133_(Attributes.f_22277_);
        AABB box = m_20191_().m_82377_(r, r, r);
        LivingEntity best = null;
        double bestSq = Double.MAX_VALUE;
        for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, box,
                ent -> ent.m_6084_() && MobSpawnModifier.isBoss(ent))) {
            double d = m_20280_(e);
            if (d < bestSq) {
                bestSq = d;
                best = e;
            }
        }
        return best;
    }

    @Override
    protected boolean m_7310_(Entity passenger) {
        return this.m_20197_().size() < MAX_RIDERS;
    }

    @Override
    protected void m_19956_(Entity passenger, Entity.MoveFunction callback) {
        int index = this.m_20197_().indexOf(passenger);
        if (index < 0) { super.m_19956_(passenger, callback); return; }

        // Seat riders on an 8-wide grid centred on the phantom, rotated with its yaw
        int col = index % 8;
        int row = index / 8;
        double lateral = (col - 3.5) * 1.9;
        double along = (row - 1.5) * 2.2;

        double yaw = Math.toRadians(this.m_146908_());
        double sin = Math.sin(yaw);
        double cos = Math.cos(yaw);

        double dx = lateral * cos - along * sin;
        double dz = lateral * sin + along * cos;

        callback.m_20372_(passenger,
                this.m_20185_() + dx,
                this.m_20186_() + 3.5,
                this.m_20189_() + dz);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The steering below runs only when the level's f_46443_ flag is false.
        if (this.m_9236_().f_46443_) return;

        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) {
            LivingEntity boss = findNearestBoss();
            if (boss != null) {
                this.m_6710_(boss);
                target = boss;
            }
        }

        if (target != null && target.m_6084_()) {
            // Hover above the target
            Vec3 desired = target.m_20182_().m_82520_(0, HOVER_HEIGHT, 0);
            Vec3 diff = desired.m_82546_(this.m_20182_());
            double dist = diff.m_82553_();

            if (dist > 1.5) {
                Vec3 cur = this.m_20184_();
                // Each tick keeps 85% of the velocity and adds 0.12 toward the hover point. Flying
                // straight, the speed settles at 0.12 / 0.15 = 0.8 blocks per tick.
                this.m_20256_(cur.m_82490_(0.85).m_82549_(diff.m_82541_().m_82490_(SPEED)));
                this.f_19812_ = true;
                double hx = diff.f_82479_, hz = diff.f_82481_;
                // Yaw changes only when the hover point is more than 2 blocks away horizontally,
                // so atan2 of a tiny offset cannot spin the body while it is almost directly
                // above.
                if (hx * hx + hz * hz > 4.0) {
                    this.m_146922_((float)(Math.toDegrees(Math.atan2(-hx, hz))));
                    this.f_20883_ = this.m_146908_();
                }
            } else {
                // Within 1.5 blocks the velocity decays by 20% per tick instead of being pushed
                // further.
                this.m_20256_(this.m_20184_().m_82490_(0.8));
            }
            this.m_21563_().m_24960_(target, 30.0F, 30.0F);
        } else {
            // No target: circle slowly
            this.m_146922_(this.m_146908_() + 0.6f);
            this.f_20883_ = this.m_146908_();
            double yaw = Math.toRadians(this.m_146908_());
            Vec3 fwd = new Vec3(-Math.sin(yaw), 0, Math.cos(yaw));
            Vec3 cur = this.m_20184_();
            this.m_20256_(cur.m_82490_(0.8).m_82549_(fwd.m_82490_(0.06)));
            this.f_19812_ = true;
        }
    }
}
