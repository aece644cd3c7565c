// Stand-in for Minecraft's Ghast (host): player targeting and the vanilla fireball goal.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.Level;

public class Ghast extends FlyingMob implements Enemy {
    public Ghast(EntityType<? extends Ghast> type, Level level) { super(type, level); }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(7, new GhastShootFireballGoal(this));
        f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                e -> Math.abs(e.m_20186_() - m_20186_()) <= 4.0));
    }

    static class GhastShootFireballGoal extends Goal {
        private final Ghast ghast;
        private int chargeTime;

        GhastShootFireballGoal(Ghast ghast) { this.ghast = ghast; }

        @Override public boolean m_8036_() { return ghast.m_5448_() != null; }

        @Override public void m_8056_() { chargeTime = 0; }

        @Override
        public void m_8037_() {
            LivingEntity t = ghast.m_5448_();
            if (t == null) return;
            if (ghast.m_20280_(t) < 4096.0 && ghast.m_21574_().m_148306_(t)) {
                // No warning sound or charging flag; Minecraft has both from tick 10 of the
                // charge.
                if (++chargeTime == 20) {
                    double y = ghast.m_20227_(0.5) + 0.5;
                    LargeFireball f = new LargeFireball(ghast.m_9236_(), ghast, t.m_20185_() - ghast.m_20185_(),
                            t.m_20227_(0.5) - y, t.m_20189_() - ghast.m_20189_(), 1);
                    // Spawned at the ghast's centre; Minecraft places the fireball four blocks
                    // ahead along the ghast's view.
                    f.m_6034_(ghast.m_20185_(), y, ghast.m_20189_());
                    ghast.m_9236_().m_7967_(f);
                    chargeTime = -40;
                }
            } else if (chargeTime > 0) --chargeTime;
        }
    }
}
