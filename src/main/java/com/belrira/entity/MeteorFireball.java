/*
 * A large fireball whose impact is replaced by an explosion, of a strength set through setPower,
 * at its own position.
 */
package com.belrira.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class MeteorFireball extends LargeFireball {

    private float power = 2.0f;

    public MeteorFireball(EntityType<? extends LargeFireball> type, Level level) {
        super(type, level);
    }

    public void setPower(float power) { this.power = power; }

    @Override
    protected void m_6532_(HitResult result) {
        if (this.m_9236_().f_46443_) return;
        this.m_9236_().m_255391_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                this.power, false, Level.ExplosionInteraction.TNT);
        this.m_146870_();
    }
}
