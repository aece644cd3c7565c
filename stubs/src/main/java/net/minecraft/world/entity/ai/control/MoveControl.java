// Stand-in for Minecraft's MoveControl (host): steps the mob straight toward the wanted position, speed from its attribute.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob f_24974_;
    protected double f_24975_, f_24976_, f_24977_, f_24978_;
    protected boolean wanted;

    public MoveControl(Mob mob) { f_24974_ = mob; }

    public void m_6849_(double x, double y, double z, double speed) {
        f_24975_ = x; f_24976_ = y; f_24977_ = z; f_24978_ = speed;
        wanted = true;
    }
    public boolean m_24995_() { return wanted; }

    public void m_8126_() {
        if (!wanted) return;
        wanted = false;
        double dx = f_24975_ - f_24974_.m_20185_(), dy = f_24976_ - f_24974_.m_20186_(), dz = f_24977_ - f_24974_.m_20189_();
        boolean free = f_24974_ instanceof FlyingMob || f_24974_.m_20068_() || f_24974_.m_20069_();
        double dist = Math.sqrt(dx * dx + dz * dz + (free ? dy * dy : 0));
        if (dist < 5.0E-4) return;
        double step = Math.min(dist, f_24978_ * f_24974_.m_21133_(Attributes.f_22279_)) / dist;
        f_24974_.m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        f_24974_.f_20883_ = f_24974_.m_146908_();
        // Sets velocity directly; Minecraft instead sets the mob's speed and forward input, lets
        // its travel move it, and jumps up steps.
        f_24974_.m_20334_(dx * step, free ? dy * step : f_24974_.m_20184_().f_82480_, dz * step);
    }
}
