/*
 * Defines an IronGolem variant. At construction it sets a fixed orange (0xFFA500) custom name
 * through m_6593_ and applies m_28887_(true), m_21530_ and m_20340_(true). The static m_28883_
 * hides the superclass method of the same name: it reuses that builder and raises the two listed
 * attributes to 300 and 30.
 */
package com.belrira.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.Level;

public class SpecialForceGolem extends IronGolem {

    private static final Component SQUAD_NAME = Component.m_237113_("\u7279\u6b8a\u90e8\u968a\u968a\u9577")
        .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xFFA500)));

    public SpecialForceGolem(EntityType<? extends IronGolem> type, Level level) {
        super(type, level);
        this.m_28887_(true);
        this.m_21530_();
        this.m_6593_(SQUAD_NAME);
        this.m_20340_(true);
    }

    public static AttributeSupplier.Builder m_28883_() {
        return IronGolem.m_28883_()
            .m_22268_(Attributes.f_22276_, 300.0)
            .m_22268_(Attributes.f_22281_, 30.0);
    }
}
