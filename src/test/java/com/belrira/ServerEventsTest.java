/*
 * Exercises the mod's event-driven changes to spawned mobs, deaths, damage, explosions, bosses,
 * animals and villages. Each test spawns entities in the reset overworld, hurts them or ticks the
 * server, then asserts on stats, gear, tags, targets and blocks. Spawns go through mk, which
 * rerolls until neither MobSpawnModifier.isBigMob nor isSmallMob holds, so size variants never
 * skew the expected numbers; add and join then place the entity and drop any vehicle it got on
 * joining. Two entity types under the mutantmonsters namespace are registered when the class
 * loads, so tests can spawn mobs under that namespace.
 */
package com.belrira;

import static org.junit.jupiter.api.Assertions.*;

import com.belrira.entity.VillageSoldier;
import com.belrira.event.MobSpawnModifier;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.junit.jupiter.api.Test;

class ServerEventsTest extends HostTest {
    /**
     * Built in the static initializer, before any test, so MZ and MS are already in the entity
     * registry when E15 spawns them.
     */
    static final EntityType<Zombie> MZ = mutant("mutant_zombie", Zombie::new);
    static final EntityType<Skeleton> MS = mutant("mutant_skeleton", Skeleton::new);

    static <T extends Entity> EntityType<T> mutant(String name, EntityType.EntityFactory<T> f) {
        // Each type is a MONSTER of width 1.2 and height 2.8, built and registered under the
        // mutantmonsters namespace rather than the mod's own id.
        EntityType<T> t = EntityType.Builder.m_20704_(f, MobCategory.MONSTER).m_20699_(1.2F, 2.8F).m_20712_("mutantmonsters:" + name);
        ForgeRegistries.ENTITY_TYPES.register("mutantmonsters:" + name, t);
        return t;
    }

    static <T extends Entity> T mk(EntityType<T> t) {
        T e;
        // Each pass creates a new entity and only one for which both checks are false is returned;
        // rejected ones are never added to the level.
        do e = t.m_20615_(level); while (MobSpawnModifier.isBigMob(e) || MobSpawnModifier.isSmallMob(e));
        return e;
    }

    static <T extends Entity> T add(EntityType<T> t, double x, double y, double z) { return join(mk(t), x, y, z); }

    static <T extends Entity> T join(T e, double x, double y, double z) {
        e.m_6034_(x, y, z);
        level.m_7967_(e);
        // A vehicle attached while joining is discarded and the entity put back at the given spot,
        // so tests start with it unmounted at exact coordinates.
        if (e.m_20202_() != null) e.m_20202_().m_146870_();
        e.m_6034_(x, y, z);
        return e;
    }

    static <T extends Mob> T still(EntityType<T> t, double x, double z) {
        T m = mk(t);
        // Both flags are set before joining, one of them the invulnerability flag M4 toggles on
        // the wither, so join-time handling already sees them.
        m.m_21557_(true);
        m.m_20331_(true);
        return join(m, x, 64, z);
    }

    /**
     * Matches the exact type, so subtypes with their own EntityType, such as the zombiefish, are
     * not counted.
     */
    static long count(EntityType<?> t) { return level.getEntities().stream().filter(e -> e.m_6095_() == t).count(); }

    static DamageSources ds() { return level.m_269111_(); }

    /**
     * A size-4 slime counts as giant only once it carries the nm_giant_slime tag after joining; up
     * to 400 slimes are tried, each untagged one discarded, and the test fails after that.
     */
    static Slime giant() {
        for (int i = 0; i < 400; i++) {
            Slime s = mk(EntityType.f_20526_);
            s.m_7839_(4, true);
            s.m_6034_(5, 64, 5);
            level.m_7967_(s);
            if (s.m_19880_().contains("nm_giant_slime")) return s;
            s.m_146870_();
        }
        throw new AssertionError("no giant slime");
    }

