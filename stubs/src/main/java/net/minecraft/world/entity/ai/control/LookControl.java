// Stand-in for Minecraft's LookControl (host): turns the mob's head toward a point, limited per tick.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;
    private float yMax, xMax;
    private int lookAtCooldown;
    private double wantedX, wantedY, wantedZ;

    public LookControl(Mob mob) { this.mob = mob; }

    public void m_24946_(double x, double y, double z) { m_24950_(x, y, z, 10.0F, 40.0F); }
    public void m_24960_(Entity e, float yMax, float xMax) {
        m_24950_(e.m_20185_(), e instanceof LivingEntity ? e.m_20188_() : e.m_20186_() + e.m_20206_() / 2, e.m_20189_(), yMax, xMax);
    }
    public void m_24950_(double x, double y, double z, float yMax, float xMax) {
        wantedX = x; wantedY = y; wantedZ = z; this.yMax = yMax; this.xMax = xMax;
        lookAtCooldown = 2;
    }

    public void m_8128_() {
        // Once the cooldown ends this leaves the head still; Minecraft turns the head back toward
        // the body's yaw and clamps it to the body.
        if (lookAtCooldown <= 0) return;
        lookAtCooldown--;
        double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20188_(), dz = wantedZ - mob.m_20189_();
        mob.f_20885_ = turn(mob.f_20885_, (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F, yMax);
        mob.m_146926_(turn(mob.m_146909_(), (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))), xMax));
    }

    private static float turn(float from, float to, float max) {
        float d = ((to - from) % 360 + 540) % 360 - 180;
        return from + Math.max(-max, Math.min(max, d));
    }
}
