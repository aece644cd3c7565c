package com.belrira;

import static com.belrira.BelriRa.*;
import static org.junit.jupiter.api.Assertions.*;

import com.belrira.entity.*;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.TntBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** C1-C12: the mod's own entities, created from their registered types and ticked by the host. */
class EntitiesTest extends HostTest {
    @BeforeEach void guard() { player.m_20331_(true); }

    static <T extends Entity> T put(ServerLevel l, EntityType<T> t, double x, double y, double z) {
        T e = t.m_20615_(l);
        e.m_6034_(x, y, z);
        l.m_7967_(e);
        return e;
    }

    static void until(BooleanSupplier c, int max) { for (int i = 0; i < max && !c.getAsBoolean(); i++) tick(1); }

    static void at(Entity e, double x, double y, double z) {
        assertEquals(x, e.m_20185_(), 1e-6); assertEquals(y, e.m_20186_(), 1e-6); assertEquals(z, e.m_20189_(), 1e-6);
    }

    static Mob still(EntityType<? extends Mob> t, double x, double z, String... tags) {
        Mob m = t.m_20615_(level);
        m.m_21557_(true);
        m.m_6034_(x, 64, z);
        for (String s : tags) m.m_20049_(s);
        level.m_7967_(m);
        if (m.m_20202_() != null) { m.m_20202_().m_146870_(); m.m_6034_(x, 64, z); }
        return m;
    }

    @Test // C1: without a target it circles, then takes a boss; with the player it turns to it and hovers 14 above
    void giantPhantom() {
        ServerLevel nether = server.m_129880_(Level.f_46429_);
        GiantPhantom c = put(nether, GIANT_PHANTOM.get(), 0, 100, 0);
        tick(10);
        assertNull(c.m_5448_());
        assertEquals(6, c.m_146908_(), 1e-3);
        assertTrue(c.m_20189_() > 0.3);
        WitherBoss w = put(nether, EntityType.f_20496_, 30, 100, 0);
        tick(1);
        assertSame(w, c.m_5448_());
        GiantPhantom p = spawn(GIANT_PHANTOM.get(), 20, 70, 0);
        assertEquals(150, p.m_21233_());
        tick(1);
        assertSame(player, p.m_5448_());
        assertEquals(90, p.m_146908_(), 1e-3);
        assertTrue(p.m_20184_().f_82479_ < 0 && p.m_20184_().f_82480_ > 0);
        tick(200);
        assertTrue(p.m_20182_().m_82557_(new net.minecraft.world.phys.Vec3(0, 78, 0)) < 4);
    }

    @Test // C1, C2: the giant phantom seats 32 riders, the giant spider 8, on grids turned with their yaw
    void seats() {
        Mob ph = spawn(GIANT_PHANTOM.get(), 0, 80, 0), sp = spawn(GIANT_SPIDER.get(), 10, 64, 10);
        ph.m_146922_(90);
        sp.m_146922_(90);
        for (int i = 0; i < 33; i++) assertEquals(i < 32, spawn(ZOMBIEFISH.get(), 0, 64, 0).m_20329_(ph));
        for (int i = 0; i < 9; i++) assertEquals(i < 8, spawn(ZOMBIEFISH.get(), 0, 64, 0).m_20329_(sp));
        at(ph.m_20197_().get(9), 1.1, 83.5, -4.75);
        at(sp.m_20197_().get(5), 8.3, 68, 8.5);
    }

    @Test // C2: the giant spider runs at the player breaking the blocks in its way, then summons and drives a pack
    void giantSpider() {
        GiantSpider s = spawn(GIANT_SPIDER.get(), 12, 64, 0);
        for (int y = 64; y < 67; y++) level.m_7731_(new BlockPos(4, y, 0), Blocks.f_50652_.m_49966_(), 3);
        level.m_7731_(new BlockPos(20, 64, 10), Blocks.f_50652_.m_49966_(), 3);
        assertEquals(200, s.m_21233_());
        tick(20);
        assertTrue(s.m_20185_() < 8);
        for (int y = 64; y < 67; y++) assertTrue(level.m_8055_(new BlockPos(4, y, 0)).m_60795_());
        assertFalse(level.m_8055_(new BlockPos(20, 64, 10)).m_60795_());
        tick(81);
        List<Spider> pack = level.m_6443_(Spider.class, s.m_20191_().m_82400_(20), x -> x.m_19880_().contains("nm_spider_pack"));
        assertEquals(2, pack.size());
        pack.forEach(x -> x.m_6710_(null));
        tick(2);
        pack.forEach(x -> assertSame(player, x.m_5448_()));
    }

