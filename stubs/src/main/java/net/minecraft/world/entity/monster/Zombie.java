// Stand-in for Minecraft's Zombie (host): targeting goals and the underwater conversion to a drowned.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    private int inWaterTime, conversionTime = -1;

    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }

    /**
     * Minecraft's zombie also targets villagers, iron golems and turtles.
     */
    @Override protected void m_8099_() { targetPlayers(); }

    @Override public MobType m_6336_() { return MobType.f_21641_; }

    @Override
    public void m_8119_() {
        if (!m_9236_().f_46443_ && m_6084_()) {
            if (conversionTime >= 0) {
                if (--conversionTime < 0) doUnderWaterConversion();
            } else if (convertsInWater()) {
                if (!m_20069_()) inWaterTime = -1;
                else if (++inWaterTime >= 600) startUnderWaterConversion(300);
            }
        }
        super.m_8119_();
    }

    protected boolean convertsInWater() { return true; }

    protected void startUnderWaterConversion(int ticks) { conversionTime = ticks; }

    protected void doUnderWaterConversion() { convertTo(EntityType.f_20562_); }

    /**
     * Minecraft's conversion also keeps the custom name, baby state and similar flags.
     */
    protected void convertTo(EntityType<? extends Zombie> type) {
        Zombie z = type.m_20615_(m_9236_());
        z.m_7678_(m_20185_(), m_20186_(), m_20189_(), m_146908_(), m_146909_());
        for (EquipmentSlot s : EquipmentSlot.values()) z.m_8061_(s, m_6844_(s).m_41777_());
        m_9236_().m_7967_(z);
        m_146870_();
    }
}
