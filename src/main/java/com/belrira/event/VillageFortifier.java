/*
 * Finds clusters of villagers near players in one level, treats each cluster as a village, and
 * fortifies it once: matching blocks inside it are rewritten to f_50080_, doors are swapped for
 * f_50166_ with a button, and a five-high ring of f_50080_ plus a grid of f_50081_ is placed
 * around it before soldiers are spawned. onServerStarting empties all state, and onServerTick
 * drives everything else on fixed tick intervals. The static sets and maps are keyed by each
 * village's centre and shared by the scan, curfew, golem and sentry steps. Per-block rewriting is
 * deferred through a queue that is drained at most 100 tasks per tick.
 */
package com.belrira.event;

import com.mojang.logging.LogUtils;
import com.belrira.BelriRa;
import com.belrira.entity.VillageSoldier;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.slf4j.Logger;

public class VillageFortifier {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Centres already fortified. A new centre matches one of these through m_123314_ with 40, so a
     * cluster whose centre shifts a little between scans is not fortified again.
     */
    private static final Set<BlockPos> fortifiedAreas = Collections.synchronizedSet(new HashSet<>());
    /**
     * Centres that the curfew, golem and sentry steps loop over; scanForVillages adds each one
     * together with its entry in villageWallBounds.
     */
    private static final Set<BlockPos> knownVillageCenters = Collections.synchronizedSet(new HashSet<>());
    /**
     * Value of m_46467_ at each centre's last golem top-up; a missing entry means no cooldown
     * applies yet.
     */
    private static final Map<BlockPos, Long> lastGolemSpawn = Collections.synchronizedMap(new HashMap<>());
    /**
     * Each array holds wallMinX, wallMaxX, wallMinZ, wallMaxZ in that order, which is the order
     * handleSentryCheck reads back.
     */
    private static final Map<BlockPos, int[]> villageWallBounds = Collections.synchronizedMap(new HashMap<>());
    /**
     * Counts server ticks, not level ticks, so the modulo checks below see the same value for
     * every level. At tick 200 both the scan and the 100-tick group run, with the scan first, so a
     * new centre is used in the same tick.
     */
    private static int tickCounter = 0;
    private static boolean initialScanDone = false;
    /**
     * Deferred replaceBlock calls. They are drained before the level loop, so tasks queued during
     * tick N begin running at tick N+1.
     */
    private static final Queue<Runnable> blockQueue = new LinkedList<>();

    /** The villages, their bounds and the queued block work belong to one world, so a world that starts begins with none. */
    @SubscribeEvent
    public static void onServerStarting(ServerAboutToStartEvent event) {
        fortifiedAreas.clear();
        knownVillageCenters.clear();
        lastGolemSpawn.clear();
        villageWallBounds.clear();
        blockQueue.clear();
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase counts, so each server tick advances tickCounter once.
        if (event.phase != TickEvent.Phase.END) return;
        tickCounter++;

        // Process up to 100 "blocks" (queued tasks) per tick
        for (int i = 0; i < 100 && !blockQueue.isEmpty(); i++) {
            blockQueue.poll().run();
        }

        for (ServerLevel level : event.getServer().m_129785_()) {
            // Only the level equal to Level.f_46428_ is scanned, policed or reinforced.
            if (level.m_46472_() != Level.f_46428_) continue;

            if (tickCounter % 200 == 0) {
                scanForVillages(level);
            }

            // For dayTime 13000 both flags are true, so curfew and golems run. For 23500 only
            // isNearNight holds, so curfew runs but golems do not; for 11700 the same applies.
            long dayTime = level.m_46468_() % 24000;
            boolean isNearNight = dayTime >= 11500;
            boolean isNight = dayTime >= 12000 && dayTime <= 23000;

            if (tickCounter % 100 == 0) {
                if (isNearNight || isNight) {
                    handleVillagerCurfew(level);
                }
                if (isNight) {
                    handleGolemSpawning(level);
                }
                handleSentryCheck(level);
            }
        }
    }

