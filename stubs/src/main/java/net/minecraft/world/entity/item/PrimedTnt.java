// Stand-in for Minecraft's PrimedTnt (host): falls, burns its fuse down and explodes through the level.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PrimedTnt extends Entity {
    private int fuse = 80;
    private LivingEntity owner;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
    }

    public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
        this(EntityType.f_20515_, level);
        m_6034_(x, y, z);
        double a = level.f_46441_.m_188500_() * Math.PI * 2;
        m_20334_(-Math.sin(a) * 0.02, 0.2, -Math.cos(a) * 0.02);
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
        this.owner = owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        move(m_20184_());
        Vec3 d = m_20184_().m_82490_(0.98);
        m_20256_(m_20096_() ? new Vec3(d.f_82479_ * 0.7, d.f_82480_ * -0.5, d.f_82481_ * 0.7) : d);
        // Unlike the game's version, while the fuse still burns there is no fluid pushing and no
        // client smoke particle.
        if (--fuse <= 0) {
            m_146870_();
            if (!m_9236_().f_46443_) m_32103_();
        }
    }

    protected void m_32103_() {
        m_9236_().m_254849_(this, m_20185_(), m_20227_(0.0625), m_20189_(), 4.0F, Level.ExplosionInteraction.TNT);
    }

    public void m_32085_(int fuse) { this.fuse = fuse; }
    public int m_32100_() { return fuse; }
    public LivingEntity m_19749_() { return owner; }
}