    @Test // C3: the zombie camel (120 HP, attack 8) targets the player and bites it
    void zombieCamel() {
        player.m_20331_(false);
        ZombieCamel c = spawn(ZOMBIE_CAMEL.get(), 3, 64, 0);
        assertEquals(120, c.m_21233_());
        until(() -> player.m_21223_() < player.m_21233_(), 40);
        assertSame(player, c.m_5448_());
        assertEquals(12, player.m_21223_(), 1e-3);
    }

    @Test // C4: a summoned special force gets its enchanted gear and hunts the nearest monster not tagged friendly
    void specialForce() {
        SpecialForce f = SPECIAL_FORCE.get().m_20615_(level);
        f.m_6034_(10, 64, 10);
        f.m_6518_(level, level.m_6436_(f.m_20183_()), MobSpawnType.COMMAND, null, null);
        level.m_7967_(f);
        assertEquals(5, f.m_6844_(EquipmentSlot.MAINHAND).getEnchantmentLevel(Enchantments.f_44977_));
        assertEquals(4, f.m_6844_(EquipmentSlot.HEAD).getEnchantmentLevel(Enchantments.f_44965_));
        assertEquals(24, f.m_21233_());
        still(EntityType.f_20523_, 10, 14, "nightmare_friendly");
        Mob foe = still(EntityType.f_20523_, 10, 20);
        until(() -> f.m_5448_() != null, 300);
        assertSame(foe, f.m_5448_());
        until(() -> foe.m_21223_() < foe.m_21233_(), 300);
        assertTrue(foe.m_21223_() < foe.m_21233_());
    }

    @Test // C5: the special force golem is the named captain with 300 HP and attack 30
    void specialForceGolem() {
        SpecialForceGolem g = spawn(SPECIAL_FORCE_GOLEM.get(), 5, 64, 5);
        assertEquals(300, g.m_21223_());
        assertEquals(30, g.m_21133_(Attributes.f_22281_));
        assertEquals("特殊部隊隊長", g.m_7770_().getString());
        assertTrue(g.m_20151_());
    }

    @Test // C6: a soldier clears cobwebs at its feet and head; with no target it patrols to a surface point near it
    void soldierPatrol() {
        still(VILLAGE_SOLDIER.get(), 5, 5);
        for (int y = 64; y < 67; y++) level.m_7731_(new BlockPos(5, y, 5), Blocks.f_50033_.m_49966_(), 3);
        VillageSoldier v = spawn(VILLAGE_SOLDIER.get(), -5, 64, -5);
        net.minecraft.world.phys.Vec3 d = null;
        // The patrol point is read as soon as it is set: a near one is reached within these 5 ticks.
        for (int i = 0; i < 5; i++) { tick(1); if (d == null) d = v.m_21573_().m_26570_(); }
        assertTrue(level.m_8055_(new BlockPos(5, 64, 5)).m_60795_() && level.m_8055_(new BlockPos(5, 65, 5)).m_60795_());
        assertFalse(level.m_8055_(new BlockPos(5, 66, 5)).m_60795_());
        assertEquals(level.m_6924_(Heightmap.Types.WORLD_SURFACE, (int) Math.floor(d.f_82479_), (int) Math.floor(d.f_82481_)), d.f_82480_);
        assertEquals(0.5, d.f_82479_ - Math.floor(d.f_82479_));
        assertTrue(Math.abs(d.f_82479_ + 5) <= 20.5 && Math.abs(d.f_82481_ + 5) <= 20.5);
    }

