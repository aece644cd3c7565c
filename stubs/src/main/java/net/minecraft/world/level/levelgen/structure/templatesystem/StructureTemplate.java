// Stand-in for Minecraft's StructureTemplate (host): one palette of blocks, placed through the settings' processors.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
    public final List<StructureBlockInfo> blocks = new ArrayList<>();

    /**
     * Applies only rotation and ignores each block's tag; Minecraft's template also mirrors, loads
     * the tag into the block entity and can place stored entities.
     */
    public boolean m_230328_(ServerLevelAccessor level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        if (blocks.isEmpty()) return false;
        for (StructureBlockInfo raw : blocks) {
            StructureBlockInfo info = new StructureBlockInfo(transform(raw.f_74675_(), settings.rotation, pivot).m_7918_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()),
                    raw.f_74676_().m_60717_(settings.rotation), raw.f_74677_());
            for (int i = 0; info != null && i < settings.processors.size(); i++)
                info = settings.processors.get(i).m_7382_(level, pos, pivot, raw, info, settings);
            if (info != null && (settings.boundingBox == null || settings.boundingBox.m_71051_(info.f_74675_())))
                level.m_7731_(info.f_74675_(), info.f_74676_(), flags);
        }
        return true;
    }

    private static BlockPos transform(BlockPos p, Rotation rotation, BlockPos pivot) {
        int x = p.m_123341_(), y = p.m_123342_(), z = p.m_123343_(), px = pivot.m_123341_(), pz = pivot.m_123343_();
        return switch (rotation) {
            case COUNTERCLOCKWISE_90 -> new BlockPos(px - pz + z, y, px + pz - x);
            case CLOCKWISE_90 -> new BlockPos(px + pz - z, y, pz - px + x);
            case CLOCKWISE_180 -> new BlockPos(px + px - x, y, pz + pz - z);
            default -> p;
        };
    }

    public record StructureBlockInfo(BlockPos f_74675_, BlockState f_74676_, CompoundTag f_74677_) {}
}