    @Test // E1: piglin gold gear and x2 on top of W4, brute 100 HP, slime/magma speed x2, size-8 giant slime; a chunk reload boosts none again
    void e1NetherAndSlimeStats() {
        Piglin p = add(EntityType.f_20511_, 3, 64, 3);
        assertSame(Items.f_42476_, p.m_6844_(EquipmentSlot.HEAD).m_41720_());
        // Level 3 enchantments are expected on head and main hand, and an off-hand drop chance of
        // 0.
        assertEquals(3, p.m_6844_(EquipmentSlot.HEAD).getEnchantmentLevel(Enchantments.f_44965_));
        assertEquals(3, p.m_6844_(EquipmentSlot.MAINHAND).getEnchantmentLevel(Enchantments.f_44977_));
        assertEquals(0f, p.m_21519_(EquipmentSlot.OFFHAND));
        // Max health must read 64 both now and after the reload below, so the boost is applied
        // once.
        assertEquals(64, p.m_21233_(), 1e-4);
        PiglinBrute b = add(EntityType.f_20512_, 4, 64, 3);
        assertEquals(100, b.m_21223_(), 1e-4);
        assertEquals(0.8, b.m_21172_(Attributes.f_22278_), 1e-9);
        // The size-2 slime is added directly, without add, so no position is set for it.
        Slime s = mk(EntityType.f_20526_);
        s.m_7839_(2, true);
        level.m_7967_(s);
        assertEquals(0.8, s.m_21172_(Attributes.f_22279_), 1e-6);
        MagmaCube m = add(EntityType.f_20468_, 5, 64, 3);
        assertEquals(0.4, m.m_21172_(Attributes.f_22279_), 1e-6);
        // reloadChunkEntity must leave the already boosted values as they are.
        level.reloadChunkEntity(p);
        level.reloadChunkEntity(m);
        assertEquals(64, p.m_21233_(), 1e-4);
        assertEquals(0.4, m.m_21172_(Attributes.f_22279_), 1e-6);
        // The giant is size 4 when built by giant() and must read size 8 after joining, with 128
        // health and 14 for the attack attribute.
        Slime g = giant();
        assertEquals(8, g.m_33632_());
        assertEquals(128, g.m_21223_(), 1e-4);
        assertEquals(14, g.m_21172_(Attributes.f_22281_), 1e-6);
    }

    @Test // E2: a giant slime's death leaves 4 size-4 slimes tagged nm_split_child
    void e2GiantSlimeSplits() {
        Slime g = giant();
        // 1000 damage from the player kills the giant in one hit.
        g.m_6469_(ds().m_269075_(player), 1000);
        // All slimes in the overworld are counted, so exactly 4 means the giant itself is no
        // longer listed.
        List<Slime> kids = all(Slime.class);
        assertEquals(4, kids.size());
        assertTrue(kids.stream().allMatch(k -> k.m_33632_() == 4 && k.m_19880_().contains("nm_split_child") && !k.m_19880_().contains("nm_giant_slime")));
    }

