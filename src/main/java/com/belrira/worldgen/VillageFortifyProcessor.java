/*
 * Rewrites blocks as a structure piece is placed, so that a template's doors, trapdoors and
 * several groups of other blocks come out as fixed replacements. The processing method receives
 * each block's info and tests its block against each case in order. The first match returns a new
 * info, and anything unmatched is returned untouched. Doors keep three properties of the original
 * state, while every other replacement copies nothing from it. The processor holds no fields, so
 * one shared instance serves every use, and its type comes from ModProcessors.
 */
package com.belrira.worldgen;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.jetbrains.annotations.Nullable;

public class VillageFortifyProcessor extends StructureProcessor {
    /**
     * CODEC returns this instance, so every decoded processor is this same object.
     */
    public static final VillageFortifyProcessor INSTANCE = new VillageFortifyProcessor();

    // Stateless codec for serialization
    public static final Codec<VillageFortifyProcessor> CODEC = Codec.unit(() -> INSTANCE);

    /**
     * Every path returns non-null: either a new info or worldInfo itself.
     */
    @Override
    @Nullable
    public StructureTemplate.StructureBlockInfo m_7382_(
            LevelReader level,
            BlockPos piecePos,
            BlockPos structurePos,
            StructureTemplate.StructureBlockInfo rawInfo,
            StructureTemplate.StructureBlockInfo worldInfo, // worldInfo is our source
            StructurePlaceSettings settings) {

        // Matching compares the block, not the full state, so every state of a listed block is
        // replaced.
        BlockState state = worldInfo.f_74676_();
        Block block = state.m_60734_();

        // Specific block overrides

        // IRON DOOR SWAP (keeps facing, half and hinge)
        if (block instanceof DoorBlock && block != Blocks.f_50166_) {
            // An exception while building the door state falls through to the checks below instead
            // of aborting placement.
            try {
                BlockState ironDoor = Blocks.f_50166_.m_49966_();
                // Each property is copied only when the source state has it, so a door lacking one
                // keeps the replacement's own value for it.
                if (state.m_61138_(BlockStateProperties.f_61374_)) {
                    ironDoor = ironDoor.m_61124_(BlockStateProperties.f_61374_, state.m_61143_(BlockStateProperties.f_61374_));
                }
                if (state.m_61138_(BlockStateProperties.f_61401_)) {
                    ironDoor = ironDoor.m_61124_(BlockStateProperties.f_61401_, state.m_61143_(BlockStateProperties.f_61401_));
                }
                if (state.m_61138_(BlockStateProperties.f_61394_)) {
                    ironDoor = ironDoor.m_61124_(BlockStateProperties.f_61394_, state.m_61143_(BlockStateProperties.f_61394_));
                }
                // The position and the third field come from worldInfo and only the state changes;
                // a source door carrying all three properties yields the replacement door with the
                // same three values.
                return new StructureTemplate.StructureBlockInfo(worldInfo.f_74675_(), ironDoor, worldInfo.f_74677_());
            } catch (Exception e) { /* ignore */ }
        }

        // TRAPDOOR SWAP: these four trapdoors get a single replacement block.
        if (block == Blocks.f_50216_ ||
                block == Blocks.f_50217_ ||
                block == Blocks.f_50218_ ||
                block == Blocks.f_50220_) {

            // No trapdoor properties are copied, so the result is the same replacement state
            // whatever the original trapdoor's orientation.
            return new StructureTemplate.StructureBlockInfo(worldInfo.f_74675_(), Blocks.f_50376_.m_49966_(), worldInfo.f_74677_());
        }

        // GENERIC GROUPS: every listed block is replaced by the same block.

        if (block == Blocks.f_50652_ || block == Blocks.f_50079_ || block == Blocks.f_50157_
                || block == Blocks.f_50409_ || block == Blocks.f_50274_ || block == Blocks.f_50275_) {
            // This check and the four below all produce the same replacement, so a block in any of
            // these groups gets the same result.
            return new StructureTemplate.StructureBlockInfo(worldInfo.f_74675_(), Blocks.f_50080_.m_49966_(), worldInfo.f_74677_());
        }

        if (block == Blocks.f_50222_ || block == Blocks.f_50223_ || block == Blocks.f_50224_
                || block == Blocks.f_50194_ || block == Blocks.f_50411_ || block == Blocks.f_50609_) {
            return new StructureTemplate.StructureBlockInfo(worldInfo.f_74675_(), Blocks.f_50080_.m_49966_(), worldInfo.f_74677_());
        }

        if (block == Blocks.f_50705_ || block == Blocks.f_50741_ || block == Blocks.f_50742_
                || block == Blocks.f_50744_ || block == Blocks.f_50743_ || block == Blocks.f_50745_) {
            return new StructureTemplate.StructureBlockInfo(worldInfo.f_74675_(), Blocks.f_50080_.m_49966_(), worldInfo.f_74677_());
        }

        if (block == Blocks.f_49999_ || block == Blocks.f_50010_ || block == Blocks.f_50000_
                || block == Blocks.f_50005_ || block == Blocks.f_50001_ || block == Blocks.f_50006_
                || block == Blocks.f_50003_ || block == Blocks.f_50008_ || block == Blocks.f_50002_
                || block == Blocks.f_50004_) {
            return new StructureTemplate.StructureBlockInfo(worldInfo.f_74675_(), Blocks.f_50080_.m_49966_(), worldInfo.f_74677_());
        }

        if (block == Blocks.f_50086_ || block == Blocks.f_50269_ || block == Blocks.f_50270_
                || block == Blocks.f_50372_ || block == Blocks.f_50271_ || block == Blocks.f_50373_) {
            return new StructureTemplate.StructureBlockInfo(worldInfo.f_74675_(), Blocks.f_50080_.m_49966_(), worldInfo.f_74677_());
        }

        if (block == Blocks.f_50132_ || block == Blocks.f_50479_ || block == Blocks.f_50480_
                || block == Blocks.f_50482_) {
            return new StructureTemplate.StructureBlockInfo(worldInfo.f_74675_(), Blocks.f_50080_.m_49966_(), worldInfo.f_74677_());
        }

        // Blocks matching no case pass through as the same info object.
        return worldInfo;
    }

    /**
     * RegistryObject.get() needs the deferred registration to have completed, so
     * ModProcessors.register must have run on the event bus before this is called.
     */
    @Override
    protected StructureProcessorType<?> m_6953_() {
        return ModProcessors.VILLAGE_FORTIFY.get();
    }
}
