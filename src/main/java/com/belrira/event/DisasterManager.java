/*
 * Runs timed natural disasters from the server tick. While the overworld reports disasters
 * enabled, an earthquake starts every QUAKE_INTERVAL ticks and meteor rain every METEOR_INTERVAL
 * ticks. The trigger methods only set static countdowns and warn players; onServerTick then
 * decrements each countdown and runs its effect on a fixed tick spacing until it reaches zero. The
 * /saigai command calls the same triggers directly, so it works while disasters are disabled and
 * restarts any countdown already running.
 */
package com.belrira.event;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.belrira.NightmareMode;
import com.belrira.entity.MeteorFireball;
import com.belrira.network.EarthquakeMessage;
import com.belrira.network.NightmareNetwork;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Periodic natural-disasters while disasters are enabled:
 * - Earthquake: periodic physics storms, spawns daytime mobs, screen shake
 * - Meteorite WARNING / landing
 * - Commands /saigai zisin | innseki — force one on demand (regardless of toggle)
 */
@Mod.EventBusSubscriber(modid = "nightmare_difficulty")
public class DisasterManager {

    /**
     * Both intervals are checked against counter, so at counter 24000 an earthquake and a meteor
     * shower start on the same tick, because 24000 is a multiple of 12000.
     */
    private static final int QUAKE_INTERVAL = 12000;   // ~10 min
    private static final int METEOR_INTERVAL = 24000;  // ~20 min
    /**
     * Only sent to clients as the shake length inside EarthquakeMessage; the server does not time
     * the shake.
     */
    private static final int QUAKE_SHAKE = 600;        // 30s screen shake
    /**
     * One value drives two countdowns, so the falling blocks and the spawns after a quake last
     * equally long.
     */
    private static final int AFTER_QUAKE = 3600;       // 3 min after-shocks
    private static final int METEOR_DURATION = 6000;   // 5 min of meteor rain

    /**
     * Counts every END tick from the start of this class, even while disasters are disabled, so
     * the first automatic earthquake comes at counter 12000 whatever the toggle was before.
     */
    private static long counter = 0;
    /**
     * Each countdown holds the ticks left for its effect; zero means the effect is idle.
     */
    private static int physicsTicks = 0;
    private static int daySpawnTicks = 0;
    private static int meteorTicks = 0;
    // Active meteorite params (overridden by /saigai innseki)
    private static int meteorCountMul = 1;
    /**
     * Read by doMeteorRain for every fireball, so each shower uses the values from the last
     * triggerMeteor call.
     */
    private static float meteorPower = 2.0f;

    /**
     * doDaySpawns picks one of these with equal chance for each spawn.
     */
    private static final EntityType<?>[] DAY_MOBS = {
            EntityType.f_20501_, EntityType.f_20524_, EntityType.f_20479_, EntityType.f_20558_
    };
    /**
     * The count is per level and covers LargeFireball entities, which includes the MeteorFireball
     * instances spawned here.
     */
    private static final int MAX_LIVE_FIREBALLS = 60; // anti-lag cap

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        counter++;

        ServerLevel overworld = server.m_129783_();
        // The overworld setting alone decides whether triggers fire, yet the effects then reach
        // every level.
        if (overworld != null && NightmareMode.disastersEnabled(overworld)) {
            if (counter % QUAKE_INTERVAL == 0) {
                triggerEarthquake(server);
            }
            if (counter % METEOR_INTERVAL == 0) {
                triggerMeteor(server);
            }
        }