    @Test // E3: zombie on zombie horse and skeleton on skeleton horse get +20 HP and diamond gear; only the zombie a sword; once, not again on a chunk reload
    void e3MountedRiders() {
        Zombie z = mk(EntityType.f_20501_);
        // The zombie rides the horse before it joins, so join-time handling sees it mounted.
        z.m_20329_(add(EntityType.f_20502_, 3, 64, 3));
        level.m_7967_(z);
        assertEquals(45, z.m_21233_(), 1e-4);
        assertSame(Items.f_42473_, z.m_6844_(EquipmentSlot.CHEST).m_41720_());
        assertEquals(4, z.m_6844_(EquipmentSlot.HEAD).getEnchantmentLevel(Enchantments.f_44965_));
        assertSame(Items.f_42388_, z.m_6844_(EquipmentSlot.MAINHAND).m_41720_());
        // The sword's drop chance must be 0.
        assertEquals(0f, z.m_21519_(EquipmentSlot.MAINHAND));
        // Health is lowered to 30 before the reload; reading 45 max and 30 current afterwards
        // shows neither the +20 nor a heal was applied again.
        z.m_21153_(30);
        level.reloadChunkEntity(z);
        assertEquals(45, z.m_21233_(), 1e-4);
        assertEquals(30, z.m_21223_(), 1e-4);
        Skeleton s;
        // The skeleton is added after mounting; the loop repeats with a new skeleton and horse
        // whenever adding it fails.
        do { s = mk(EntityType.f_20524_); s.m_20329_(add(EntityType.f_20525_, -3, 64, 3)); } while (!level.m_7967_(s));
        assertSame(Items.f_42475_, s.m_6844_(EquipmentSlot.FEET).m_41720_());
        // Only the zombie rider gets the sword item.
        assertNotSame(Items.f_42388_, s.m_6844_(EquipmentSlot.MAINHAND).m_41720_());
        tick(1);
    }

    @Test // E4: deaths: villager by zombie -> zombie villager, player -> named zombie, zombie -> zombiefish, skeleton -> silverfish
    void e4DeathSpawns() {
        Zombie z = add(EntityType.f_20501_, 4, 64, 0);
        Villager v = add(EntityType.f_20492_, 6, 64, 2);
        v.m_6469_(ds().m_269333_(z), 1000);
        // The zombie villager must stand in the killed villager's block column, x 6 and z 2.
        ZombieVillager zv = all(ZombieVillager.class).get(0);
        assertEquals(6, zv.m_20183_().m_123341_());
        assertEquals(2, zv.m_20183_().m_123343_());
        // A second player is added straight to the level at (8, 64, 0) and killed by the zombie.
        ServerPlayer p2 = new ServerPlayer(server, level);
        p2.m_6034_(8, 64, 0);
        level.m_7967_(p2);
        p2.m_6469_(ds().m_269333_(z), 1000);
        // The copy is found as the zombie carrying a custom name.
        Zombie copy = all(Zombie.class).stream().filter(e -> e.m_7770_() != null).findFirst().orElseThrow();
        assertEquals("Dev", copy.m_7770_().getString());
        assertTrue(copy.m_20151_() && copy.m_21532_());
        // Killing the zombie must leave one or two zombiefish, each tagged nightmare_friendly.
        z.m_6469_(ds().m_269075_(player), 1000);
        long zf = count(BelriRa.ZOMBIEFISH.get());
        assertTrue(zf >= 1 && zf <= 2);
        // Zombiefish are Silverfish instances with their own type, so they are picked out of all
        // silverfish by type.
        assertTrue(all(Silverfish.class).stream().filter(f -> f.m_6095_() == BelriRa.ZOMBIEFISH.get()).allMatch(f -> f.m_19880_().contains("nightmare_friendly")));
        add(EntityType.f_20481_, -4, 64, 0).m_6469_(ds().m_269075_(player), 1000);
        // count matches the exact silverfish type, so the zombiefish from above are not among the
        // one or two expected.
        long sf = count(EntityType.f_20523_);
        assertTrue(sf >= 1 && sf <= 2);
    }

    @Test // E5: a silverfish hurt by a living attacker gives it Wither II for 100 ticks
    void e5SilverfishWithers() {
        Villager v = add(EntityType.f_20492_, 2, 64, 2);
        // The villager hurts the silverfish for 1; it then carries the effect at amplifier 1,
        // which is level II, for 100 ticks.
        add(EntityType.f_20523_, 3, 64, 2).m_6469_(ds().m_269333_(v), 1);
        assertEquals(1, v.m_21124_(MobEffects.f_19615_).m_19564_());
        assertEquals(100, v.m_21124_(MobEffects.f_19615_).m_19557_());
    }

