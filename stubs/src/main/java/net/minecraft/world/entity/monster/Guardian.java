// Stand-in for Minecraft's Guardian (host): player targeting and the charging beam attack.
package net.minecraft.world.entity.monster;

import java.util.EnumSet;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Guardian extends Monster {
    private boolean beaming;

    public Guardian(EntityType<? extends Guardian> type, Level level) { super(type, level); }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(4, new GuardianAttackGoal(this));
        // Players only; Minecraft's guardians also target squid and axolotls farther than 3
        // blocks.
        f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, e -> e.m_20280_(this) > 9.0));
    }

    public LivingEntity m_32856_() { return beaming ? m_5448_() : null; }

    protected int attackDuration() { return 80; }

    protected float beamBonus() { return 0.0F; }

    static class GuardianAttackGoal extends Goal {
        private final Guardian guardian;
        private int attackTime;

        GuardianAttackGoal(Guardian guardian) {
            this.guardian = guardian;
            m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity t = guardian.m_5448_();
            return t != null && t.m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return m_8036_() && (guardian instanceof ElderGuardian || guardian.m_20280_(guardian.m_5448_()) > 9.0);
        }

        @Override
        public void m_8056_() {
            attackTime = -10;
            guardian.m_21573_().m_26573_();
        }

        @Override
        public void m_8041_() {
            guardian.beaming = false;
            guardian.m_6710_(null);
        }

        @Override
        public void m_8037_() {
            LivingEntity t = guardian.m_5448_();
            if (t == null) return;
            guardian.m_21573_().m_26573_();
            guardian.m_21563_().m_24960_(t, 90.0F, 90.0F);
            if (!guardian.m_21574_().m_148306_(t)) {
                guardian.m_6710_(null);
            } else if (++attackTime == 0) {
                guardian.beaming = true;
            } else if (attackTime >= guardian.attackDuration()) {
                // No hard-difficulty bonus; Minecraft adds 2 more on hard, so the magic hit there
                // is 3 for a guardian and 5 for an elder guardian.
                t.m_6469_(guardian.m_269291_().m_269104_(guardian, guardian), 1.0F + guardian.beamBonus());
                t.m_6469_(guardian.m_269291_().m_269333_(guardian), (float) guardian.m_21133_(Attributes.f_22281_));
                guardian.m_6710_(null);
            }
        }
    }
}
