/*
 * Defines a primed TNT whose blast power depends on the level's NightmareMode. m_32103_ explodes
 * with power 8 when doubleTntPower() is true and 4 otherwise. create places the TNT, copies the
 * position into f_19854_ to f_19856_, and stores the owner that m_19749_ returns. Only create sets
 * that owner, so an instance built through the constructor alone reports null.
 */
package com.belrira.entity;

import com.belrira.BelriRa;
import com.belrira.NightmareMode;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.Level;

public class ZombieTnt extends PrimedTnt {

    private static final float POWER_DOUBLE = 8.0F;
    private static final float POWER_NORMAL = 4.0F;
    @Nullable
    private LivingEntity zombieOwner;

    public ZombieTnt(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
    }

    public static ZombieTnt create(Level level, double x, double y, double z, @Nullable LivingEntity owner) {
        ZombieTnt tnt = new ZombieTnt(BelriRa.ZOMBIE_TNT.get(), level);
        tnt.m_6034_(x, y, z);
        tnt.f_19854_ = x;
        tnt.f_19855_ = y;
        tnt.f_19856_ = z;
        tnt.zombieOwner = owner;
        return tnt;
    }

    @Override
    protected void m_32103_() {
        float power = NightmareMode.get(this.m_9236_()).doubleTntPower() ? POWER_DOUBLE : POWER_NORMAL;
        // Explodes at the m_20227_(0.0625) height with TNT interaction, passing this entity as the
        // source.
        this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20227_(0.0625), this.m_20189_(),
            power, Level.ExplosionInteraction.TNT);
    }

    @Nullable
    @Override
    public LivingEntity m_19749_() {
        return this.zombieOwner;
    }
}
