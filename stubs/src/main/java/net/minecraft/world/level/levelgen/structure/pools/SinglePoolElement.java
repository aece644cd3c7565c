// Stand-in for Minecraft's SinglePoolElement (host): a named template placed with its processors.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class SinglePoolElement {
    protected final ResourceLocation template;
    protected final List<StructureProcessor> processors;

    public SinglePoolElement(ResourceLocation template, List<StructureProcessor> processors) { this.template = template; this.processors = processors; }

    public boolean place(StructureTemplateManager templates, WorldGenLevel level, StructureManager structures, ChunkGenerator generator,
                         BlockPos pos, BlockPos pivot, Rotation rotation, BoundingBox box, RandomSource random, boolean keepJigsaws) {
        // keepJigsaws, structures and generator are ignored and no structure-block or jigsaw
        // processors are added, unlike Minecraft, which adds them before the element's own.
        StructurePlaceSettings settings = new StructurePlaceSettings().m_74379_(rotation).m_74381_(box);
        processors.forEach(settings::m_74383_);
        return templates.m_230359_(template).m_230328_(level, pos, pivot, settings, random, 18);
    }

    @Override public String toString() { return "Single[Left[" + template + "]]"; }
}
