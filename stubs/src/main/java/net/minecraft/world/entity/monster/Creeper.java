// Stand-in for Minecraft's Creeper (host): swell toward a close target, explode at full swell.
package net.minecraft.world.entity.monster;

import java.util.EnumSet;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private int f_32270_;
    private int f_32271_ = 30;
    private int f_32272_ = 3;
    private int swellDir = -1;

    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(2, new SwellGoal(this));
        targetPlayers();
    }

    public int m_32310_() { return swellDir; }

    public void m_32283_(int dir) { swellDir = dir; }

    @Override
    public void m_8119_() {
        // No ignition case; Minecraft forces swelling once the creeper is ignited.
        if (m_6084_()) {
            f_32270_ = Math.max(0, f_32270_ + swellDir);
            if (f_32270_ >= f_32271_) {
                f_32270_ = f_32271_;
                explodeCreeper();
            }
        }
        super.m_8119_();
    }

    private void explodeCreeper() {
        if (m_9236_().f_46443_) return;
        // Power stays 3; Minecraft doubles it for a charged creeper and leaves an effect cloud.
        m_9236_().m_254849_(this, m_20185_(), m_20186_(), m_20189_(), f_32272_, Level.ExplosionInteraction.MOB);
        m_146870_();
    }

    static class SwellGoal extends Goal {
        private final Creeper creeper;

        SwellGoal(Creeper creeper) {
            this.creeper = creeper;
            m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity t = creeper.m_5448_();
            return creeper.swellDir > 0 || t != null && creeper.m_20280_(t) < 9.0;
        }

        @Override public void m_8056_() { creeper.m_21573_().m_26573_(); }

        @Override
        public void m_8037_() {
            LivingEntity t = creeper.m_5448_();
            creeper.m_32283_(t != null && creeper.m_20280_(t) <= 49.0 && creeper.m_21574_().m_148306_(t) ? 1 : -1);
        }
    }
}