    @Test // E6: a burning phantom is put out on its tick; its hit blinds for 60 ticks
    void e6Phantom() {
        // The phantom is placed at y 70, above the floor, then set burning for 5 and ticked once.
        Phantom ph = add(EntityType.f_20509_, 0, 70, 5);
        ph.m_20254_(5);
        tick(1);
        assertFalse(ph.m_6060_());
        Villager v = add(EntityType.f_20492_, 0, 64, 5);
        // Its attack on the villager must leave a 60-tick effect.
        ph.m_7327_(v);
        assertEquals(60, v.m_21124_(MobEffects.f_19610_).m_19557_());
    }

    @Test // E7: vanilla enemies take no fire or fall damage; other damage and non-enemies are unaffected
    void e7EnemiesIgnoreFireAndFall() {
        Zombie z = add(EntityType.f_20501_, 3, 64, 3);
        // The hurt call returns false for the first two sources, and full health confirms nothing
        // got through.
        assertFalse(z.m_6469_(ds().m_268989_(), 5));
        assertFalse(z.m_6469_(ds().m_269387_(), 5));
        assertEquals(z.m_21233_(), z.m_21223_());
        assertTrue(z.m_6469_(ds().m_269264_(), 5));
        // A villager, not an enemy, is still hurt by the first source.
        assertTrue(add(EntityType.f_20492_, 5, 64, 3).m_6469_(ds().m_268989_(), 5));
    }

    @Test // E8: a non-boss monster's blast spares phantoms and friendly-tagged mobs but not others; a boss blast spares none
    void e8ExplosionShield() {
        Zombie z = add(EntityType.f_20501_, 0, 64, 10);
        Phantom ph = add(EntityType.f_20509_, 2, 64, 10);
        Villager f = add(EntityType.f_20492_, -2, 64, 10), v = add(EntityType.f_20492_, 0, 64, 12);
        f.m_20049_("nightmare_friendly");
        // A radius-3 blast owned by the zombie at (0, 64.5, 10); the phantom, the tagged villager
        // and the plain villager all stand 2 blocks from it.
        level.m_254849_(z, 0, 64.5, 10, 3, Level.ExplosionInteraction.NONE);
        assertEquals(ph.m_21233_(), ph.m_21223_());
        // 20 is the villager's full health, so the friendly one took nothing while the plain one
        // lost some.
        assertEquals(20, f.m_21223_());
        assertTrue(v.m_21223_() < 20);
        // The second group sits at z -10, 20 blocks from the first, with the wither from still
        // owning the blast.
        WitherBoss w = still(EntityType.f_20496_, 0, -10);
        Phantom ph2 = add(EntityType.f_20509_, 2, 64, -10);
        level.m_254849_(w, 0, 64.5, -10, 3, Level.ExplosionInteraction.NONE);
        assertTrue(ph2.m_21223_() < ph2.m_21233_());
    }

    @Test // E9: a creeper's blast sets fire on sturdy ground within radius 3 on the next tick; a zombie's does not
    void e9CreeperFire() {
        // The zombie's blast at (-10, 64.5, -10) gets a tick and must leave no fire; the creeper's
        // at (10, 64.5, 10) is far enough that the two scan areas do not overlap.
        level.m_254849_(add(EntityType.f_20501_, -10, 64, -10), -10, 64.5, -10, 3, Level.ExplosionInteraction.NONE);
        tick(1);
        assertEquals(0, fires(-10, -10));
        level.m_254849_(add(EntityType.f_20558_, 10, 64, 10), 10, 64.5, 10, 3, Level.ExplosionInteraction.NONE);
        // No fire right after the creeper's blast: it only appears once the next tick has run.
        assertEquals(0, fires(10, 10));
        tick(1);
        assertTrue(fires(10, 10) > 0);
    }

