// Stand-in for Minecraft's DefaultRandomPos (host): random spots around a mob, or away from a point.
package net.minecraft.world.entity.ai.util;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    /**
     * Ignores vertical and never returns null; Minecraft's version varies the height and may
     * return null.
     */
    public static Vec3 m_148403_(PathfinderMob mob, int horizontal, int vertical) {
        RandomSource r = mob.m_217043_();
        return mob.m_20182_().m_82520_(r.m_188503_(2 * horizontal + 1) - horizontal, 0, r.m_188503_(2 * horizontal + 1) - horizontal);
    }

    public static Vec3 m_148407_(PathfinderMob mob, int horizontal, int vertical, Vec3 awayFrom) {
        RandomSource r = mob.m_217043_();
        double angle = Math.atan2(mob.m_20189_() - awayFrom.f_82481_, mob.m_20185_() - awayFrom.f_82479_) + (r.m_188500_() - 0.5) * Math.PI / 2;
        double dist = horizontal * (0.5 + r.m_188500_() / 2);
        return mob.m_20182_().m_82520_(Math.cos(angle) * dist, 0, Math.sin(angle) * dist);
    }
}
