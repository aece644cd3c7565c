package com.belrira.goal;

import com.belrira.entity.GiantSpider;
import com.belrira.entity.ZombieTnt;

import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Lets a mob riding a Phantom or GiantSpider drop primed TNT onto a target below it.
 * The drop is aimed at where the target is predicted to be when the TNT has fallen,
 * and is skipped when the target is too low, too far sideways or out of ammo
 * (nm_tnt_stock, if present).
 */
public class MountedTNTBombGoal extends Goal {

    private final Mob mob;
    private int cooldown;

    private static final double MIN_DROP_HEIGHT = 4.0;  // don't bomb players on the ground
    private static final double MAX_HORIZ_DIST  = 12.0; // max horizontal distance to the aim point, blocks
    private static final int    DROP_INTERVAL   = 60;   // ticks between drops

    public MountedTNTBombGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    /** The mob's own target, or else the target of the Phantom it rides. */
    private LivingEntity findTarget() {
        LivingEntity t = mob.m_5448_();
        if ((t == null || !t.m_6084_()) && mob.m_20202_() instanceof Phantom phantom) {
            t = phantom.m_5448_();
        }
        return t;
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().f_46443_) return false;
        // Riders of a GiantSpider pass here, but findTarget only falls back to a Phantom's target,
        // so spider riders need a target of their own.
        if (!(mob.m_20202_() instanceof Phantom) && !(mob.m_20202_() instanceof GiantSpider)) return false;
        LivingEntity t = findTarget();
        return t != null && t.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8037_() {
        // The cooldown only drains while the goal runs.
        if (cooldown > 0) { cooldown--; return; }

        LivingEntity target = findTarget();
        if (target == null) return;

        double heightAbove = mob.m_20186_() - target.m_20186_();
        if (heightAbove < MIN_DROP_HEIGHT) return;

        // Estimate the fall duration, predict where the target will be by then,
        // and aim a horizontal launch at that point.
        // Primed TNT falls under a gravity of 0.04 per tick.
        int fallTicks = (int) Math.ceil(Math.sqrt(2.0 * heightAbove / 0.04));
        Vec3 lead = target.m_20184_();
        // The lead is the target's velocity over the fall, scaled by 0.6. A velocity of 0.2 over
        // 20 ticks leads by 2.4 blocks.
        double aimX = target.m_20185_() + lead.f_82479_ * fallTicks * 0.6;
        double aimZ = target.m_20189_() + lead.f_82481_ * fallTicks * 0.6;

        double dx = aimX - mob.m_20185_();
        double dz = aimZ - mob.m_20189_();
        double needed = Math.sqrt(dx * dx + dz * dz);
        if (needed > MAX_HORIZ_DIST) return; // aim point too far sideways

        // The horizontal velocity decays by 0.98 per tick: over T ticks
        // it covers v_h × 0.98 × (1-0.98^T) / 0.02 horizontal blocks.
        double driftFactor = 0.98 * (1.0 - Math.pow(0.98, fallTicks)) / 0.02;
        double vx = dx / driftFactor;
        double vz = dz / driftFactor;
        if (Math.sqrt(vx * vx + vz * vz) > 0.8) return; // can't throw that hard — wait for a nearer moment

        // Ammo: only limited when the mob carries a stock counter.
        CompoundTag data = mob.getPersistentData();
        // Stock is read only after the aim tests pass, so rejected throws cost nothing. Without
        // the key, drops are unlimited.
        if (data.m_128441_("nm_tnt_stock")) {
            int stock = data.m_128451_("nm_tnt_stock");
            if (stock <= 0) return; // out of bombs
            data.m_128405_("nm_tnt_stock", stock - 1);
        }

        dropBomb(vx, vz, fallTicks);
        // The cooldown is set only after a real drop. Any rejected attempt retries on the next
        // tick.
        cooldown = DROP_INTERVAL;
    }

    /**
     * Spawns a primed TNT half a block below the mob with the computed horizontal
     * velocity and a fuse a few ticks longer than the estimated fall, clamped to 15–80.
     */
    private void dropBomb(double vx, double vz, int fallTicks) {
        Level level = mob.m_9236_();

        PrimedTnt tnt = ZombieTnt.create(level, mob.m_20185_(), mob.m_20186_() - 0.5, mob.m_20189_(), mob);
        tnt.m_20256_(new Vec3(vx, -0.1, vz));
        // The fuse is the fall plus 3, clamped: 20 gives 23, 5 gives 15, and 100 gives 80.
        tnt.m_32085_(Math.max(15, Math.min(80, fallTicks + 3)));
        level.m_7967_(tnt);

        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_12512_, SoundSource.HOSTILE, 1.2F, 1.1F);
    }
}
