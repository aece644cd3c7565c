package com.belrira.block;

import javax.annotation.Nullable;

import com.belrira.entity.ZombieTnt;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.TntBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A TNT block that, when lit, becomes a primed ZombieTnt instead of vanilla TNT. The lighter, if
 * any, is kept as its owner.
 */
public class ZombieTntBlock extends TntBlock {

    public ZombieTntBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void onCaughtFire(BlockState state, Level level, BlockPos pos, @Nullable Direction face,
                             @Nullable LivingEntity igniter) {
        if (level.f_46443_) return;
        level.m_7967_(ZombieTnt.create(level, pos.m_123341_() + 0.5, pos.m_123342_(),
                pos.m_123343_() + 0.5, igniter));
    }
}
