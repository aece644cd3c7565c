// Stand-in for Minecraft's Husk (host): a zombie that turns back into a zombie under water.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Husk extends Zombie {
    public Husk(EntityType<? extends Husk> type, Level level) { super(type, level); }

    @Override protected void doUnderWaterConversion() { convertTo(EntityType.f_20501_); }
}
