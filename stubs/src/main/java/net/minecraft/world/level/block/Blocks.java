// Stand-in for Minecraft's Blocks (host): only what this mod calls.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = reg("air", new Block(p(0, 0).m_60910_().m_280170_()));
    public static final Block f_49990_ = reg("water", liquid(Fluids.f_76193_, 0));
    public static final Block f_49991_ = reg("lava", liquid(Fluids.f_76195_, 15));
    public static final Block f_50652_ = reg("cobblestone", new Block(p(2F, 6F)));
    public static final Block f_50079_ = reg("mossy_cobblestone", new Block(p(2F, 6F)));
    public static final Block f_50222_ = reg("stone_bricks", new Block(p(1.5F, 6F)));
    public static final Block f_50223_ = reg("mossy_stone_bricks", new Block(p(1.5F, 6F)));
    public static final Block f_50224_ = reg("cracked_stone_bricks", new Block(p(1.5F, 6F)));
    public static final Block f_50705_ = reg("oak_planks", new Block(p(2F, 3F)));
    public static final Block f_50741_ = reg("spruce_planks", new Block(p(2F, 3F)));
    public static final Block f_50742_ = reg("birch_planks", new Block(p(2F, 3F)));
    public static final Block f_50743_ = reg("jungle_planks", new Block(p(2F, 3F)));
    public static final Block f_50744_ = reg("acacia_planks", new Block(p(2F, 3F)));
    public static final Block f_50745_ = reg("dark_oak_planks", new Block(p(2F, 3F)));
    public static final Block f_49999_ = reg("oak_log", new Block(p(2F, 2F)));
    public static final Block f_50000_ = reg("spruce_log", new Block(p(2F, 2F)));
    public static final Block f_50001_ = reg("birch_log", new Block(p(2F, 2F)));
    public static final Block f_50002_ = reg("jungle_log", new Block(p(2F, 2F)));
    public static final Block f_50003_ = reg("acacia_log", new Block(p(2F, 2F)));
    public static final Block f_50004_ = reg("dark_oak_log", new Block(p(2F, 2F)));
    public static final Block f_50005_ = reg("stripped_spruce_log", new Block(p(2F, 2F)));
    public static final Block f_50006_ = reg("stripped_birch_log", new Block(p(2F, 2F)));
    public static final Block f_50008_ = reg("stripped_acacia_log", new Block(p(2F, 2F)));
    public static final Block f_50010_ = reg("stripped_oak_log", new Block(p(2F, 2F)));
    public static final Block f_50080_ = reg("obsidian", new Block(p(50F, 1200F)));
    public static final Block f_220863_ = reg("reinforced_deepslate", new Block(p(55F, 1200F)));
    public static final Block f_50752_ = reg("bedrock", new Block(p(-1F, 3600000F)));
    /**
     * Stairs, slabs, walls, fences and trapdoors get no state properties here, so they cannot face
     * a way or be rotated, unlike Minecraft.
     */
    public static final Block f_50157_ = reg("cobblestone_stairs", new Block(p(2F, 6F).m_60955_()));
    public static final Block f_50409_ = reg("cobblestone_slab", new Block(p(2F, 6F).m_60955_()));
    public static final Block f_50274_ = reg("cobblestone_wall", new Block(p(2F, 6F).m_60955_()));
    public static final Block f_50275_ = reg("mossy_cobblestone_wall", new Block(p(2F, 6F).m_60955_()));
    public static final Block f_50194_ = reg("stone_brick_stairs", new Block(p(1.5F, 6F).m_60955_()));
    public static final Block f_50411_ = reg("stone_brick_slab", new Block(p(1.5F, 6F).m_60955_()));
    public static final Block f_50609_ = reg("stone_brick_wall", new Block(p(1.5F, 6F).m_60955_()));
    public static final Block f_50086_ = reg("oak_stairs", new Block(p(2F, 3F).m_60955_()));
    public static final Block f_50269_ = reg("spruce_stairs", new Block(p(2F, 3F).m_60955_()));
    public static final Block f_50270_ = reg("birch_stairs", new Block(p(2F, 3F).m_60955_()));
    public static final Block f_50271_ = reg("jungle_stairs", new Block(p(2F, 3F).m_60955_()));
    public static final Block f_50372_ = reg("acacia_stairs", new Block(p(2F, 3F).m_60955_()));
    public static final Block f_50373_ = reg("dark_oak_stairs", new Block(p(2F, 3F).m_60955_()));
    public static final Block f_50132_ = reg("oak_fence", new Block(p(2F, 3F).m_60955_()));
    public static final Block f_50479_ = reg("spruce_fence", new Block(p(2F, 3F).m_60955_()));
    public static final Block f_50480_ = reg("birch_fence", new Block(p(2F, 3F).m_60955_()));
    public static final Block f_50482_ = reg("acacia_fence", new Block(p(2F, 3F).m_60955_()));
    public static final Block f_50216_ = reg("oak_trapdoor", new Block(p(3F, 3F).m_60955_()));
    public static final Block f_50217_ = reg("spruce_trapdoor", new Block(p(3F, 3F).m_60955_()));
    public static final Block f_50218_ = reg("birch_trapdoor", new Block(p(3F, 3F).m_60955_()));
    public static final Block f_50220_ = reg("acacia_trapdoor", new Block(p(3F, 3F).m_60955_()));
    public static final Block f_50376_ = reg("iron_trapdoor", new Block(p(5F, 5F).m_60955_()));
    public static final Block f_50154_ = reg("oak_door", new DoorBlock(p(3F, 3F).m_60955_()));
    public static final Block f_50166_ = reg("iron_door", new DoorBlock(p(5F, 5F).m_60955_()));
    public static final Block f_50033_ = reg("cobweb", new Block(p(4F, 4F).m_60910_()));
    public static final Block f_50077_ = reg("tnt", new TntBlock(p(0, 0)));
    public static final Block f_50723_ = reg("crying_obsidian", new Block(p(50F, 1200F).m_60953_(s -> 10)));
    public static final Block f_50258_ = reg("end_portal_frame", new Block(p(-1F, 3600000F).m_60955_().m_60953_(s -> 1)));
    public static final Block f_50081_ = reg("torch", new Block(p(0, 0).m_60910_().m_60953_(s -> 14)));
    /**
     * Wall torches get no facing property here, unlike Minecraft.
     */
    public static final Block f_50082_ = reg("wall_torch", new Block(p(0, 0).m_60910_().m_60953_(s -> 14)));
    public static final Block f_50139_ = reg("soul_torch", new Block(p(0, 0).m_60910_().m_60953_(s -> 10)));
    public static final Block f_50140_ = reg("soul_wall_torch", new Block(p(0, 0).m_60910_().m_60953_(s -> 10)));
    public static final Block f_50174_ = reg("redstone_torch", new Block(p(0, 0).m_60910_().m_60953_(s -> 7)));
    public static final Block f_50123_ = reg("redstone_wall_torch", new Block(p(0, 0).m_60910_().m_60953_(s -> 7)));
    public static final Block f_50083_ = reg("fire", new Block(p(0, 0).m_60910_().m_280170_().m_60953_(s -> 15)));
    public static final Block f_50124_ = reg("stone_button", new Block(p(0.5F, 0.5F).m_60910_()));
    /**
     * Candles are given no light function, so they always emit 0, while lit candles in Minecraft
     * give light by candle count.
     */
    public static final Block f_152482_ = reg("candle", new Block(p(0.1F, 0.1F).m_60955_()));
    public static final Block f_152483_ = reg("white_candle", new Block(p(0.1F, 0.1F).m_60955_()));
    public static final Block f_152484_ = reg("orange_candle", new Block(p(0.1F, 0.1F).m_60955_()));
    public static final Block f_152511_ = reg("magenta_candle", new Block(p(0.1F, 0.1F).m_60955_()));
    public static final Block f_152512_ = reg("light_blue_candle", new Block(p(0.1F, 0.1F).m_60955_()));
    public static final Block f_152513_ = reg("yellow_candle", new Block(p(0.1F, 0.1F).m_60955_()));
    public static final Block f_152514_ = reg("lime_candle", new Block(p(0.1F, 0.1F).m_60955_()));
    public static final Block f_152515_ = reg("pink_candle", new Block(p(0.1F, 0.1F).m_60955_()));
    public static final Block f_152516_ = reg("gray_candle", new Block(p(0.1F, 0.1F).m_60955_()));
    public static final Block f_152517_ = reg("light_gray_candle", new Block(p(0.1F, 0.1F).m_60955_()));
    public static final Block f_152518_ = reg("cyan_candle", new Block(p(0.1F, 0.1F).m_60955_()));
    public static final Block f_152519_ = reg("purple_candle", new Block(p(0.1F, 0.1F).m_60955_()));
    public static final Block f_152520_ = reg("blue_candle", new Block(p(0.1F, 0.1F).m_60955_()));
    public static final Block f_152521_ = reg("brown_candle", new Block(p(0.1F, 0.1F).m_60955_()));
    public static final Block f_152522_ = reg("green_candle", new Block(p(0.1F, 0.1F).m_60955_()));
    public static final Block f_152523_ = reg("red_candle", new Block(p(0.1F, 0.1F).m_60955_()));
    public static final Block f_152524_ = reg("black_candle", new Block(p(0.1F, 0.1F).m_60955_()));

    static {
        // The button's default state gets only face and facing; Minecraft's stone button also has
        // a powered property, so asking for it here throws.
        f_50124_.m_49959_(f_50124_.withValues(Map.of(BlockStateProperties.f_61376_, AttachFace.WALL, BlockStateProperties.f_61374_, Direction.NORTH)));
    }

    private static Properties p(float destroyTime, float explosionResistance) { return Properties.m_284310_().m_60913_(destroyTime, explosionResistance); }

    private static Block reg(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(name), block);
        return block;
    }

    private static Block liquid(Fluid fluid, int light) {
        // Liquid blocks have no level property and every state gives the same single fluid state,
        // unlike Minecraft's per-level fluid states.
        return new Block(p(100F, 100F).m_60910_().m_280170_().m_60953_(s -> light)) {
            @Override public FluidState m_5888_(BlockState state) { return fluid.m_76145_(); }
        };
    }
}
