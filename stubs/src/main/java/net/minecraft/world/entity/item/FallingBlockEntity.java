// Stand-in for Minecraft's FallingBlockEntity (host): a block that left its place, falls and is set down where it lands.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    private BlockState blockState;
    private int time;
    private boolean hurtEntities;
    private float fallDamagePerDistance;
    private int fallDamageMax;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity e = new FallingBlockEntity(EntityType.f_20450_, level);
        e.blockState = state;
        e.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0.0F, 0.0F);
        level.m_7471_(pos, false);
        level.m_7967_(e);
        return e;
    }

    public BlockState m_31980_() { return blockState; }
    /**
     * Never applied here; Minecraft uses these values to hurt entities the block lands on.
     */
    public void m_149656_(float perDistance, int max) { hurtEntities = true; fallDamagePerDistance = perDistance; fallDamageMax = max; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (blockState == null || blockState.m_60795_()) { m_146870_(); return; }
        time++;
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        move(m_20184_());
        m_20256_(m_20184_().m_82490_(0.98));
        if (m_9236_().f_46443_) return;
        if (m_20096_()) {
            BlockPos pos = m_20183_();
            // Only air is filled, else the block vanishes; Minecraft also fills replaceable blocks
            // or drops the block as an item.
            if (m_9236_().m_8055_(pos).m_60795_()) m_9236_().m_7731_(pos, blockState, 3);
            m_146870_();
        } else if (time > 600) m_146870_();
    }
}
