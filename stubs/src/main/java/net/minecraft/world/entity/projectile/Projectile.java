// Stand-in for Minecraft's Projectile (host): owner, straight flight per tick, hit checks and the impact event.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void m_5602_(Entity o) { owner = o; }

    public Entity m_19749_() { return owner; }

    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        RandomSource r = f_19796_;
        double s = 0.0172275 * inaccuracy;
        // Minecraft also turns the projectile to face its new motion; rotation is left unchanged
        // here.
        m_20256_(new Vec3(x, y, z).m_82541_().m_82520_(r.m_216328_(0, s), r.m_216328_(0, s), r.m_216328_(0, s)).m_82490_(velocity));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 p = m_20182_(), v = m_20184_();
        HitResult hit = findHit(p, v);
        if (hit != null && !m_9236_().f_46443_ && !MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit))) m_6532_(hit);
        if (m_213877_()) return;
        v = m_20184_();
        m_6034_(p.f_82479_ + v.f_82479_, p.f_82480_ + v.f_82480_, p.f_82481_ + v.f_82481_);
        m_20256_(nextMotion(v));
    }

    protected Vec3 nextMotion(Vec3 v) { return v; }

    /**
     * Minecraft lets projectiles hit non-living entities that accept projectile hits, and the
     * owner once the projectile has left it; here only other living entities count.
     */
    protected boolean canHit(Entity e) {
        Entity o = m_19749_();
        return e instanceof LivingEntity && e.m_6084_() && (o == null || e != o && e != o.m_20202_() && e.m_20202_() != o);
    }

    private HitResult findHit(Vec3 p, Vec3 v) {
        HitResult hit = null;
        int n = (int) Math.ceil(v.m_82553_() / 0.05);
        BlockPos last = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
        Vec3 d = v;
        for (int i = 1; i <= n && hit == null; i++) {
            Vec3 q = p.m_82549_(v.m_82490_((double) i / n));
            BlockPos b = BlockPos.m_274561_(q.f_82479_, q.f_82480_, q.f_82481_);
            if (b.equals(last)) continue;
            BlockState s = m_9236_().m_8055_(b);
            // A block state passing these two checks counts as a hit at the sampled point, as if
            // it filled its whole cell, with samples at most 0.05 apart; Minecraft clips against
            // the block's collision shape.
            if (!s.m_60795_() && !s.m_247087_()) {
                hit = new BlockHitResult(q, face(b, last), b, false);
                d = q.m_82546_(p);
            }
            last = b;
        }
        double best = 2.0;
        for (Entity e : m_9236_().m_6249_(this, m_20191_().m_82363_(d.f_82479_, d.f_82480_, d.f_82481_).m_82400_(1.0), this::canHit)) {
            double t = clip(e.m_20191_().m_82400_(0.3), p, d);
            if (t >= 0 && t < best) {
                best = t;
                hit = new EntityHitResult(e, p.m_82549_(d.m_82490_(t)));
            }
        }
        return hit;
    }

    private static Direction face(BlockPos b, BlockPos from) {
        int dx = b.m_123341_() - from.m_123341_(), dy = b.m_123342_() - from.m_123342_(), dz = b.m_123343_() - from.m_123343_();
        return dx > 0 ? Direction.WEST : dx < 0 ? Direction.EAST : dy > 0 ? Direction.DOWN : dy < 0 ? Direction.UP
                : dz > 0 ? Direction.NORTH : Direction.SOUTH;
    }

    private static double clip(AABB b, Vec3 p, Vec3 d) {
        double[] lo = {b.f_82288_, b.f_82289_, b.f_82290_}, hi = {b.f_82291_, b.f_82292_, b.f_82293_};
        double[] o = {p.f_82479_, p.f_82480_, p.f_82481_}, v = {d.f_82479_, d.f_82480_, d.f_82481_};
        double t0 = 0, t1 = 1;
        for (int i = 0; i < 3; i++) {
            if (v[i] == 0) {
                if (o[i] < lo[i] || o[i] > hi[i]) return -1;
                continue;
            }
            double a = (lo[i] - o[i]) / v[i], c = (hi[i] - o[i]) / v[i];
            t0 = Math.max(t0, Math.min(a, c));
            t1 = Math.min(t1, Math.max(a, c));
            if (t0 > t1) return -1;
        }
        return t0;
    }

    protected void m_6532_(HitResult hit) {
        if (hit instanceof EntityHitResult e) m_5790_(e);
        else if (hit instanceof BlockHitResult b) m_8060_(b);
    }

    protected void m_5790_(EntityHitResult hit) {}

    protected void m_8060_(BlockHitResult hit) {}
}
