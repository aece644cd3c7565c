// Stand-in for Minecraft's Explosion (host): rays pick the blocks, entities within 2*radius are posted in Detonate, then hurt and pushed.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

public class Explosion {
    public final Level f_46012_;
    public final Entity f_46016_;
    public final double f_46013_, f_46014_, f_46015_;
    public final float f_46017_;
    public final boolean f_46008_;
    public final BlockInteraction f_46009_;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean fire, BlockInteraction interaction) {
        f_46012_ = level; f_46016_ = source; f_46013_ = x; f_46014_ = y; f_46015_ = z; f_46017_ = radius; f_46008_ = fire; f_46009_ = interaction;
    }

    public void m_46061_() {
        Level level = f_46012_;
        Set<BlockPos> set = new LinkedHashSet<>();
        for (int i = 0; i < 16 && f_46009_ != BlockInteraction.KEEP; i++) for (int j = 0; j < 16; j++) for (int k = 0; k < 16; k++) {
            if (i != 0 && i != 15 && j != 0 && j != 15 && k != 0 && k != 15) continue;
            Vec3 d = new Vec3(i / 7.5 - 1, j / 7.5 - 1, k / 7.5 - 1).m_82541_().m_82490_(0.3);
            float power = f_46017_ * (0.7F + level.f_46441_.m_188501_() * 0.6F);
            for (Vec3 p = getPosition(); power > 0; p = p.m_82549_(d), power -= 0.225F) {
                BlockPos pos = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
                if (!level.m_46749_(pos)) break;
                BlockState state = level.m_8055_(pos);
                if (!state.m_60795_()) power -= (state.m_60734_().m_7325_() + 0.3F) * 0.3F;
                if (power > 0) set.add(pos);
            }
        }
        toBlow.addAll(set);
        double r = f_46017_ * 2;
        List<Entity> list = level.m_6249_(f_46016_, new AABB(f_46013_ - r - 1, f_46014_ - r - 1, f_46015_ - r - 1,
                f_46013_ + r + 1, f_46014_ + r + 1, f_46015_ + r + 1), e -> true);
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, this, list));
        for (Entity e : list) {
            double dist = Math.sqrt(e.m_20182_().m_82557_(getPosition())) / r;
            Vec3 push = new Vec3(e.m_20185_(), e instanceof PrimedTnt ? e.m_20186_() : e.m_20188_(), e.m_20189_()).m_82546_(getPosition());
            if (dist > 1 || push.m_82556_() == 0) continue;
            // Sight is one ray to the box centre giving 0 or 1; the game samples a grid over the
            // box and uses the visible fraction.
            double impact = (1 - dist) * seen(e.m_20191_().m_82399_());
            e.m_6469_(e.m_269291_().m_269036_(m_253049_(), m_252906_()), (int) ((impact * impact + impact) / 2 * 7 * r + 1));
            Vec3 p = push.m_82541_().m_82490_(impact);
            // There is no Blast Protection knockback cut, which the game applies to living
            // targets.
            e.m_20256_(e.m_20184_().m_82520_(p.f_82479_, p.f_82480_, p.f_82481_));
        }
    }

    private double seen(Vec3 target) {
        Vec3 d = target.m_82546_(getPosition());
        for (double t = 0; t < 1; t += 0.25 / Math.max(0.25, d.m_82553_())) {
            Vec3 p = getPosition().m_82549_(d.m_82490_(t));
            BlockPos pos = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
            if (f_46012_.m_8055_(pos).m_60804_(f_46012_, pos)) return 0;
        }
        return 1;
    }

    public void m_46075_(boolean spawnParticles) {
        Level level = f_46012_;
        // Blocks are just set to air, with no drops, sound or particles, and spawnParticles is
        // ignored, unlike the game.
        for (BlockPos p : toBlow) if (!level.m_8055_(p).m_60795_()) level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
        if (f_46008_) for (BlockPos p : toBlow)
            if (level.f_46441_.m_188503_(3) == 0 && level.m_8055_(p).m_60795_() && level.m_8055_(p.m_7495_()).m_60804_(level, p.m_7495_()))
                level.m_7731_(p, Blocks.f_50083_.m_49966_(), 3);
    }

    public List<BlockPos> m_46081_() { return toBlow; }
    public Vec3 getPosition() { return new Vec3(f_46013_, f_46014_, f_46015_); }
    public Entity m_253049_() { return f_46016_; }

    public LivingEntity m_252906_() {
        if (f_46016_ instanceof PrimedTnt tnt) return tnt.m_19749_();
        if (f_46016_ instanceof LivingEntity living) return living;
        return f_46016_ instanceof Projectile p && p.m_19749_() instanceof LivingEntity owner ? owner : null;
    }

    public enum BlockInteraction { KEEP, DESTROY, DESTROY_WITH_DECAY }
}
