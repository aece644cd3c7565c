/*
 * Shared JUnit base for the mod's tests: a static server, overworld and player are captured once
 * in the @BeforeAll hook. Before every test the @BeforeEach hook wipes every level, resets the
 * three mod game rules and the mod's static state, then lays the floor and joins a new player.
 * Subclasses drive the game through tick, spawn, all and mode, which all act on those shared
 * statics, so a test cannot count on entities, blocks or rules left by another.
 */
package com.belrira;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import com.belrira.event.BossEnhancer;
import com.belrira.event.DisasterManager;
import com.belrira.event.SpecialForceSpawner;
import com.belrira.event.VillageFortifier;
import com.belrira.goal.ScentAlertManager;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.loading.Launcher;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** Loads the mods through the stand-in launcher once and gives every test a clean bedrock floor at y 63 and a new player at (0, 64, 0). */
public abstract class HostTest {
    /**
     * Shared by every test in a run; level is the overworld taken from the server, and player is
     * replaced before each test.
     */
    protected static MinecraftServer server;
    protected static ServerLevel level;
    protected static ServerPlayer player;

    @BeforeAll
    static void startHost() {
        server = Launcher.server();
        level = server.m_129783_();
        // Takes the first entry of the server's player list; resetWorld replaces it before any
        // test body runs.
        player = server.m_6846_().m_11314_().get(0);
    }

    @BeforeEach
    void resetWorld() throws ReflectiveOperationException {
        // Level's private blocks map is read by reflection; clearing it in each level erases every
        // block left by the last test before the floor is laid again.
        Field blocks = Level.class.getDeclaredField("blocks");
        blocks.setAccessible(true);
        tick(1);
        for (ServerLevel l : server.m_129785_()) {
            // Iterates over a copy, because removing entities while walking the live collection
            // would change it mid-loop.
            for (Entity e : new ArrayList<>(l.getEntities())) e.m_146870_();
            ((Map<?, ?>) blocks.get(l)).clear();
            l.dayTime = 0;
            // Every level goes back to HARD mode with disasters and ultra-hard switched off, so a
            // test that changes these rules does not leak them into the next.
            l.m_46469_().m_46170_(NightmareMode.MODE_RULE).m_151489_(NightmareMode.HARD.id, server);
            l.m_46469_().m_46170_(NightmareMode.DISASTER_RULE).m_46246_(false, server);
            l.m_46469_().m_46170_(UltraHardMode.ULTRA_HARD).m_46246_(false, server);
        }
        // Runs after the rules are reset and before the floor and player exist, so no later tick
        // sees timers or village records from an earlier test.
        clearModStatics();
        // x and z both span -32 to 32, a 65 by 65 square centred on the player's spawn column.
        for (int x = -32; x <= 32; x++)
            for (int z = -32; z <= 32; z++) level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50752_.m_49966_(), 2);
        // A fresh player each test, so no health, effect, hurt cooldown or game mode carries over.
        server.m_6846_().m_11314_().clear();
        player = new ServerPlayer(server, level);
        player.m_6034_(0, 64, 0);
        server.m_6846_().placeNewPlayer(player);
    }

    /** The mod keeps scent alerts, villages, disaster, squad and wither-minion timers in statics, which would outlive one test's world. */
    private static void clearModStatics() throws ReflectiveOperationException {
        ScentAlertManager.clearAll();
        // Every static Collection or Map declared by VillageFortifier is emptied; other static
        // values, null ones included, fall through both checks untouched.
        for (Field f : VillageFortifier.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            if (f.get(null) instanceof Collection<?> c) c.clear();
            else if (f.get(null) instanceof Map<?, ?> m) m.clear();
        }
        zero(DisasterManager.class, "counter", "physicsTicks", "daySpawnTicks", "meteorTicks");
        zero(SpecialForceSpawner.class, "ticks");
        zero(BossEnhancer.class, "tickCounter");
        zero(VillageFortifier.class, "tickCounter");
    }

    /**
     * Each named static field must exist, or getDeclaredField throws and setup fails; long fields
     * go through setLong and all others through setInt, which throws for types an int cannot widen
     * to.
     */
    private static void zero(Class<?> owner, String... names) throws ReflectiveOperationException {
        for (String name : names) {
            Field f = owner.getDeclaredField(name);
            f.setAccessible(true);
            if (f.getType() == long.class) f.setLong(null, 0); else f.setInt(null, 0);
        }
    }

    /**
     * Changes only the mode rule, in every level; resetWorld sets it back to HARD before the next
     * test.
     */
    protected static void mode(NightmareMode mode) {
        for (ServerLevel l : server.m_129785_()) l.m_46469_().m_46170_(NightmareMode.MODE_RULE).m_151489_(mode.id, server);
    }

    protected static void tick(int n) {
        // Each iteration runs one server tick, given a supplier that always returns true.
        for (int i = 0; i < n; i++) server.m_5705_(() -> true);
    }

    /**
     * Filters the overworld's entities by runtime class, so instances of subclasses are included
     * too.
     */
    protected static <T> List<T> all(Class<T> c) { return level.getEntities().stream().filter(c::isInstance).map(c::cast).toList(); }

    /** Creates an entity from its type and adds it to the overworld, as /summon does. */
    protected static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T e = type.m_20615_(level);
        e.m_6034_(x, y, z);
        level.m_7967_(e);
        return e;
    }
}