    static int fires(int cx, int cz) {
        int n = 0;
        // Scans 13 by 13 columns from y 62 to 67 around the centre; every fire block found must
        // lie within horizontal radius 3, x squared plus z squared at most 9, and at y 64,
        // directly on the y 63 floor.
        for (int x = -6; x <= 6; x++) for (int z = -6; z <= 6; z++) for (int y = 62; y <= 67; y++)
            if (level.m_8055_(new BlockPos(cx + x, y, cz + z)).m_60734_() == Blocks.f_50083_) {
                assertTrue(x * x + z * z <= 9 && y == 64);
                n++;
            }
        return n;
    }

    @Test // E10: every 60 ticks a shulker near a player with a target within 20 fires one extra bullet; beyond 20 none
    void e10ShulkerBarrage() {
        // Both shulkers come from still, 10 blocks apart along x.
        Shulker near = still(EntityType.f_20521_, 5, 0), far = still(EntityType.f_20521_, -5, 0);
        // The near shulker's target is 12 blocks away along z, inside 20; the far one's is 21
        // away, beyond it.
        near.m_6710_(still(EntityType.f_20460_, 5, 12));
        far.m_6710_(still(EntityType.f_20460_, -5, -21));
        // 60 ticks cover one barrage period, so exactly one bullet from the near shulker is
        // expected.
        tick(60);
        assertEquals(1, all(ShulkerBullet.class).stream().filter(b -> b.m_19749_() == near).count());
        assertTrue(all(ShulkerBullet.class).stream().noneMatch(b -> b.m_19749_() == far));
    }

    @Test // E11: a warden hunts monsters; a living attacker takes 10 and is launched
    void e11Warden() {
        mode(NightmareMode.EASY);
        tick(20);
        Warden w = add(EntityType.f_217015_, 10, 64, 0);
        Blaze prey = mk(EntityType.f_20551_);
        prey.m_21557_(true);
        prey.m_6034_(14, 64, 0);
        level.m_7967_(prey);
        // Ticks up to 100 times until the warden has picked the blaze as its target.
        for (int i = 0; i < 100 && w.m_5448_() != prey; i++) tick(1);
        assertSame(prey, w.m_5448_());
        // The new player starts at 20 health, so reading 10 after hurting the warden for 1 means
        // it took 10 back; its upward motion must then be at least 0.8.
        w.m_6469_(ds().m_269075_(player), 1);
        assertEquals(10, player.m_21223_(), 1e-4);
        assertTrue(player.m_20184_().f_82480_ >= 0.8);
    }

    @Test // E12 (+E11 x2): ultra-hard doubles a joining monster's HP and attack; the warden is doubled once, by E11; a chunk reload doubles neither again
    void e12UltraHard() {
        // Ultra-hard is turned on in every level before the mobs join.
        for (var l : server.m_129785_()) l.m_46469_().m_46170_(UltraHardMode.ULTRA_HARD).m_46246_(true, server);
        Silverfish s = add(EntityType.f_20523_, 3, 64, 3);
        // 16 and 2 are the vanilla silverfish's 8 health and 1 attack doubled.
        assertEquals(16, s.m_21223_(), 1e-4);
        assertEquals(2, s.m_21172_(Attributes.f_22281_), 1e-6);
        Warden w = add(EntityType.f_217015_, 6, 64, 3);
        // 1000 and 60 are the vanilla warden's 500 health and 30 attack doubled a single time, not
        // twice.
        assertEquals(1000, w.m_21223_(), 1e-4);
        assertEquals(60, w.m_21172_(Attributes.f_22281_), 1e-6);
        // The size of this goal collection is saved so the reload can be checked not to add
        // entries.
        int hunts = w.f_21346_.m_148105_().size();
        // After reloading, max health, attack and the collection size must all match the values
        // read at first join.
        level.reloadChunkEntity(s);
        level.reloadChunkEntity(w);
        assertEquals(16, s.m_21233_(), 1e-4);
        assertEquals(2, s.m_21172_(Attributes.f_22281_), 1e-6);
        assertEquals(1000, w.m_21233_(), 1e-4);
        assertEquals(60, w.m_21172_(Attributes.f_22281_), 1e-6);
        assertEquals(hunts, w.f_21346_.m_148105_().size());
    }

