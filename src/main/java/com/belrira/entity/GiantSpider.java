/*
 * A large spider that acts only while it has a live target. Each tick it pushes itself toward that
 * target; every 2 ticks it drives tagged pack spiders at the same target, and every 10 ticks it
 * breaks blocks in its path. On a countdown it spawns two minions carrying the nm_spider_pack tag,
 * which is what chargeWithPack selects on, so the two methods work as a pair. It also seats up to
 * 8 riders on a grid that turns with its yaw.
 */
package com.belrira.entity;

import com.belrira.goal.IgnoreLOSTargetGoal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class GiantSpider extends Spider {

    private static final int MAX_RIDERS = 8;
    private static final int BREAK_INTERVAL = 10;
    private static final int BREAK_BUDGET = 60;
    private static final int SUMMON_INTERVAL = 240;
    private static final int MAX_MINIONS = 6;

    /**
     * Starts at 100, so the first summon comes on the 101st tick that has a live target. The
     * post-decrement runs before the reset to SUMMON_INTERVAL, so later summons come 241 such
     * ticks apart.
     */
    private int summonCooldown = 100;

    public GiantSpider(EntityType<? extends Spider> type, Level level) {
        super(type, level);
        m_21530_();
    }

    /**
     * Has the same name as Spider's static builder and starts from it, so the inherited attributes
     * are kept and these values override them.
     */
    public static AttributeSupplier.Builder m_33815_() {
        return Spider.m_33815_()
                .m_22268_(Attributes.f_22276_, 200.0)
                .m_22268_(Attributes.f_22281_, 12.0)
                .m_22268_(Attributes.f_22279_, 0.320)
                .m_22268_(Attributes.f_22277_, 120.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Adds a melee goal at priority 2 on top of the inherited goals, and IgnoreLOSTargetGoal
        // at target priority 1.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.6, true));
        this.f_21346_.m_25352_(1, new IgnoreLOSTargetGoal(this));
    }

    @Override
    protected boolean m_7310_(Entity passenger) {
        return this.m_20197_().size() < MAX_RIDERS;
    }

    @Override
    protected void m_19956_(Entity passenger, Entity.MoveFunction callback) {
        int index = this.m_20197_().indexOf(passenger);
        if (index < 0) { super.m_19956_(passenger, callback); return; }

        // Seat riders on a 4-wide grid centred on the spider, rotated with its yaw
        int col = index % 4;
        int row = index / 4;
        double lateral = (col - 1.5) * 3.0;
        double along = (row - 0.5) * 3.4;

        double yaw = Math.toRadians(this.m_146908_());
        double sin = Math.sin(yaw);
        double cos = Math.cos(yaw);

        double dx = lateral * cos - along * sin;
        double dz = lateral * sin + along * cos;

        callback.m_20372_(passenger,
                this.m_20185_() + dx,
                this.m_20186_() + 4.0,
                this.m_20189_() + dz);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;

        LivingEntity target = this.m_5448_();
        // Without a live target the chase, path clearing and summoning below are all skipped, and
        // the summon countdown pauses.
        if (target == null || !target.m_6084_()) return;

        // Accelerate horizontally toward the target up to a speed cap
        Vec3 toTarget = target.m_20182_().m_82546_(this.m_20182_());
        double horizDist = Math.sqrt(toTarget.f_82479_ * toTarget.f_82479_ + toTarget.f_82481_ * toTarget.f_82481_);
        if (horizDist > 2.0) {
            Vec3 cur = this.m_20184_();
            double curSpeed = Math.sqrt(cur.f_82479_ * cur.f_82479_ + cur.f_82481_ * cur.f_82481_);
            // Adds 0.1 per tick toward the target in the horizontal plane, only while horizontal
            // speed is under 0.9 and the target is over 2 blocks away. Vertical velocity is kept
            // as it is.
            if (curSpeed < 0.9) {
                this.m_20334_(cur.f_82479_ + toTarget.f_82479_ / horizDist * 0.1, cur.f_82480_,
                              cur.f_82481_ + toTarget.f_82481_ / horizDist * 0.1);
                this.f_19812_ = true;
            }
        }

        if (this.f_19797_ % 2 == 0) {
            chargeWithPack(target);
        }

        if (this.f_19797_ % BREAK_INTERVAL == 0) {
            clearPath(target);
        }

        if (summonCooldown-- <= 0) {
            summonCooldown = SUMMON_INTERVAL;
            summonSpiders(target);
        }
    }

    // Breaks breakable, non-fluid blocks in a box swept toward the target
    private void clearPath(LivingEntity target) {
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_());
        Vec3 horiz = new Vec3(dir.f_82479_, 0, dir.f_82481_);
        // When the target is almost straight above or below, the horizontal direction is too short
        // to normalise, so nothing is broken.
        if (horiz.m_82556_() < 0.01) return;
        horiz = horiz.m_82541_();

        // The spider's bounds are widened by 0.5 on each horizontal side, then extended by 3 times
        // the unit direction in x and z and by 5 on the vertical axis.
        AABB sweep = this.m_20191_().m_82377_(0.5, 0, 0.5)
                .m_82363_(horiz.f_82479_ * 3, 5.0, horiz.f_82481_ * 3);

        int broken = 0;
        for (BlockPos pos : BlockPos.m_121976_(
                (int) Math.floor(sweep.f_82288_), (int) Math.floor(sweep.f_82289_),
                (int) Math.floor(sweep.f_82290_), (int) Math.floor(sweep.f_82291_),
                (int) Math.floor(sweep.f_82292_), (int) Math.floor(sweep.f_82293_))) {
            // At most BREAK_BUDGET (60) blocks break per call, and the loop returns as soon as
            // that many are done.
            if (broken >= BREAK_BUDGET) return;
            BlockState state = this.m_9236_().m_8055_(pos);
            if (!state.m_60795_() && state.m_60819_().m_76178_()
                    && state.m_60800_(this.m_9236_(), pos) >= 0.0f) {
                this.m_9236_().m_46953_(pos, true, this);
                broken++;
            }
        }
    }

    private void summonSpiders(LivingEntity target) {
        // Counts non-giant Spider instances within 20 blocks. The cap is checked only before the
        // loop, which then spawns two, so 5 nearby becomes 7.
        int nearby = this.m_9236_().m_6443_(Spider.class,
                this.m_20191_().m_82400_(20),
                s -> !(s instanceof GiantSpider)).size();
        if (nearby >= MAX_MINIONS) return;

        for (int i = 0; i < 2; i++) {
            Spider minion = EntityType.f_20479_.m_20615_(this.m_9236_());
            if (minion == null) continue;
            // Each offset is uniform between -3 and 3 blocks around the giant, at its height and
            // with a random yaw.
            double ox = (this.f_19796_.m_188500_() - 0.5) * 6;
            double oz = (this.f_19796_.m_188500_() - 0.5) * 6;
            minion.m_7678_(this.m_20185_() + ox, this.m_20186_(), this.m_20189_() + oz,
                          this.f_19796_.m_188501_() * 360f, 0);
            minion.m_20049_("nm_spider_pack");
            this.m_9236_().m_7967_(minion);
            minion.f_21345_.m_25352_(2, new MeleeAttackGoal(minion, 1.5, true));
            minion.m_6710_(target);
        }
    }

    // Points tagged pack spiders at the target and pushes them toward it
    private void chargeWithPack(LivingEntity target) {
        // Selects spiders within 30 blocks that carry the pack tag, excluding itself and other
        // giants, so untagged spiders are left alone.
        for (Spider pack : this.m_9236_().m_6443_(Spider.class,
                this.m_20191_().m_82400_(30),
                s -> s != this && !(s instanceof GiantSpider)
                        && s.m_19880_().contains("nm_spider_pack"))) {
            pack.m_6710_(target);
            Vec3 d = target.m_20182_().m_82546_(pack.m_20182_());
            double h = Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_);
            if (h > 1.5) {
                Vec3 cur = pack.m_20184_();
                double speed = Math.sqrt(cur.f_82479_ * cur.f_82479_ + cur.f_82481_ * cur.f_82481_);
                // Pushes 0.09 toward the target while horizontal speed is under 0.8 and the
                // distance is over 1.5. Combined with the every-second-tick call, this is a
                // gentler chase than the giant's own.
                if (speed < 0.8) {
                    pack.m_20334_(cur.f_82479_ + d.f_82479_ / h * 0.09, cur.f_82480_,
                                  cur.f_82481_ + d.f_82481_ / h * 0.09);
                    pack.f_19812_ = true;
                }
            }
        }
    }
}
