// Stand-in for Minecraft's StructureProcessor (host): only what this mod calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

public abstract class StructureProcessor {
    public abstract StructureTemplate.StructureBlockInfo m_7382_(LevelReader level, BlockPos piecePos, BlockPos pivot,
            StructureTemplate.StructureBlockInfo rawInfo, StructureTemplate.StructureBlockInfo worldInfo, StructurePlaceSettings settings);

    protected abstract StructureProcessorType<?> m_6953_();
}
