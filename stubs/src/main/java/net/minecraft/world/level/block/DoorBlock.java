// Stand-in for Minecraft's DoorBlock (host): only what this mod calls.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public class DoorBlock extends Block {
    public DoorBlock(Properties properties) {
        super(properties);
        // Only facing, hinge and half; Minecraft doors also have open and powered.
        m_49959_(withValues(Map.of(BlockStateProperties.f_61374_, Direction.NORTH,
                BlockStateProperties.f_61394_, DoorHingeSide.LEFT, BlockStateProperties.f_61401_, DoubleBlockHalf.LOWER)));
    }
}
