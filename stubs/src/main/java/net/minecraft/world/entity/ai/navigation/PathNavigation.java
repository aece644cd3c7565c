// Stand-in for Minecraft's PathNavigation (host): no pathfinding; records the destination and steps straight toward it.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    private Vec3 destination, lastPos;
    private double speedModifier;
    private boolean stuck;

    public PathNavigation(Mob mob, Level level) { f_26494_ = mob; f_26495_ = level; }

    /**
     * Always returns true, even for an unreachable spot; Minecraft's version returns false when no
     * path can be found.
     */
    public boolean m_26519_(double x, double y, double z, double speed) {
        destination = new Vec3(x, y, z);
        speedModifier = speed;
        lastPos = null;
        return true;
    }
    public boolean m_5624_(Entity e, double speed) { return m_26519_(e.m_20185_(), e.m_20186_(), e.m_20189_(), speed); }
    public boolean m_26571_() { return destination == null; }
    public void m_26573_() { destination = null; }
    public Vec3 m_26570_() { return destination; }
    public boolean m_26577_() { return stuck; }
    public void m_26569_() {}

    public void m_7638_() {
        Vec3 pos = f_26494_.m_20182_();
        stuck = destination != null && lastPos != null && pos.m_82546_(lastPos).m_82556_() < 1.0E-6;
        lastPos = pos;
        if (destination == null) return;
        double dx = destination.f_82479_ - pos.f_82479_, dz = destination.f_82481_ - pos.f_82481_, r = Math.max(0.5, f_26494_.m_20205_() / 2);
        if (dx * dx + dz * dz < r * r) { destination = null; return; }
        f_26494_.m_21566_().m_6849_(destination.f_82479_, destination.f_82480_, destination.f_82481_, speedModifier);
    }
}
