// Stand-in for Minecraft's Camel (host): only what this mod calls.
package net.minecraft.world.entity.animal.camel;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.level.Level;

public class Camel extends AbstractHorse {
    public Camel(EntityType<? extends Camel> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_247319_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 32.0).m_22268_(Attributes.f_22279_, 0.09)
                .m_22268_(Attributes.f_22288_, 0.42);
    }
}
