/*
 * Fires the disaster commands and timed events on the shared server and checks their effects
 * through recorded sounds, explosions, action-bar lines and broadcasts. run executes a command at
 * a chosen permission level and returns the source, so its successes and failures can be read.
 * lines counts how often a given action-bar text was shown. clean discards every entity except
 * players, and drain ticks in steps of ten with a clean after each, so long runs don't pile up
 * entities. Every test starts with the player invulnerable.
 */
package com.belrira;

import static org.junit.jupiter.api.Assertions.*;

import com.belrira.entity.MeteorFireball;
import com.belrira.entity.SpecialForce;
import com.belrira.entity.SpecialForceGolem;
import com.belrira.network.EarthquakeMessage;
import com.belrira.network.NightmareNetwork;
import com.belrira.util.EntityScaleStore;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.fml.loading.Launcher;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class DisasterTest extends HostTest {
    /**
     * The mob types the earthquake check counts; new entities of other types are not judged as
     * quake spawns.
     */
    static final List<EntityType<?>> DAY = List.of(EntityType.f_20501_, EntityType.f_20524_, EntityType.f_20479_, EntityType.f_20558_);

    static CommandSourceStack run(int perm, String cmd) {
        CommandSourceStack src = new CommandSourceStack(server, perm);
        server.m_129892_().m_230957_(src, cmd);
        return src;
    }

    /**
     * Text of the last message, or null when none was sent.
     */
    static String last(List<Component> l) { return l.isEmpty() ? null : l.get(l.size() - 1).getString(); }

    static long lines(String s) { return player.actionBar.stream().filter(c -> c.getString().equals(s)).count(); }

    static void clean() { for (Entity e : new ArrayList<>(level.getEntities())) if (!(e instanceof Player)) e.m_146870_(); }

    /**
     * Ticks in whole steps of ten, so any n that is not a multiple of ten rounds up: 15 gives 20
     * ticks.
     */
    static void drain(int n) { for (int i = 0; i < n; i += 10) { tick(10); clean(); } }

    @BeforeEach
    void guard() { player.m_20331_(true); }

    @Test // D1: /saigai zisin replies, warns, then for 3600 ticks drops breakable blocks and spawns day mobs on the surface
    void earthquakeCommand() {
        // A 25x25 patch three blocks thick. Every falling block must be the bottom layer's
        // Blocks.f_50652_, so the two layers above must never fall.
        for (int x = -12; x <= 12; x++) for (int z = -12; z <= 12; z++) {
            level.m_7731_(new BlockPos(x, 64, z), Blocks.f_50652_.m_49966_(), 2);
            level.m_7731_(new BlockPos(x, 65, z), Blocks.f_49990_.m_49966_(), 2);
            level.m_7731_(new BlockPos(x, 66, z), Blocks.f_50258_.m_49966_(), 2);
        }
        assertEquals("§4地震を発生させました", last(run(4, "saigai zisin").successes));
        assertEquals("§4§l地震発生！", last(player.actionBar));
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_11913_));
        Set<Entity> seen = new HashSet<>();
        int falls = 0, mobs = 0, lastEvent = 0;
        // Watches 200 ticks past the 3600-tick span, judging each entity once, when first seen. A
        // counted mob must not be a natural spawn and must have m_20202_() null. It must stand 8
        // to 23 blocks from the player on each axis, at the MOTION_BLOCKING_NO_LEAVES height. The
        // last event must come by tick 3600.
        for (int i = 1; i <= 3800; i++) {
            tick(1);
            BlockPos p = player.m_20183_();
            List<Entity> fresh = new ArrayList<>(level.getEntities());
            fresh.removeIf(e -> !seen.add(e));
            for (Entity e : fresh) {
                if (e instanceof FallingBlockEntity f) {
                    assertSame(Blocks.f_50652_, f.m_31980_().m_60734_());
                    falls++; lastEvent = i;
                } else if (DAY.contains(e.m_6095_()) && !level.naturalSpawns.contains(e) && e.m_20202_() == null) {
                    BlockPos b = e.m_20183_();
                    int dx = Math.abs(b.m_123341_() - p.m_123341_()), dz = Math.abs(b.m_123343_() - p.m_123343_());
                    assertTrue(dx >= 8 && dx <= 23 && dz >= 8 && dz <= 23, dx + "," + dz);
                    assertEquals(level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, b.m_123341_(), b.m_123343_()), b.m_123342_());
                    mobs++; lastEvent = i;
                }
            }
            // New entities other than falling blocks and players are discarded at once, so they
            // can't move before later checks; falling blocks are left to land.
            for (Entity e : fresh) if (!(e instanceof FallingBlockEntity) && !(e instanceof Player)) e.m_146870_();
        }
        assertTrue(falls > 3 && mobs > 3 && lastEvent <= 3600, falls + " " + mobs + " " + lastEvent);
    }

    @Test // D2: /saigai innseki 3 5 rains 3 meteors per player every 15 ticks that explode with power 5; capped at 60 fireballs
    void meteorCommand() {
        assertEquals("§c隕石を発生させました §7(量x3 威力5)", last(run(4, "saigai innseki 3 5").successes));
        assertEquals("§c§l隕石飛来！", last(player.actionBar));
        // Waits up to one 15-tick interval for the first wave. That wave must be exactly 3
        // meteors, 55 to 80 above the player and within 35 on each horizontal axis.
        for (int i = 0; i < 15 && all(MeteorFireball.class).isEmpty(); i++) tick(1);
        List<MeteorFireball> m = all(MeteorFireball.class);
        assertEquals(3, m.size());
        for (MeteorFireball f : m) {
            double dy = f.m_20186_() - player.m_20186_();
            assertTrue(dy >= 55 && dy <= 80, "dy " + dy);
            assertTrue(Math.abs(f.m_20185_() - player.m_20185_()) <= 35 && Math.abs(f.m_20189_() - player.m_20189_()) <= 35);
        }
        // A bedrock floor at y 63 gives the meteors something to hit. At least three new
        // explosions must have power 5 and f_46016_ null.
        for (int x = -60; x <= 60; x++) for (int z = -60; z <= 60; z++) level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50752_.m_49966_(), 2);
        int e0 = level.explosions.size();
        for (int i = 0; i < 100 && !m.stream().allMatch(Entity::m_213877_); i++) tick(1);
        assertTrue(m.stream().allMatch(Entity::m_213877_));
        assertTrue(level.explosions.subList(e0, level.explosions.size()).stream().filter(x -> x.f_46017_ == 5f && x.f_46016_ == null).count() >= 3);
        clean();
        // With 60 large fireballs already present, the count is still 60 after 30 ticks, so no
        // meteor is added at the cap. drain then lets the event run out, and no meteor remains.
        for (int i = 0; i < 60; i++) spawn(EntityType.f_20463_, 0, 200, 0);
        tick(30);
        assertEquals(60, all(LargeFireball.class).size());
        drain(6000);
        tick(30);
        assertTrue(all(MeteorFireball.class).isEmpty());
    }

    @Test // D3: /tokusyu brings 20 geared soldiers within 3 of a golem 8-50 away, on the surface, and an orange broadcast
    void tokusyuCommand() {
        List<Component> bc = server.m_6846_().broadcasts;
        int before = bc.size();
        assertEquals("特殊部隊を召喚しました", last(run(2, "tokusyu").successes));
        List<SpecialForceGolem> g = all(SpecialForceGolem.class);
        List<SpecialForce> s = all(SpecialForce.class);
        assertEquals(1, g.size());
        assertEquals(20, s.size());
        BlockPos c = g.get(0).m_20183_();
        // The golem's horizontal distance from the origin must be 8 to 50, checked with one block
        // of slack on each side.
        double d = Math.hypot(c.m_123341_(), c.m_123343_());
        assertTrue(d >= 7 && d <= 51, "" + d);
        for (SpecialForce f : s) {
            BlockPos b = f.m_20183_();
            assertTrue(Math.abs(b.m_123341_() - c.m_123341_()) <= 3 && Math.abs(b.m_123343_() - c.m_123343_()) <= 3);
            // Each soldier is within 3 blocks of the golem on both axes, at the WORLD_SURFACE
            // height, and holds Items.f_42393_.
            assertEquals(level.m_6924_(Heightmap.Types.WORLD_SURFACE, b.m_123341_(), b.m_123343_()), b.m_123342_());
            assertSame(Items.f_42393_, f.m_6844_(EquipmentSlot.MAINHAND).m_41720_());
        }
        assertEquals(before + 1, bc.size());
        // Exactly one new broadcast, styled with colour 0xFFA500.
        assertEquals(0xFFA500, bc.get(before).m_7383_().m_131135_().m_131265_());
    }

    @Test // D1-D3: out-of-range meteor arguments, and /tokusyu and /saigai below permission level 2, are refused and do nothing
    void commandsRefused() {
        long m0 = lines("§c§l隕石飛来！"), q0 = lines("§4§l地震発生！");
        // An amount of 0 or 101, or a power of 51, fails even at level 4. At level 1 all three
        // commands fail. After 20 ticks nothing has spawned and neither warning line was added.
        for (String cmd : new String[]{"saigai innseki 0", "saigai innseki 101", "saigai innseki 3 51"}) {
            CommandSourceStack src = run(4, cmd);
            assertTrue(src.successes.isEmpty() && !src.failures.isEmpty(), cmd);
        }
        for (String cmd : new String[]{"tokusyu", "saigai zisin", "saigai innseki 100 50"}) {
            CommandSourceStack src = run(1, cmd);
            assertTrue(src.successes.isEmpty() && !src.failures.isEmpty(), cmd);
        }
        tick(20);
        assertTrue(all(SpecialForce.class).isEmpty() && all(MeteorFireball.class).isEmpty());
        assertEquals(m0, lines("§c§l隕石飛来！"));
        assertEquals(q0, lines("§4§l地震発生！"));
    }

    @Test // D1-D3: from the server tick, quakes every 12000 and meteors every 24000 only with nightmareDisaster on; squads every 12000 regardless
    void periodicTriggers() {
        List<Component> bc = server.m_6846_().broadcasts;
        int b0 = bc.size();
        long q0 = lines("§4§l地震発生！"), m0 = lines("§c§l隕石飛来！");
        // Over the first 12000 ticks, with disasters off, no quake or meteor line appears, but one
        // squad broadcast does.
        drain(12000);
        assertEquals(q0 + m0, lines("§4§l地震発生！") + lines("§c§l隕石飛来！"));
        assertEquals(b0 + 1, bc.size());
        // With the rule on in every level, 24000 more ticks give two quakes, one meteor shower and
        // two more squads. The rule is then turned off again, and 6000 ticks drain what is left.
        for (Level l : server.m_129785_()) l.m_46469_().m_46170_(NightmareMode.DISASTER_RULE).m_46246_(true, server);
        drain(24000);
        assertEquals(q0 + 2, lines("§4§l地震発生！"));
        assertEquals(m0 + 1, lines("§c§l隕石飛来！"));
        assertEquals(b0 + 3, bc.size());
        for (Level l : server.m_129785_()) l.m_46469_().m_46170_(NightmareMode.DISASTER_RULE).m_46246_(false, server);
        drain(6000);
    }

    @Test // N1: weakness potions shrink x0.92, the growing item grows x1.08, other items pass; synced to the client store, re-sent on tracking
    void resizeByInteraction() {
        Launcher.client();
        Zombie z = spawn(EntityType.f_20501_, 3, 64, 0);
        int id = z.m_19879_();
        // Items.f_42736_ with Potions.f_43594_ shrinks the zombie to 0.92. The value is stored as
        // nm_scale in persistent data and mirrored to the client store, and the use also records a
        // sound.
        player.m_21008_(InteractionHand.MAIN_HAND, PotionUtils.m_43549_(new ItemStack(Items.f_42736_), Potions.f_43594_));
        assertEquals(InteractionResult.SUCCESS, player.m_36157_(z, InteractionHand.MAIN_HAND));
        assertEquals(0.92f, z.getPersistentData().m_128457_("nm_scale"), 1e-6);
        assertEquals(0.92f, EntityScaleStore.get(id), 1e-6);
        assertTrue(player.f_20911_ && level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_11671_));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42502_));
        player.m_36157_(z, InteractionHand.MAIN_HAND);
        // Growth multiplies the stored scale: 0.92 * 1.08 = 0.9936.
        float s = 0.92f * 1.08f;
        assertEquals(s, EntityScaleStore.get(id), 1e-6);
        // A different potion and a plain item both return PASS and leave the scale unchanged.
        for (ItemStack other : new ItemStack[]{PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43581_), new ItemStack(Items.f_42383_)}) {
            player.m_21008_(InteractionHand.MAIN_HAND, other);
            assertEquals(InteractionResult.PASS, player.m_36157_(z, InteractionHand.MAIN_HAND));
        }
        assertEquals(s, z.getPersistentData().m_128457_("nm_scale"), 1e-6);
        // After the client entry is cleared, a second player starting to track the zombie brings
        // the value back. Removing the zombie afterwards does not clear the entry.
        EntityScaleStore.remove(id);
        ServerPlayer other = new ServerPlayer(server, level);
        level.m_7967_(other);
        other.m_146870_();
        assertEquals(s, EntityScaleStore.get(id), 1e-6);
        z.m_146870_();
        assertEquals(s, EntityScaleStore.get(id), 1e-6);
        // On a client level the item still sets 1.08 in the store, and removing that entity resets
        // its entry to the default of 1.
        ClientLevel cl = new ClientLevel(Level.f_46428_);
        Zombie c = EntityType.f_20501_.m_20615_(cl);
        cl.m_7967_(c);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42502_));
        player.m_36157_(c, InteractionHand.MAIN_HAND);
        assertEquals(1.08f, EntityScaleStore.get(c.m_19879_()), 1e-6);
        c.m_146870_();
        assertEquals(1f, EntityScaleStore.get(c.m_19879_()));
    }

    @Test // N3: an EarthquakeMessage reaching the client moves the GLFW window each client tick and puts it back at the end
    void earthquakeShakesWindow() {
        Minecraft mc = Launcher.client();
        // Records the window position, then sends a 20-tick quake and counts the client ticks that
        // leave the window elsewhere. More than half must move it, and after the 20th tick it is
        // back where it started.
        long h = mc.m_91268_().m_85439_();
        int[] x = new int[1], y = new int[1];
        GLFW.glfwGetWindowPos(h, x, y);
        int bx = x[0], by = y[0];
        NightmareNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), new EarthquakeMessage(20));
        int moved = 0;
        for (int i = 0; i < 20; i++) {
            mc.m_91398_();
            GLFW.glfwGetWindowPos(h, x, y);
            if (x[0] != bx || y[0] != by) moved++;
        }
        assertTrue(moved > 10, "" + moved);
        assertArrayEquals(new int[]{bx, by}, new int[]{x[0], y[0]});
    }
}
