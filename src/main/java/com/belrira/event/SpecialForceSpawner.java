/*
 * Every 12000 server ticks, and on demand through the "tokusyu" command, one squad spawns for each
 * player in every level. A squad is twenty SpecialForce soldiers scattered around a point 8 to 50
 * blocks from the player, plus one SpecialForceGolem on that point. A chat broadcast follows
 * whenever at least one player was found. The command does not touch the static tick counter, so
 * the periodic waves keep their own schedule.
 */
package com.belrira.event;

import com.belrira.BelriRa;
import com.belrira.entity.SpecialForce;
import com.belrira.entity.SpecialForceGolem;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

// 特殊部隊の定期召喚とコマンドによる召喚
public class SpecialForceSpawner {

    /**
     * The counter is pre-incremented before the modulo, so the first wave comes on the 12000th END
     * phase.
     */
    private static int ticks = 0;
    /**
     * At 20 ticks per second this is one wave every ten minutes.
     */
    private static final int INTERVAL  = 12000;
    private static final int SQUAD_SIZE = 20;
    private static final double MIN_RADIUS = 8.0;
    private static final double MAX_RADIUS = 50.0;
    private static final int ORANGE = 0xFFA500;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (++ticks % INTERVAL != 0) return;

        triggerWave(event.getServer());
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("tokusyu")
                        .requires(src -> src.m_6761_(2))
                        .executes(ctx -> {
                            triggerWave(ctx.getSource().m_81377_());
                            // The feedback text is built through a supplier; the true flag also
                            // lets it be reported beyond the sender.
                            ctx.getSource().m_288197_(
                                    () -> Component.m_237113_("特殊部隊を召喚しました"), true);
                            return 1;
                        })
        );
    }

    public static void triggerWave(MinecraftServer server) {
        // With no players online nothing spawns and no message is sent.
        boolean spawnedAny = false;
        for (ServerLevel level : server.m_129785_()) {
            for (ServerPlayer player : level.m_6907_()) {
                // Each player gets a separate squad, so players standing close together draw
                // overlapping squads.
                spawnSquad(level, player);
                spawnedAny = true;
            }
        }

        if (spawnedAny) {
            Component msg = Component.m_237113_("特殊部隊が駆け付けました！周囲の皆さんは、警戒力を高めてください！")
                    .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(ORANGE)));
            // The false flag sends the message to chat rather than the action bar.
            server.m_6846_().m_240416_(msg, false);
        }
    }

    private static void spawnSquad(ServerLevel level, ServerPlayer player) {
        RandomSource rand = level.f_46441_;

        // 半径8〜50のランダムな位置を算出
        double angle = rand.m_188500_() * Math.PI * 2;
        // The distance is uniform in [8, 50). For example, angle 0 and distance 8 put the centre 8
        // blocks along +x from the player, with the same z.
        double dist  = MIN_RADIUS + rand.m_188500_() * (MAX_RADIUS - MIN_RADIUS);
        int cx = player.m_146903_() + (int) Math.round(Math.cos(angle) * dist);
        int cz = player.m_146907_() + (int) Math.round(Math.sin(angle) * dist);

        // 指定した場所にランダムに20体のSpecialForceをスポーンさせる
        for (int i = 0; i < SQUAD_SIZE; i++) {
            // nextInt(7) - 3 gives offsets from -3 to 3, so soldiers land in a 7×7 column area
            // around the centre.
            int x = cx + rand.m_188503_(7) - 3;
            int z = cz + rand.m_188503_(7) - 3;
            // WORLD_SURFACE counts any non-air block, so a tree top or a water surface can become
            // the spawn height.
            int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);

            SpecialForce soldier = BelriRa.SPECIAL_FORCE.get().m_20615_(level);
            // A soldier the entity type fails to create is skipped, so a squad can hold fewer than
            // twenty.
            if (soldier != null) {
                soldier.m_7678_(x + 0.5, y, z + 0.5, rand.m_188501_() * 360F, 0);
                // Gear is equipped before the soldier is added to the level, so it appears already
                // armed.
                soldier.equipGear();
                level.m_7967_(soldier);
            }
        }

        // 部隊の中心にゴーレムをスポーンさせる
        int gy = level.m_6924_(Heightmap.Types.WORLD_SURFACE, cx, cz);
        SpecialForceGolem golem = BelriRa.SPECIAL_FORCE_GOLEM.get().m_20615_(level);
        if (golem != null) {
            // The golem uses the centre column's own surface height, which can differ from the
            // soldiers' heights around it.
            golem.m_7678_(cx + 0.5, gy, cz + 0.5, rand.m_188501_() * 360F, 0);
            level.m_7967_(golem);
        }
    }
}