    @Test // E13: every 100 ticks a wither boss adds a wither skeleton beside it
    void e13WitherSkeletons() {
        // A tick runs first, then the wither skeleton count is taken as a baseline, so only one
        // added after the boss joins is counted.
        tick(1);
        int n = all(WitherSkeleton.class).size();
        still(EntityType.f_20496_, 20, 20);
        // Up to 100 ticks, stopping as soon as the count changes; exactly one more is expected.
        for (int i = 0; i < 100 && all(WitherSkeleton.class).size() == n; i++) tick(1);
        assertEquals(n + 1, all(WitherSkeleton.class).size());
    }

    @Test // E14: herd rage: animals within 50 (not horses) lock on the attacker and keep it through seconds of ticks, in any level, until it is gone; an animal attacker is no ally of its own
    void e14HerdRageLock() {
        // The golem attacker is at x -25; hoglin a at -20 is hurt by it, and hoglin b at 24 is 44
        // blocks from a and 49 from the golem, still within 50.
        IronGolem g = still(EntityType.f_20460_, -25, 0);
        Hoglin a = add(EntityType.f_20456_, -20, 64, 0), b = add(EntityType.f_20456_, 24, 64, 0);
        // The zombie horse is within range but must never take a target.
        ZombieHorse h = add(EntityType.f_20502_, -15, 64, 5);
        // A second pair in the nether checks that the lock works in another level.
        ServerLevel nether = server.m_129880_(Level.f_46429_);
        IronGolem ng = EntityType.f_20460_.m_20615_(nether);
        Hoglin n = EntityType.f_20456_.m_20615_(nether);
        for (Mob m : List.of(ng, n)) { m.m_21557_(true); m.m_6034_(m == n ? 3 : 0, 64, 0); nether.m_7967_(m); }
        // Like join, drops any vehicle the nether hoglin got on joining.
        if (n.m_20202_() != null) n.m_20202_().m_146870_();
        a.m_6469_(ds().m_269333_(g), 1);
        n.m_6469_(ds().m_269333_(ng), 1);
        tick(60);
        assertSame(g, b.m_5448_());
        assertNull(h.m_5448_());
        // b's speed must read 0.45 and it must hold exactly one melee goal, so rage does not stack
        // goals.
        assertEquals(0.45, b.m_21172_(Attributes.f_22279_), 1e-9);
        assertEquals(1, b.f_21345_.m_148105_().stream().filter(x -> x.m_26015_() instanceof MeleeAttackGoal).count());
        // Targets are cleared by hand; after 20 ticks the lock must restore them.
        a.m_6710_(null);
        b.m_6710_(null);
        n.m_6710_(null);
        tick(20);
        assertSame(g, a.m_5448_());
        assertSame(g, b.m_5448_());
        assertSame(ng, n.m_5448_());
        // With the nether golem removed, the nether hoglin's target must clear within 20 ticks.
        ng.m_146870_();
        tick(20);
        assertNull(n.m_5448_());
        // A new hoglin c attacks b: b switches to c, while c is not rallied against itself.
        Hoglin c = add(EntityType.f_20456_, 20, 64, 0);
        b.m_6469_(ds().m_269333_(c), 1);
        tick(20);
        assertSame(c, b.m_5448_());
        assertNotSame(c, c.m_5448_());
    }