    /**
     * Each player is handled separately: every villager in a box built from the player's position
     * with m_82400_(200) joins a single cluster, whose x/z bounding box and mean y define the
     * village.
     */
    private static void scanForVillages(ServerLevel level) {
        for (ServerPlayer player : level.m_6907_()) {
            List<Villager> villagers = level.m_45976_(Villager.class, new AABB(player.m_20183_()).m_82400_(200));
            if (villagers.isEmpty()) continue;

            int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE;
            int minZ = Integer.MAX_VALUE, maxZ = Integer.MIN_VALUE;
            int avgY = 0;

            for (Villager v : villagers) {
                BlockPos p = v.m_20183_();
                minX = Math.min(minX, p.m_123341_());
                maxX = Math.max(maxX, p.m_123341_());
                minZ = Math.min(minZ, p.m_123343_());
                maxZ = Math.max(maxZ, p.m_123343_());
                avgY += p.m_123342_();
            }
            // Integer division truncates, so y values of 64, 65 and 65 give avgY 64.
            avgY /= villagers.size();

            // The key is the midpoint of the villagers' bounding box at the mean height, e.g. x
            // from 10 to 41 gives 25.
            BlockPos areaKey = new BlockPos((minX + maxX) / 2, avgY, (minZ + maxZ) / 2);
            boolean alreadyDone = false;
            for (BlockPos known : fortifiedAreas) {
                if (known.m_123314_(areaKey, 40)) {
                    alreadyDone = true;
                    break;
                }
            }

            if (!alreadyDone) {
                LOGGER.info("[BelriRa] Fortifying village at ({},{}) to ({},{}) with {} villagers, avgY={}",
                    minX, minZ, maxX, maxZ, villagers.size(), avgY);
                // The key is recorded before any block work, so fortification is attempted once
                // per key. Columns or blocks skipped because their chunk was not loaded are not
                // revisited by later scans.
                fortifiedAreas.add(areaKey);
                final int padding = 5;
                int scanMinX = minX - padding, scanMaxX = maxX + padding;
                int scanMinZ = minZ - padding, scanMaxZ = maxZ + padding;
                int scanMinY = avgY - 5, scanMaxY = avgY + 15;

                // The rewrite volume is the villager box padded by 5 on each side and from 5 below
                // to 15 above avgY.
                for (int x = scanMinX; x <= scanMaxX; x++) {
                    for (int z = scanMinZ; z <= scanMaxZ; z++) {
                        for (int y = scanMinY; y <= scanMaxY; y++) {
                            final int fx = x, fy = y, fz = z;
                            blockQueue.add(() -> replaceBlock(level, new BlockPos(fx, fy, fz)));
                        }
                    }
                }

                final int villageSizeX = maxX - minX, villageSizeZ = maxZ - minZ;
                // The padding is an eighth of the summed spans, clamped to 3..8: spans of 30 and
                // 34 give 64 / 8 = 8, while spans of 10 and 6 give 2, raised to 3.
                final int wallPadding = Math.max(3, Math.min((villageSizeX + villageSizeZ) / 8, 8));
                final int wallMinX = minX - wallPadding, wallMaxX = maxX + wallPadding;
                final int wallMinZ = minZ - wallPadding, wallMaxZ = maxZ + wallPadding;

                for (int x = wallMinX; x <= wallMaxX; x++) {
                    // Walls are built immediately rather than queued. Their f_50080_ blocks are
                    // not among those replaceBlock matches, so later queued tasks leave them
                    // alone.
                    buildWallColumn(level, new BlockPos(x, 0, wallMinZ));
                    buildWallColumn(level, new BlockPos(x, 0, wallMaxZ));
                }
                // The corners were built by the loop above, so each corner column gets 5 blocks once.
                for (int z = wallMinZ + 1; z <= wallMaxZ - 1; z++) {
                    buildWallColumn(level, new BlockPos(wallMinX, 0, z));
                    buildWallColumn(level, new BlockPos(wallMaxX, 0, z));
                }

                // Points every 5 blocks, starting 2 inside the wall lines; a point is lit only if
                // the surface spot passes m_60795_ and the block beneath passes m_60804_.
                for (int x = wallMinX + 2; x <= wallMaxX - 2; x += 5) {
                    for (int z = wallMinZ + 2; z <= wallMaxZ - 2; z += 5) {
                        BlockPos torchBase = level.m_5452_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z));
                        if (level.m_8055_(torchBase).m_60795_() && level.m_8055_(torchBase.m_7495_()).m_60804_(level, torchBase.m_7495_())) {
                            level.m_7731_(torchBase, Blocks.f_50081_.m_49966_(), 2);
                        }
                    }
                }

                // Twenty soldiers are spread over the whole walled box, and the bounds are stored
                // so handleSentryCheck can reinforce the same area.
                spawnSoldiers(level, areaKey, 20, wallMinX, wallMaxX, wallMinZ, wallMaxZ);
                knownVillageCenters.add(areaKey);
                villageWallBounds.put(areaKey, new int[]{wallMinX, wallMaxX, wallMinZ, wallMaxZ});
            }
        }
    }

    /**
     * Every matched block becomes f_50080_, which is not itself matched, so running a position
     * twice changes nothing more. Positions failing m_46749_ are dropped, not requeued.
     */
    private static void replaceBlock(ServerLevel level, BlockPos pos) {
        if (!level.m_46749_(pos)) return;
        BlockState state = level.m_8055_(pos);
        Block block = state.m_60734_();

        if (block == Blocks.f_50652_ || block == Blocks.f_50079_) {
            level.m_7731_(pos, Blocks.f_50080_.m_49966_(), 2);
        } else if (block == Blocks.f_50222_ || block == Blocks.f_50223_ || block == Blocks.f_50224_) {
            level.m_7731_(pos, Blocks.f_50080_.m_49966_(), 2);
        } else if (block == Blocks.f_50705_ || block == Blocks.f_50741_ || block == Blocks.f_50742_ ||
                   block == Blocks.f_50744_ || block == Blocks.f_50743_ || block == Blocks.f_50745_) {
            level.m_7731_(pos, Blocks.f_50080_.m_49966_(), 2);
        } else if (block == Blocks.f_49999_ || block == Blocks.f_50010_ || block == Blocks.f_50000_ ||
                   block == Blocks.f_50005_ || block == Blocks.f_50001_ || block == Blocks.f_50003_) {
            level.m_7731_(pos, Blocks.f_50080_.m_49966_(), 2);
        } else if (block instanceof DoorBlock && block != Blocks.f_50166_) {
            try {
                // Facing and half are copied, plus f_61394_ when the state has it, so the new door
                // keeps the old door's orientation and shape.
                net.minecraft.core.Direction facing = state.m_61143_(BlockStateProperties.f_61374_);
                net.minecraft.world.level.block.state.properties.DoubleBlockHalf half = state.m_61143_(BlockStateProperties.f_61401_);
                BlockState ironDoor = Blocks.f_50166_.m_49966_()
                    .m_61124_(BlockStateProperties.f_61374_, facing)
                    .m_61124_(BlockStateProperties.f_61401_, half);
                if (state.m_61138_(BlockStateProperties.f_61394_)) {
                    ironDoor = ironDoor.m_61124_(BlockStateProperties.f_61394_,
                        state.m_61143_(BlockStateProperties.f_61394_));
                }
                // Flag 18 is 2 | 16: no shape updates, so the other half, still wooden until its own
                // turn, does not see a mismatched neighbour and drop to air.
                level.m_7731_(pos, ironDoor, 18);
                // Each door has one LOWER half, so each door gets at most one button attempt.
                if (half == net.minecraft.world.level.block.state.properties.DoubleBlockHalf.LOWER) {
                    placeButton(level, pos, facing);
                }
            } catch (Exception e) {
                // Ignore property errors
            }
        }
    }

    /**
     * Tries the two sides given by m_122427_ and m_122428_ of the door's facing, in that order; a
     * side qualifies when its neighbour passes m_60804_ and the spot in front of it passes
     * m_60795_.
     */
    private static void placeButton(ServerLevel level, BlockPos doorPos, net.minecraft.core.Direction facing) {
        for (net.minecraft.core.Direction dir : new net.minecraft.core.Direction[]{facing.m_122427_(), facing.m_122428_()}) {
            BlockPos wallPos = doorPos.m_121945_(dir);
            if (level.m_8055_(wallPos).m_60804_(level, wallPos)) {
                // The button sits on the wall block's face in the door's facing direction.
                BlockPos buttonPos = wallPos.m_121945_(facing);
                if (!buttonPos.equals(doorPos) && level.m_8055_(buttonPos).m_60795_()) {
                    level.m_7731_(buttonPos, Blocks.f_50124_.m_49966_()
                        .m_61124_(BlockStateProperties.f_61376_, net.minecraft.world.level.block.state.properties.AttachFace.WALL)
                        .m_61124_(BlockStateProperties.f_61374_, facing), 2);
                    // Returning after the first placement keeps it to one button per door.
                    return;
                }
            }
        }
    }

    /**
     * Only the x and z of basePos matter; its y of 0 is replaced by the surface height read from
     * the heightmap.
     */
    private static void buildWallColumn(ServerLevel level, BlockPos basePos) {
        // Ensure chunk is loaded before attempting block placement
        if (!level.m_46749_(basePos)) return;
        BlockPos groundPos = level.m_5452_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, basePos);
        for (int y = 0; y < 5; y++) {
            BlockPos wallPos = groundPos.m_6630_(y);
            BlockState current = level.m_8055_(wallPos);
            // Blocks failing both tests are kept, so solid ground features leave gaps in the
            // five-block column rather than being overwritten.
            if (current.m_60795_() || current.m_247087_()) {
                level.m_7731_(wallPos, Blocks.f_50080_.m_49966_(), 2);
            }
        }
    }

    private static void handleVillagerCurfew(ServerLevel level) {
        // The box reaches 30000000 horizontally and 320 vertically from the origin, so every
        // villager passing the m_6084_ and not-m_5803_ filter is included.
        List<Villager> villagers = level.m_6443_(Villager.class, new AABB(BlockPos.f_121853_).m_82377_(30000000, 320, 30000000),
            v -> v.m_6084_() && !v.m_5803_());
        for (Villager villager : villagers) {
            // Set on each run; this class only writes the flag and never clears it.
            villager.getPersistentData().m_128379_("nightmare_curfew", true);
            if (villager.m_6274_().m_21952_(net.minecraft.world.entity.ai.memory.MemoryModuleType.f_26359_).isPresent()) {
                GlobalPos homePos = villager.m_6274_().m_21952_(net.minecraft.world.entity.ai.memory.MemoryModuleType.f_26359_).get();
                if (homePos.m_122640_() == level.m_46472_()) {
                    BlockPos bedPos = homePos.m_122646_();
                    double distToBed = villager.m_20275_(bedPos.m_123341_(), bedPos.m_123342_(), bedPos.m_123343_());
                    // Villagers beyond 100 by m_20275_ are moved with m_6021_ to the bed block's
                    // centre if the block above is m_60795_; nearer ones are given a path with
                    // m_26519_ and 1.5D.
                    if (distToBed > 100) {
                        BlockPos safeBed = bedPos.m_7494_();
                        if (level.m_8055_(safeBed).m_60795_()) {
                            villager.m_6021_(bedPos.m_123341_() + 0.5, bedPos.m_123342_(), bedPos.m_123343_() + 0.5);
                        }
                    } else {
                        villager.m_21573_().m_26519_(bedPos.m_123341_(), bedPos.m_123342_(), bedPos.m_123343_(), 1.5D);
                    }
                }
            } else {
                // Villagers without that memory go to the first centre within 10000 by m_20275_.
                // HashSet iteration order is unspecified, so with overlapping centres the choice
                // is arbitrary.
                for (BlockPos center : knownVillageCenters) {
                    if (villager.m_20275_(center.m_123341_(), center.m_123342_(), center.m_123343_()) < 10000) {
                        villager.m_6021_(center.m_123341_() + 0.5, center.m_123342_(), center.m_123343_() + 0.5);
                        break;
                    }
                }
            }
        }
    }

    private static void handleGolemSpawning(ServerLevel level) {
        for (BlockPos center : knownVillageCenters) {
            if (!level.m_46749_(center)) continue;
            Long lastSpawn = lastGolemSpawn.get(center);
            long currentTime = level.m_46467_();
            // The cooldown is 3600 ticks of m_46467_. Centres that already have 5 golems do not
            // update the timestamp, so they are checked again 100 ticks later.
            if (lastSpawn != null && currentTime - lastSpawn < 3600) continue;
            List<IronGolem> golems = level.m_45976_(IronGolem.class, new AABB(center).m_82400_(40));
            if (golems.size() >= 5) continue;

            // With 2 golems in the m_82400_(40) box, 3 are spawned to reach 5.
            int toSpawn = 5 - golems.size();
            java.util.Random rand = new java.util.Random();
            for (int i = 0; i < toSpawn; i++) {
                BlockPos spawnPos = level.m_5452_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    center.m_7918_(rand.nextInt(20) - 10, 0, rand.nextInt(20) - 10));
                IronGolem golem = EntityType.f_20460_.m_20615_(level);
                if (golem != null) {
                    golem.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, 0.0f, 0.0f);
                    golem.m_28887_(false);
                    level.m_7967_(golem);
                }
            }
            // The timestamp is written after spawning even when a golem from m_20615_ was null.
            lastGolemSpawn.put(center, currentTime);
        }
    }

    /**
     * Runs every 100 ticks at any time of day, unlike the golem step, which only runs at night.
     */
    private static void handleSentryCheck(ServerLevel level) {
        for (BlockPos center : knownVillageCenters) {
            if (!level.m_46749_(center)) continue;
            List<VillageSoldier> soldiers = level.m_45976_(VillageSoldier.class, new AABB(center).m_82400_(60));
            // With 3 soldiers in the m_82400_(60) box, 15 more are spawned, giving 18; with 4
            // nothing happens.
            if (soldiers.size() <= 3) {
                int[] bounds = villageWallBounds.get(center);
                if (bounds != null) {
                    spawnSoldiers(level, center, 15, bounds[0], bounds[1], bounds[2], bounds[3]);
                } else {
                    spawnSoldiers(level, center, 15,
                        center.m_123341_() - 15, center.m_123341_() + 15,
                        center.m_123343_() - 15, center.m_123343_() + 15);
                }
            }
        }
    }

    private static void spawnSoldiers(ServerLevel level, BlockPos center, int count, int wallMinX, int wallMaxX, int wallMinZ, int wallMaxZ) {
        java.util.Random rand = new java.util.Random();
        for (int i = 0; i < count; i++) {
            int rangeX = wallMaxX - wallMinX;
            int rangeZ = wallMaxZ - wallMinZ;
            // nextInt(max(1, range)) gives offsets from 0 to range - 1, so wallMinX -40 and
            // wallMaxX -10 give x from -40 to -11. A zero range always gives the minimum, which
            // lies on the wall's own line.
            int ox = wallMinX + rand.nextInt(Math.max(1, rangeX));
            int oz = wallMinZ + rand.nextInt(Math.max(1, rangeZ));
            BlockPos spawnPos = level.m_5452_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(ox, 0, oz));

            VillageSoldier soldier = BelriRa.VILLAGE_SOLDIER.get().m_20615_(level);
            if (soldier != null) {
                soldier.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, rand.nextFloat() * 360.0f, 0.0f);
                // Each soldier is tagged "nightmare_friendly", given the four armour items and
                // both hand items, and faces a random yaw from 0 to 360.
                soldier.m_20049_("nightmare_friendly");
                soldier.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42472_));
                soldier.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42473_));
                soldier.m_8061_(EquipmentSlot.LEGS, new ItemStack(Items.f_42474_));
                soldier.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.f_42475_));
                soldier.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42388_));
                soldier.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42740_));
                level.m_7967_(soldier);
            }
        }
    }
}
