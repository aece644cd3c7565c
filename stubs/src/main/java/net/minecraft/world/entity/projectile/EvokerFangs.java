// Stand-in for Minecraft's EvokerFangs (host): snaps after its warmup, hurting living things on it.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EvokerFangs extends Entity {
    private int warmupDelay, lifeTicks = 22;
    private LivingEntity owner;

    public EvokerFangs(EntityType<? extends EvokerFangs> type, Level level) { super(type, level); }

    public EvokerFangs(Level level, double x, double y, double z, float yRot, int warmup, LivingEntity owner) {
        this(EntityType.f_20569_, level);
        warmupDelay = warmup;
        this.owner = owner;
        m_146922_(yRot * (180F / (float) Math.PI));
        m_6034_(x, y, z);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_ || --warmupDelay >= 0) return;
        if (warmupDelay == -8) {
            for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82377_(0.2, 0.0, 0.2))) {
                // Minecraft also spares invulnerable targets and the owner's allies; here only the
                // owner itself is spared.
                if (e.m_6084_() && e != owner)
                    e.m_6469_(owner == null ? m_269291_().m_269425_() : m_269291_().m_269104_(this, owner), 6.0F);
            }
        }
        if (--lifeTicks < 0) m_146870_();
    }
}