    @Test // E15: mutants are buffed; a mutant zombie's hit splashes 75% without chaining; a mutant skeleton fires one 5-arrow volley, however many players are near
    void e15Mutants() {
        Zombie mz = add(MZ, 0, 64, 8);
        // Mutant zombie stats: 30 health and the two attribute values 100 and 0.8.
        assertEquals(30, mz.m_21223_(), 1e-4);
        assertEquals(100, mz.m_21172_(Attributes.f_22277_), 1e-9);
        assertEquals(0.8, mz.m_21172_(Attributes.f_22278_), 1e-9);
        // hit is at x 10, near 3 blocks from it at 13, and far 6.5 blocks away at 16.5.
        Villager hit = add(EntityType.f_20492_, 10, 64, 8), near = add(EntityType.f_20492_, 13, 64, 8),
                far = add(EntityType.f_20492_, 16.5, 64, 8);
        // The mutant skeleton, 1.5 blocks from hit, comes from still; its full health is checked
        // after the splash.
        Skeleton ms = still(MS, 11.5, 8);
        // 8 damage to hit; 75 percent of it is 6, so near drops from 20 to 14 while far stays at
        // 20.
        hit.m_6469_(ds().m_269333_(mz), 8);
        assertEquals(14, near.m_21223_(), 1e-4);
        assertFalse(near.m_19880_().contains("nm_shockwave_aoe"));
        assertEquals(20, far.m_21223_());
        assertEquals(ms.m_21233_(), ms.m_21223_());
        ms.m_6710_(still(EntityType.f_20460_, 11.5, 18));
        // The villagers are removed and a second player joins at (11.5, 64, 0), so two players are
        // near when the volley fires.
        List.of(hit, near, far).forEach(Entity::m_146870_);
        ServerPlayer second = new ServerPlayer(server, level);
        second.m_6034_(11.5, 64, 0);
        server.m_6846_().placeNewPlayer(second);
        // Ticks up to 50 times until the first arrow owned by the mutant skeleton exists, then
        // expects exactly 5, none of which can be picked up, each with base damage 4.
        for (int i = 0; i < 50 && all(Arrow.class).stream().noneMatch(x -> x.m_19749_() == ms); i++) tick(1);
        List<Arrow> arrows = all(Arrow.class).stream().filter(x -> x.m_19749_() == ms).toList();
        assertEquals(5, arrows.size());
        assertTrue(arrows.stream().allMatch(x -> x.f_36705_ == AbstractArrow.Pickup.DISALLOWED && x.m_36789_() == 4));
    }

    static BlockState at(int x, int y, int z) { return level.m_8055_(new BlockPos(x, y, z)); }

    static void put(int x, int y, int z, BlockState s) { level.m_7731_(new BlockPos(x, y, z), s, 2); }

