// Stand-in for Minecraft's Blaze (host): targeting goals and the vanilla fireball/melee attack goal.
package net.minecraft.world.entity.monster;

import java.util.EnumSet;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.Level;

public class Blaze extends Monster {
    public Blaze(EntityType<? extends Blaze> type, Level level) { super(type, level); }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(4, new BlazeAttackGoal(this));
        targetPlayers();
    }

    static class BlazeAttackGoal extends Goal {
        private final Blaze blaze;
        private int attackStep, attackTime;

        BlazeAttackGoal(Blaze blaze) {
            this.blaze = blaze;
            m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity t = blaze.m_5448_();
            return t != null && t.m_6084_();
        }

        @Override public void m_8056_() { attackStep = 0; }

        @Override
        public void m_8037_() {
            --attackTime;
            LivingEntity t = blaze.m_5448_();
            // Without sight the tick ends here; Minecraft still steers the blaze toward a target
            // it saw within the last few ticks.
            if (t == null || !blaze.m_21574_().m_148306_(t)) return;
            double d = blaze.m_20280_(t);
            if (d < 4.0) {
                if (attackTime <= 0) {
                    attackTime = 20;
                    blaze.m_7327_(t);
                }
            } else if (d < Math.pow(blaze.m_21133_(Attributes.f_22277_), 2) && attackTime <= 0) {
                ++attackStep;
                // No charged flag is set; Minecraft sets one on the wind-up step and clears it on
                // the rest step.
                attackTime = attackStep == 1 ? 60 : attackStep <= 4 ? 6 : 100;
                if (attackStep > 4) attackStep = 0;
                if (attackStep > 1) {
                    double s = Math.sqrt(Math.sqrt(d)) * 0.5, dy = t.m_20227_(0.5) - blaze.m_20227_(0.5);
                    RandomSource r = blaze.m_217043_();
                    SmallFireball f = new SmallFireball(blaze.m_9236_(), blaze, r.m_216328_(t.m_20185_() - blaze.m_20185_(), 2.297 * s),
                            dy, r.m_216328_(t.m_20189_() - blaze.m_20189_(), 2.297 * s));
                    f.m_6034_(f.m_20185_(), blaze.m_20227_(0.5) + 0.5, f.m_20189_());
                    blaze.m_9236_().m_7967_(f);
                }
            }
            blaze.m_21563_().m_24960_(t, 10.0F, 10.0F);
        }
    }
}