        // Falling-block physics sequences
        if (physicsTicks > 0) {
            // With AFTER_QUAKE at 3600 and a pass on every eighth counter value, one quake gives
            // about 450 physics passes.
            physicsTicks--;
            if (counter % 8 == 0) doPhysics(server);
        }
        // After-shock day spawns
        if (daySpawnTicks > 0) {
            daySpawnTicks--;
            // 3600 ticks at one cycle per 40 ticks gives about 90 spawn cycles.
            if (counter % 40 == 0) doDaySpawns(server);
        }
        // Meteorite rain
        if (meteorTicks > 0) {
            meteorTicks--;
            // 6000 ticks at one cycle per 15 ticks gives about 400 rain cycles.
            if (counter % 15 == 0) doMeteorRain(server);
        }
    }

    // ------------------------------------------------------------------
    // Earthquake
    // ------------------------------------------------------------------
    public static void triggerEarthquake(MinecraftServer server) {
        // Assigns rather than adds, so a second quake during the aftershocks resets them to full
        // length instead of stacking.
        physicsTicks = AFTER_QUAKE;
        daySpawnTicks = AFTER_QUAKE;
        // Screen shake on all clients
        NightmareNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), new EarthquakeMessage(QUAKE_SHAKE));
        for (ServerLevel level : server.m_129785_()) {
            for (ServerPlayer p : level.m_6907_()) {
                // Each player in each level gets the warning text and a sound played at their own
                // position.
                p.m_5661_(Component.m_237113_("§4§l地震発生！"), true);
                level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11913_,
                        SoundSource.WEATHER, 2.0f, 0.4f);
            }
        }
    }

    // ------------------------------------------------------------------
    // Meteorite landing (warning + rain)
    // ------------------------------------------------------------------
    public static void triggerMeteor(MinecraftServer server) {
        // These defaults match what /saigai innseki with no arguments passes.
        triggerMeteor(server, 1, 2.0f);
    }

    public static void triggerMeteor(MinecraftServer server, int countMul, float power) {
        meteorTicks = METEOR_DURATION;
        // Clamped so a count below 1 still spawns one fireball per player per cycle; a power such
        // as 0.2 becomes 0.5.
        meteorCountMul = Math.max(1, countMul);
        meteorPower = Math.max(0.5f, power);
        for (ServerLevel level : server.m_129785_()) {
            for (ServerPlayer p : level.m_6907_()) {
                p.m_5661_(Component.m_237113_("§c§l隕石飛来！"), true);
                level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11922_,
                        SoundSource.WEATHER, 2.0f, 0.6f);
            }
        }
    }

    // ------------------------------------------------------------------
    // Falling-block physics around players
    // ------------------------------------------------------------------
    private static void doPhysics(MinecraftServer server) {
        for (ServerLevel level : server.m_129785_()) {
            RandomSource rng = level.f_46441_;
            for (ServerPlayer p : level.m_6907_()) {
                // Three tries per player per pass; a try that fails the block test simply does
                // nothing.
                for (int i = 0; i < 3; i++) {
                    // dx and dz fall in -12..12 and dy in -2..6, so most picks are at or above the
                    // player's feet.
                    int dx = rng.m_188503_(25) - 12;
                    int dz = rng.m_188503_(25) - 12;
                    int dy = rng.m_188503_(9) - 2;
                    net.minecraft.core.BlockPos pos = p.m_20183_().m_7918_(dx, dy, dz);
                    net.minecraft.world.level.block.state.BlockState state = level.m_8055_(pos);
                    boolean liquid = !state.m_60819_().m_76178_();
                    // A block falls only if it is not air, holds no fluid, is not the one excluded
                    // block, has a destroy value that is not negative, and either has air below it
                    // or passes a 50% roll.
                    if (!state.m_60795_() && !liquid && !state.m_60713_(net.minecraft.world.level.block.Blocks.f_50752_)
                            && !(state.m_60800_(level, pos) < 0)
                            && (level.m_8055_(pos.m_7495_()).m_60795_() || rng.m_188501_() < 0.5f)) {
                        net.minecraft.world.entity.item.FallingBlockEntity fb =
                                net.minecraft.world.entity.item.FallingBlockEntity.m_201971_(level, pos, state);
                        // Gives the falling block a small upward kick with a random sideways drift
                        // of at most 0.125 on each axis.
                        fb.m_20334_((rng.m_188500_() - 0.5) * 0.25, 0.2, (rng.m_188500_() - 0.5) * 0.25);
                        fb.m_149656_(2.0f, 40);
                    }
                }
            }
        }
    }

    // ------------------------------------------------------------------
    // After-shock spawns (regardless of time of day)
    // ------------------------------------------------------------------
    private static void doDaySpawns(MinecraftServer server) {
        for (ServerLevel level : server.m_129785_()) {
            RandomSource rng = level.f_46441_;
            for (ServerPlayer p : level.m_6907_()) {
                // Each player has only a 50% chance of getting a mob in a given cycle.
                if (rng.m_188501_() < 0.5f) continue; // 50% chance per cycle
                // The offset on each axis is 8 to 23 blocks with a random sign, for example a roll
                // of 15 and a negative sign gives -23, so a mob never appears within 8 blocks on
                // either axis.
                int dx = (rng.m_188503_(2) == 0 ? 1 : -1) * (8 + rng.m_188503_(16));
                int dz = (rng.m_188503_(2) == 0 ? 1 : -1) * (8 + rng.m_188503_(16));
                net.minecraft.core.BlockPos col = p.m_20183_().m_7918_(dx, 0, dz);
                // Spawns at the surface height of that column, so mobs are not placed inside the
                // ground.
                net.minecraft.core.BlockPos ground = level.m_5452_(
                        net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, col);
                EntityType<?> type = DAY_MOBS[rng.m_188503_(DAY_MOBS.length)];
                net.minecraft.world.entity.Entity e = type.m_20615_(level);
                if (e == null) continue;
                e.m_7678_(ground.m_123341_() + 0.5, ground.m_123342_(), ground.m_123343_() + 0.5,
                        rng.m_188501_() * 360f, 0f);
                // Only Mob instances get the spawn setup with MobSpawnType.EVENT; other entities
                // are added as they are.
                if (e instanceof net.minecraft.world.entity.Mob mob) {
                    mob.m_6518_(level, level.m_6436_(ground),
                            net.minecraft.world.entity.MobSpawnType.EVENT, null, null);
                }
                level.m_7967_(e);
            }
        }
    }

    // ------------------------------------------------------------------
    // Meteorite rain (anti-lag capped + custom MeteorFireball)
    // ------------------------------------------------------------------
    private static void doMeteorRain(MinecraftServer server) {
        for (ServerLevel level : server.m_129785_()) {
            RandomSource rng = level.f_46441_;
            // The box stretches 3e7 blocks from the origin in all directions, so the count takes
            // in every fireball in the level, and it is taken once per level per cycle.
            int live = level.m_45976_(net.minecraft.world.entity.projectile.LargeFireball.class,
                    new net.minecraft.world.phys.AABB(net.minecraft.core.BlockPos.f_121853_)
                            .m_82400_(3.0E7)).size();
            // A level already at the cap gets no fireballs this cycle for any player.
            if (live >= MAX_LIVE_FIREBALLS) continue;
            for (ServerPlayer p : level.m_6907_()) {
                // With count 3 and 58 fireballs alive, the loop below adds two and then stops for
                // this and all later players in the level.
                int count = meteorCountMul;
                // The cap is checked for each fireball, so one cycle never adds past it.
                for (int i = 0; i < count && live < MAX_LIVE_FIREBALLS; i++, live++) {
                    // Fireballs start within 35 blocks of the player on x and z and 55 to 80
                    // blocks above them.
                    double x = p.m_20185_() + (rng.m_188500_() - 0.5) * 70;
                    double z = p.m_20189_() + (rng.m_188500_() - 0.5) * 70;
                    double y = p.m_20186_() + 55 + rng.m_188500_() * 25;
                    MeteorFireball fb = new MeteorFireball(
                            EntityType.f_20463_, level);
                    // Set before the entity is added, so the value is in place from its first
                    // tick.
                    fb.setPower(meteorPower);
                    fb.m_6034_(x, y, z);
                    // The y value is fixed at -0.12 while x and z vary by at most 0.015; the
                    // starting motion below is mostly downward at -1.4.
                    fb.f_36813_ = (rng.m_188500_() - 0.5) * 0.03;
                    fb.f_36814_ = -0.12;
                    fb.f_36815_ = (rng.m_188500_() - 0.5) * 0.03;
                    fb.m_20256_(new net.minecraft.world.phys.Vec3(
                            (rng.m_188500_() - 0.5) * 0.4, -1.4, (rng.m_188500_() - 0.5) * 0.4));
                    level.m_7967_(fb);
                }
            }
        }
    }

    // ------------------------------------------------------------------
    // Commands
    // ------------------------------------------------------------------
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Needs permission level 2; count is limited to 1..100, power to 1..50, and power can only
        // follow count.
        event.getDispatcher().register(Commands.m_82127_("saigai")
                .requires(src -> src.m_6761_(2))
                .then(Commands.m_82127_("zisin").executes(ctx -> {
                    // Calls the trigger directly, skipping the disastersEnabled check that gates
                    // automatic quakes.
                    triggerEarthquake(ctx.getSource().m_81377_());
                    ctx.getSource().m_288197_(() -> Component.m_237113_("§4地震を発生させました"), true);
                    return 1;
                }))
                .then(Commands.m_82127_("innseki").executes(ctx -> meteorCmd(ctx.getSource(), 1, 2.0f))
                        .then(Commands.m_82129_("count", IntegerArgumentType.integer(1, 100))
                                .executes(ctx -> meteorCmd(ctx.getSource(),
                                        IntegerArgumentType.getInteger(ctx, "count"), 2.0f))
                                .then(Commands.m_82129_("power", IntegerArgumentType.integer(1, 50))
                                        .executes(ctx -> meteorCmd(ctx.getSource(),
                                                IntegerArgumentType.getInteger(ctx, "count"),
                                                IntegerArgumentType.getInteger(ctx, "power")))))));
    }

    /**
     * Power arrives as an integer from the command and is widened to float; the feedback casts it
     * back to int for display.
     */
    private static int meteorCmd(CommandSourceStack src, int count, float power) {
        triggerMeteor(src.m_81377_(), count, power);
        src.m_288197_(() -> Component.m_237113_("§c隕石を発生させました §7(量x" + count + " 威力" + (int) power + ")"), true);
        return 1;
    }
}