    @Test // E16: near a player a villager cluster gets walls, swaps, iron doors with buttons, torches, 20 soldiers; night curfew, 5 golems; garrison refill
    void e16VillageFortifier() {
        // The reset floor only reaches x 32, so a bedrock floor is laid at x 135 to 165, z -15 to
        // 15 for this village.
        for (int x = 135; x <= 165; x++) for (int z = -15; z <= 15; z++) put(x, 63, z, Blocks.f_50752_.m_49966_());
        // Single blocks at (146, 64, 2), (152, 64, 3) and (149, 64, -3), and the two-block door at
        // x 150 between blocks at z -3, are what the swaps are checked on.
        put(146, 64, 2, Blocks.f_50652_.m_49966_());
        put(152, 64, 3, Blocks.f_50705_.m_49966_());
        put(149, 64, -3, Blocks.f_50652_.m_49966_());
        put(151, 64, -3, Blocks.f_50652_.m_49966_());
        BlockState door = Blocks.f_50154_.m_49966_().m_61124_(BlockStateProperties.f_61394_, DoorHingeSide.RIGHT);
        put(150, 64, -3, door);
        put(150, 65, -3, door.m_61124_(BlockStateProperties.f_61401_, DoubleBlockHalf.UPPER));
        // The two villagers stand on opposite sides of (150, 64, 0), which every later search box
        // is centred on.
        Villager v1 = add(EntityType.f_20492_, 145, 64, -5), v2 = add(EntityType.f_20492_, 155, 64, 5);
        // Day time 13000 is set so the night curfew applies.
        level.dayTime = 13000;
        AABB vill = new AABB(new BlockPos(150, 64, 0)).m_82400_(60);
        // Ticks up to 200 times until a soldier appears within 60 of the centre.
        for (int i = 0; i < 200 && level.m_45976_(VillageSoldier.class, vill).isEmpty(); i++) tick(1);
        assertEquals(20, level.m_45976_(VillageSoldier.class, vill).stream().filter(s -> s.m_19880_().contains("nightmare_friendly")).count());
        assertEquals(5, level.m_45976_(IronGolem.class, new AABB(new BlockPos(150, 64, 0)).m_82400_(40)).size());
        for (Villager v : List.of(v1, v2)) {
            assertTrue(v.getPersistentData().m_128471_("nightmare_curfew"));
            // Both villagers must have been moved to x 150.5, the centre of block column 150,
            // midway between their 145 and 155.
            assertEquals(150.5, v.m_20185_(), 1e-9);
        }
        // 100 more ticks let walls and swaps be built before the blocks are read.
        tick(100);
        // Obsidian is expected on the wall at x 142 from y 64 to 68, at other wall points, and at
        // the three single blocks, while y 69 above the wall must still be air.
        for (BlockPos p : List.of(new BlockPos(142, 64, 0), new BlockPos(142, 68, 0), new BlockPos(142, 68, -8), new BlockPos(150, 68, 8), new BlockPos(146, 64, 2),
                new BlockPos(152, 64, 3), new BlockPos(149, 64, -3))) assertSame(Blocks.f_50080_, level.m_8055_(p).m_60734_(), p.toString());
        assertTrue(at(142, 69, 0).m_60795_() && at(142, 69, -8).m_60795_());
        // The door keeps its hinge and upper half after the swap, and a button facing north is
        // expected at (151, 64, -4).
        BlockState lower = at(150, 64, -3), upper = at(150, 65, -3), button = at(151, 64, -4);
        assertSame(Blocks.f_50166_, lower.m_60734_());
        assertEquals(DoorHingeSide.RIGHT, lower.m_61143_(BlockStateProperties.f_61394_));
        assertEquals(DoubleBlockHalf.UPPER, upper.m_61143_(BlockStateProperties.f_61401_));
        assertSame(Blocks.f_50124_, button.m_60734_());
        assertEquals(Direction.NORTH, button.m_61143_(BlockStateProperties.f_61374_));
        assertSame(Blocks.f_50081_, at(144, 64, -6).m_60734_());
        // Three soldiers are kept with a flag set and the rest removed; up to 100 ticks are given
        // for the count to move from 3, and it must then reach 18.
        List<VillageSoldier> kept = level.m_45976_(VillageSoldier.class, vill);
        kept.stream().skip(3).forEach(Entity::m_146870_);
        kept.stream().limit(3).forEach(k -> k.m_21557_(true));
        for (int i = 0; i < 100 && level.m_45976_(VillageSoldier.class, vill).size() == 3; i++) tick(1);
        assertEquals(18, level.m_45976_(VillageSoldier.class, vill).size());
        // Another world starts in the same game, with a village at the same spot: it is fortified too.
        ServerLifecycleHooks.handleServerAboutToStart(server);
        level.getEntities().stream().filter(e -> !(e instanceof ServerPlayer)).toList().forEach(Entity::m_146870_);
        for (int y = 64; y < 69; y++) put(142, y, 0, Blocks.f_50016_.m_49966_());
        add(EntityType.f_20492_, 145, 64, -5);
        add(EntityType.f_20492_, 155, 64, 5);
        // The same spot must get 20 soldiers and its wall block back, so fortifying is not skipped
        // for a village handled before the restart.
        for (int i = 0; i < 200 && level.m_45976_(VillageSoldier.class, vill).isEmpty(); i++) tick(1);
        assertEquals(20, level.m_45976_(VillageSoldier.class, vill).size());
        assertSame(Blocks.f_50080_, at(142, 64, 0).m_60734_());
    }
}
