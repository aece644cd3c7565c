// Stand-in for Minecraft's BlockState (host): only what this mod calls.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) { this.block = block; this.values = values; }

    public Block m_60734_() { return block; }
    public boolean m_60713_(Block b) { return block == b; }
    public boolean m_60795_() { return block == Blocks.f_50016_; }
    public boolean m_247087_() { return block.f_60439_.replaceable; }
    public float m_60800_(BlockGetter level, BlockPos pos) { return block.f_60439_.destroyTime; }
    public boolean m_60804_(BlockGetter level, BlockPos pos) { return block.f_60439_.canOcclude; }
    /**
     * Sturdiness here is just the occlusion flag, so stairs, slabs and walls count as not sturdy
     * on any face, unlike Minecraft's shape check.
     */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return block.f_60439_.canOcclude; }
    public int m_60791_() { return block.f_60439_.lightEmission.applyAsInt(this); }
    public FluidState m_60819_() { return block.m_5888_(this); }
    public boolean m_61138_(Property<?> p) { return values.containsKey(p); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> p) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + block);
        return (T) values.get(p);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V v) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + block);
        if (!p.m_6908_().contains(v)) throw new IllegalArgumentException("Cannot set property " + p + " to " + v + " on " + block);
        Map<Property<?>, Comparable<?>> m = new HashMap<>(values);
        m.put(p, v);
        return block.withValues(m);
    }

    public BlockState m_60717_(Rotation r) {
        return m_61138_(BlockStateProperties.f_61374_) ? m_61124_(BlockStateProperties.f_61374_, r.m_55954_(m_61143_(BlockStateProperties.f_61374_))) : this;
    }

    @Override public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
