/*
 * Defines a hostile Camel. Its m_8099_ registers swimming, a melee attack at speed 1.4, looking at
 * players, and IgnoreLOSTargetGoal for targeting. m_6898_ returns false for every stack. The
 * static m_247319_ hides Camel's method of the same name, setting four attribute values on Camel's
 * builder.
 */
package com.belrira.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ZombieCamel extends Camel {

    public ZombieCamel(EntityType<? extends Camel> type, Level level) {
        super(type, level);
        this.m_21530_();
    }

    public static AttributeSupplier.Builder m_247319_() {
        return Camel.m_247319_()
            .m_22268_(Attributes.f_22276_, 120.0)
            .m_22268_(Attributes.f_22281_, 8.0)
            .m_22268_(Attributes.f_22277_, 64.0)
            .m_22268_(Attributes.f_22278_, 0.8);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // m_8099_ does not call the superclass version, so this method adds only the goals listed
        // here.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.4, true));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21346_.m_25352_(1, new com.belrira.goal.IgnoreLOSTargetGoal(this));
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        return false;
    }
}
