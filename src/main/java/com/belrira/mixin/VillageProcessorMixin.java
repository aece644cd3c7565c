/*
 * Runs after SinglePoolElement.place, only when it returned true and the element's toString
 * contains "village". It then visits every position in the given BoundingBox, inclusive on all
 * three axes, reading the level as it stands after placement. Blocks in six fixed groups of Blocks
 * constants are all replaced by the default state of f_50080_. Any other DoorBlock except f_50166_
 * becomes an f_50166_ door that copies three state properties when they are present. Every write
 * goes through m_7731_ with flag 2.
 */
package com.belrira.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SinglePoolElement.class)
public abstract class VillageProcessorMixin {

    @Inject(method = "place", at = @At("RETURN"))
    private void fortifyVillage(StructureTemplateManager mgr, WorldGenLevel level,
                                StructureManager structMgr, ChunkGenerator gen,
                                BlockPos pos, BlockPos pivot, Rotation rot,
                                BoundingBox box, RandomSource random, boolean keepJigsaws,
                                CallbackInfoReturnable<Boolean> cir) {
        // 配置に失敗した場合は何もしない
        if (!cir.getReturnValue()) return;

        SinglePoolElement self = (SinglePoolElement)(Object) this;
        // Matching is by the element's toString text, so any element whose string contains
        // lowercase "village" qualifies, and other casings do not.
        String templateStr = self.toString();

        if (!templateStr.contains("village")) return;

        // 配置された範囲内の対象ブロックを置き換える
        for (int x = box.m_162395_(); x <= box.m_162399_(); x++) {
            // The scan covers the whole box passed to place, so blocks inside it that were already
            // in the level before this element was placed are rewritten too. A 16×16×32 box means
            // 8192 m_8055_ reads.
            for (int y = box.m_162396_(); y <= box.m_162400_(); y++) {
                for (int z = box.m_162398_(); z <= box.m_162401_(); z++) {
                    BlockPos blockPos = new BlockPos(x, y, z);
                    BlockState blockState = level.m_8055_(blockPos);
                    Block block = blockState.m_60734_();

                    // 以下の各グループはすべて同じブロックに置換
                    if (block == Blocks.f_50652_ || block == Blocks.f_50079_
                            || block == Blocks.f_50157_ || block == Blocks.f_50409_
                            || block == Blocks.f_50274_ || block == Blocks.f_50275_) {
                        // All six groups end in this identical write, so which group a block is
                        // listed in makes no difference to the result.
                        level.m_7731_(blockPos, Blocks.f_50080_.m_49966_(), 2);
                        // continue keeps a replaced block away from the door check. blockState was
                        // read before the write, so later checks in this visit would still see the
                        // old block.
                        continue;
                    }

                    if (block == Blocks.f_50222_ || block == Blocks.f_50223_
                            || block == Blocks.f_50224_) {
                        level.m_7731_(blockPos, Blocks.f_50080_.m_49966_(), 2);
                        continue;
                    }

                    if (block == Blocks.f_50705_ || block == Blocks.f_50741_
                            || block == Blocks.f_50742_ || block == Blocks.f_50744_
                            || block == Blocks.f_50743_ || block == Blocks.f_50745_) {
                        level.m_7731_(blockPos, Blocks.f_50080_.m_49966_(), 2);
                        continue;
                    }

                    if (block == Blocks.f_49999_ || block == Blocks.f_50010_
                            || block == Blocks.f_50000_ || block == Blocks.f_50005_
                            || block == Blocks.f_50001_ || block == Blocks.f_50006_
                            || block == Blocks.f_50003_ || block == Blocks.f_50008_) {
                        level.m_7731_(blockPos, Blocks.f_50080_.m_49966_(), 2);
                        continue;
                    }

                    if (block == Blocks.f_50086_ || block == Blocks.f_50269_
                            || block == Blocks.f_50270_ || block == Blocks.f_50372_) {
                        level.m_7731_(blockPos, Blocks.f_50080_.m_49966_(), 2);
                        continue;
                    }

                    if (block == Blocks.f_50132_ || block == Blocks.f_50479_
                            || block == Blocks.f_50480_ || block == Blocks.f_50482_) {
                        level.m_7731_(blockPos, Blocks.f_50080_.m_49966_(), 2);
                        continue;
                    }

                    // 残りのドアは向き・上下・蝶番を引き継いで鉄のドアに変換
                    if (block instanceof DoorBlock
                            && block != Blocks.f_50166_) {
                        // The try covers both the property copies and the write, so an exception
                        // at one door skips only that position and the loop carries on.
                        try {
                            // Starts from the default state of f_50166_, so any property not
                            // copied below keeps its default.
                            BlockState newDoor = Blocks.f_50166_.m_49966_();
                            // Each copy is guarded by m_61138_, so a state lacking f_61374_,
                            // f_61401_ or f_61394_ keeps the default for that property instead of
                            // failing.
                            if (blockState.m_61138_(BlockStateProperties.f_61374_))
                                newDoor = newDoor.m_61124_(BlockStateProperties.f_61374_,
                                        blockState.m_61143_(BlockStateProperties.f_61374_));
                            if (blockState.m_61138_(BlockStateProperties.f_61401_))
                                newDoor = newDoor.m_61124_(BlockStateProperties.f_61401_,
                                        blockState.m_61143_(BlockStateProperties.f_61401_));
                            if (blockState.m_61138_(BlockStateProperties.f_61394_))
                                newDoor = newDoor.m_61124_(BlockStateProperties.f_61394_,
                                        blockState.m_61143_(BlockStateProperties.f_61394_));
                            // Every position holding a DoorBlock is rewritten on its own visit,
                            // using that position's own state. Parts of a door outside the box are
                            // not touched.
                            level.m_7731_(blockPos, newDoor, 2);
                        } catch (Exception e) {
                            // 変換に失敗した場合は無視
                        }
                    }
                }
            }
        }
    }
}