    @Test // C6: the soldier raises its shield against a skeleton, hits it and retreats
    void soldierFight() {
        VillageSoldier v = spawn(VILLAGE_SOLDIER.get(), 0, 64, 10);
        v.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42388_));
        v.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42740_));
        Mob s = still(EntityType.f_20524_, 0, 12, "nightmare_sentry");
        until(() -> v.m_5448_() != null, 300);
        assertSame(s, v.m_5448_());
        tick(1);
        assertTrue(v.m_6117_() && v.m_7655_() == InteractionHand.OFF_HAND);
        until(() -> s.m_21223_() < s.m_21233_(), 100);
        assertTrue(s.m_21223_() < s.m_21233_());
        until(() -> v.m_20270_(s) > 3.5, 12);
        assertTrue(v.m_20270_(s) > 3.5);
    }

    @Test // C7: the ender eye flies at the player walking away, fires 5 fireballs 40 ticks apart, then dies
    void enderEye() {
        int shots = level.sounds.size();
        player.m_6034_(-16, 64, 0);
        NightmareEnderEye e = spawn(NIGHTMARE_ENDER_EYE.get(), -19, 70, 0);
        assertEquals(3, e.m_21233_());
        tick(1);
        assertEquals(-90, e.m_146908_(), 1e-3);
        assertEquals(0.15, e.m_20184_().m_82553_(), 1e-6);
        assertTrue(e.m_20184_().f_82479_ > 0 && e.m_20184_().f_82480_ < 0);
        assertTrue(level.getEntities().stream().anyMatch(x -> x instanceof LargeFireball b && b.m_19749_() == e));
        for (int i = 1; i < 162; i++) {
            assertFalse(e.m_213877_());
            player.m_6034_(-16 + 0.2 * i, 64, 0);
            tick(1);
        }
        assertTrue(e.m_213877_() && e.m_20185_() > 2);
        List<Level.Sound> s = level.sounds.subList(shots, level.sounds.size());
        assertEquals(5, s.stream().filter(x -> x.sound() == SoundEvents.f_11923_).count());
        assertEquals(1, s.stream().filter(x -> x.sound() == SoundEvents.f_11897_).count());
    }

    @Test // C8: a primed zombie TNT explodes at the end of its fuse with power 4, 8 in IMPOSSIBLE
    void zombieTntPower() {
        for (NightmareMode m : NightmareMode.values()) {
            mode(m);
            ZombieTnt t = spawn(ZOMBIE_TNT.get(), 25, 64, 25);
            int n = level.explosions.size();
            tick(79);
            assertEquals(n, level.explosions.size());
            tick(1);
            assertEquals(m == NightmareMode.IMPOSSIBLE ? 8 : 4, level.explosions.get(n).f_46017_);
            assertSame(t, level.explosions.get(n).f_46016_);
        }
    }

    @Test // C8, C9: a lit zombie_tnt block becomes a primed zombie TNT whose blast reports its lighter as owner
    void zombieTntBlock() {
        BlockPos pos = new BlockPos(25, 64, 25);
        level.m_7731_(pos, ZOMBIE_TNT_BLOCK.get().m_49966_(), 3);
        BlockState s = level.m_8055_(pos);
        ((TntBlock) s.m_60734_()).onCaughtFire(s, level, pos, Direction.UP, player);
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 11);
        ZombieTnt t = (ZombieTnt) level.getEntities().stream().filter(x -> x instanceof ZombieTnt).findFirst().orElseThrow();
        assertSame(ZOMBIE_TNT.get(), t.m_6095_());
        at(t, 25.5, 64, 25.5);
        int n = level.explosions.size();
        tick(80);
        assertSame(player, level.explosions.get(n).m_252906_());
    }

    @Test // C10: a zombiefish is a silverfish under its own type with the silverfish attribute set
    void zombiefish() {
        Zombiefish z = spawn(ZOMBIEFISH.get(), 3, 64, 0);
        assertInstanceOf(Silverfish.class, z);
        assertEquals("nightmare_difficulty:zombiefish", ForgeRegistries.ENTITY_TYPES.getKey(z.m_6095_()).toString());
        assertEquals(8, z.m_21233_());
        assertEquals(1, z.m_21133_(Attributes.f_22281_));
    }

    @Test // C11: a meteor of /saigai innseki explodes with the given power where it hits and is removed
    void meteor() {
        for (int x = -64; x <= 64; x++) for (int z = -64; z <= 64; z++) level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50752_.m_49966_(), 2);
        int n = level.explosions.size();
        server.m_129892_().m_230957_(server.m_129893_(), "saigai innseki 1 7");
        until(() -> level.getEntities().stream().anyMatch(x -> x instanceof MeteorFireball), 20);
        MeteorFireball m = (MeteorFireball) level.getEntities().stream().filter(x -> x instanceof MeteorFireball).findFirst().orElseThrow();
        double[] last = new double[3];
        until(() -> { last[0] = m.m_20185_(); last[2] = m.m_20189_(); return m.m_213877_(); }, 100);
        assertTrue(m.m_213877_());
        Explosion e = level.explosions.subList(n, level.explosions.size()).stream()
                .filter(x -> Math.abs(x.f_46013_ - last[0]) < 3 && Math.abs(x.f_46015_ - last[2]) < 3).findFirst().orElseThrow();
        assertEquals(7, e.f_46017_);
        assertTrue(e.f_46014_ < 68);
    }

    @Test // C12: each of the 4 spawn eggs creates its own type
    void spawnEggs() {
        Map.of(VILLAGE_SOLDIER_SPAWN_EGG.get(), VillageSoldier.class, NIGHTMARE_ENDER_EYE_SPAWN_EGG.get(), NightmareEnderEye.class,
                SPECIAL_FORCE_SPAWN_EGG.get(), SpecialForce.class, SPECIAL_FORCE_GOLEM_SPAWN_EGG.get(), SpecialForceGolem.class)
                .forEach((egg, cls) -> assertInstanceOf(cls, ((SpawnEggItem) egg).m_43228_(null).m_20615_(level)));
    }
}
