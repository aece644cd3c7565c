/*
 * Checks the mob spawn modifier against a live host level, one test per feature group. After a mob
 * spawns or joins, each test checks its added health, attribute multipliers, equipment, inserted
 * goal classes and rewritten target selectors, and several tests switch NightmareMode between
 * spawns. The static helpers are the shared toolkit. until respawns a type at one fixed point
 * until a predicate holds, clearing the level between tries. plain narrows that to mobs with no
 * riders, no mount and no size roll, so the stat arithmetic stays exact. goals and targets flatten
 * a mob's two selectors into sets of classes, and kit bundles the assertions common to a fully
 * modified monster. All of this shares the inherited level, so every retry must clear it before
 * the next spawn.
 */
package com.belrira;

import static com.belrira.event.MobSpawnModifier.isBigMob;
import static com.belrira.event.MobSpawnModifier.isSmallMob;
import static net.minecraft.world.entity.ai.attributes.Attributes.*;
import static org.junit.jupiter.api.Assertions.*;

import com.belrira.entity.SpecialForce;
import com.belrira.goal.*;
import java.lang.reflect.Field;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class SpawnModifierTest extends HostTest {
    /**
     * Advances one tick, then calls m_146870_ on every entity except the player. The entity list
     * is copied first, so entities leaving the level during the loop cannot disturb the iteration.
     */
    static void clear() {
        tick(1);
        for (Entity e : new ArrayList<>(level.getEntities())) if (e != player) e.m_146870_();
    }

    /**
     * Spawns at (0.5, 64, 8.5) up to 5000 times and returns the first mob that is still in the
     * level and passes p. The membership check skips spawns whose join was cancelled or replaced.
     * Each miss clears the level, so stray mounts or riders from earlier rolls cannot pile up.
     * Random outcomes such as mounts, size rolls or the 15% TNT spider are reached this way.
     */
    static <T extends Mob> T until(EntityType<T> type, Predicate<T> p) {
        for (int i = 0; i < 5000; i++) {
            T m = spawn(type, 0.5, 64, 8.5);
            if (level.getEntities().contains(m) && p.test(m)) return m;
            clear();
        }
        throw new AssertionError("no match for " + type);
    }

    /**
     * Rejects mobs with m_20159_ true, any m_20197_ entries, or a big or small roll. This keeps
     * the W8 factors (1.5/0.6 health, 1.3/0.7 attack) and mount extras out of exact stat checks.
     */
    static <T extends Mob> T plain(EntityType<T> type) {
        return until(type, m -> !m.m_20159_() && m.m_20197_().isEmpty() && !isBigMob(m) && !isSmallMob(m));
    }

    /**
     * Reads the attribute from an instance that is created but never added to the level, so no
     * join handling has touched it; expected values are written as this plus a flat bonus.
     */
    static double base(EntityType<? extends LivingEntity> t, Attribute a) { return t.m_20615_(level).m_21133_(a); }

    /**
     * As a set, duplicate goal instances collapse into one class, which is why W1 counts
     * PillarUpGoal entries separately.
     */
    static Set<Class<?>> goals(Mob m) {
        return m.f_21345_.m_148105_().stream().map(w -> w.m_26015_().getClass()).collect(Collectors.toSet());
    }

    /**
     * For NearestAttackableTargetGoal entries the reflected f_26048_ field gives the target class
     * instead of the goal class. The one set therefore mixes entity types such as Player.class
     * with goal classes such as HurtByTargetGoal.class.
     */
    static Set<Class<?>> targets(Mob m) throws ReflectiveOperationException {
        Field f = NearestAttackableTargetGoal.class.getDeclaredField("f_26048_");
        f.setAccessible(true);
        Set<Class<?>> out = new HashSet<>();
        for (var w : m.f_21346_.m_148105_())
            out.add(w.m_26015_() instanceof NearestAttackableTargetGoal<?> g ? (Class<?>) f.get(g) : w.m_26015_().getClass());
        return out;
    }

    /**
     * Max health must equal hp within 1e-4 and current health must equal max health, so the mob
     * starts full after the change. The target selector must contain IgnoreLOSTargetGoal and must
     * have neither Player nor HurtByTargetGoal left. An empty goals vararg, as for W4's zombified
     * piglin, checks only stats and targets.
     */
    static void kit(Mob m, double hp, Class<?>... goals) throws ReflectiveOperationException {
        assertEquals(hp, m.m_21233_(), 1e-4, m.toString());
        assertEquals(m.m_21233_(), m.m_21223_(), 1e-4);
        assertTrue(goals(m).containsAll(List.of(goals)), m + " " + goals(m));
        assertFalse(targets(m).contains(Player.class) || targets(m).contains(HurtByTargetGoal.class), m + " " + targets(m));
        assertTrue(targets(m).contains(IgnoreLOSTargetGoal.class));
    }

    /**
     * Tiered gear is random, so any of the listed items counts as a pass.
     */
    static boolean in(Item i, Item... items) { return List.of(items).contains(i); }

    // W1: a joining zombie gets stats, tiered gear, swapped targets and the full goal set (BurrowAmbush, MorningHide, LowHealthFlee, SummonGuardian included);
    // when its chunk reloads it gets its goals again but keeps its stats, health and gear, and rolls no mount.
    @Test
    void w1ZombieKit() throws ReflectiveOperationException {
        EntityType<Zombie> t = EntityType.f_20501_;
        Zombie z = plain(t);
        // Max health is the unspawned default plus 5; the goal list must all be present at once.
        kit(z, base(t, f_22276_) + 5, PillarUpGoal.class, BreakBlockGoal.class, BridgeBuildGoal.class, HealAllyGoal.class,
                FlankAttackGoal.class, CoordinatedAttackGoal.class, DestroyLightGoal.class, RemoveLavaGoal.class,
                BurrowAmbushGoal.class, MorningHideGoal.class, LowHealthFleeGoal.class, SummonGuardianGoal.class);
        // The f_22277_ attribute is set to an absolute 150, not scaled; W2 shows it also depends
        // on mode.
        assertEquals(150, z.m_21133_(f_22277_));
        // f_22279_ is scaled by 1.2 and f_22281_ gets a flat +2, each checked against the
        // untouched default.
        assertEquals(base(t, f_22279_) * 1.2, z.m_21133_(f_22279_), 1e-9);
        assertEquals(base(t, f_22281_) + 2, z.m_21133_(f_22281_), 1e-9);
        assertEquals(0.5, z.m_21133_(f_22278_));
        assertTrue(targets(z).containsAll(List.of(IronGolem.class, AbstractVillager.class)));
        // Both hands draw from five-item lists, so this accepts any tier.
        assertTrue(in(z.m_6844_(EquipmentSlot.MAINHAND).m_41720_(), Items.f_42420_, Items.f_42425_, Items.f_42383_, Items.f_42388_, Items.f_42393_));
        assertTrue(in(z.m_6844_(EquipmentSlot.OFFHAND).m_41720_(), Items.f_42422_, Items.f_42427_, Items.f_42385_, Items.f_42390_, Items.f_42395_));
        assertFalse(z.m_6844_(EquipmentSlot.HEAD).m_41619_());
        // The head slot is filled but m_21519_ reports 0 for it.
        assertEquals(0, z.m_21519_(EquipmentSlot.HEAD));
        // Snapshot of gear, max health, f_22279_ and PillarUpGoal count, taken before any reload.
        ItemStack hand = z.m_6844_(EquipmentSlot.MAINHAND);
        double hp = z.m_21233_(), speed = z.m_21133_(f_22279_);
        long pillars = z.f_21345_.m_148105_().stream().filter(w -> w.m_26015_() instanceof PillarUpGoal).count();
        // Health is lowered to 10 first, so a reload that re-applied stats would visibly refill
        // it.
        z.m_21153_(10);
        // Thirty reloads give a random re-roll (gear, mount) many chances to show up.
        for (int i = 0; i < 30; i++) level.reloadChunkEntity(z);
        assertEquals(hp, z.m_21233_(), 1e-4);
        assertEquals(10, z.m_21223_(), 1e-4);
        assertEquals(speed, z.m_21133_(f_22279_), 1e-9);
        // assertSame demands the very same ItemStack instance, not an equal one, so gear was not
        // re-rolled.
        assertSame(hand, z.m_6844_(EquipmentSlot.MAINHAND));
        assertFalse(z.m_20159_());
        // An unchanged count after 30 reloads means goals are re-added without stacking
        // duplicates.
        assertEquals(pillars, z.f_21345_.m_148105_().stream().filter(w -> w.m_26015_() instanceof PillarUpGoal).count());
        // Drowned takes the zombie path too, getting BurrowAmbushGoal and the 150 value.
        Drowned d = plain(EntityType.f_20562_);
        assertTrue(goals(d).contains(BurrowAmbushGoal.class) && d.m_21133_(f_22277_) == 150);
    }

    // W2: Nether skeletons are replaced by wither skeletons (join cancelled); skeleton stats, gear, goals and tags by mode; strays get the kit.
    @Test
    void w2SkeletonFamily() throws ReflectiveOperationException {
        ServerLevel nether = server.m_129880_(Level.f_46429_);
        Skeleton s = EntityType.f_20524_.m_20615_(nether);
        s.m_6034_(3.5, 70, 4.5);
        // m_7967_ returns false because the join is cancelled; the wither skeleton arrives only
        // after the next tick.
        assertFalse(nether.m_7967_(s));
        tick(1);
        WitherSkeleton w = (WitherSkeleton) nether.getEntities().stream().filter(e -> e instanceof WitherSkeleton).findFirst().orElseThrow();
        // The replacement keeps the original x of 3.5.
        assertEquals(3.5, w.m_20185_());
        assertTrue(goals(w).contains(SniperBowGoal.class) && w.m_21133_(f_22277_) == 150);
        assertEquals(Items.f_42411_, w.m_6844_(EquipmentSlot.MAINHAND).m_41720_());
        double hp = base(EntityType.f_20524_, f_22276_) + 5;
        // Mode is read when the mob joins, so it is switched before each spawn.
        mode(NightmareMode.EASY);
        s = plain(EntityType.f_20524_);
        assertEquals(hp, s.m_21233_(), 1e-4);
        assertEquals(Items.f_42407_, s.m_6844_(EquipmentSlot.HEAD).m_41720_());
        assertEquals(base(EntityType.f_20524_, f_22277_), s.m_21133_(f_22277_));
        // EASY leaves vanilla targeting: Player and HurtByTargetGoal stay, and no sniper goal is
        // added.
        assertTrue(targets(s).containsAll(List.of(Player.class, HurtByTargetGoal.class)) && !goals(s).contains(SniperBowGoal.class));
        mode(NightmareMode.NORMAL);
        s = plain(EntityType.f_20524_);
        kit(s, hp, SniperBowGoal.class, HealAllyGoal.class, DestroyLightGoal.class);
        // Only NORMAL tags poison arrows; HARD drops the tag but adds an enchanted bow and offhand
        // item.
        assertTrue(s.m_19880_().contains("nm_poison_arrows"));
        // In NORMAL f_22277_ is 20, while EASY keeps the default and HARD uses 150.
        assertEquals(20, s.m_21133_(f_22277_));
        mode(NightmareMode.HARD);
        s = plain(EntityType.f_20524_);
        kit(s, hp, SniperBowGoal.class);
        assertFalse(s.m_19880_().contains("nm_poison_arrows"));
        assertEquals(150, s.m_21133_(f_22277_));
        assertTrue(s.m_6844_(EquipmentSlot.MAINHAND).getEnchantmentLevel(Enchantments.f_44990_) > 0);
        assertFalse(s.m_6844_(EquipmentSlot.OFFHAND).m_41619_());
        // Strays get the kit without switching out of HARD.
        kit(plain(EntityType.f_20481_), base(EntityType.f_20481_, f_22276_) + 5, SniperBowGoal.class, HealAllyGoal.class);
    }

    // W3: spider by mode (EASY none, NORMAL only a 15% TNT thrower, HARD full), creeper, witch (with WitchHeal), enderman.
    @Test
    void w3SpiderCreeperWitchEnderman() throws ReflectiveOperationException {
        EntityType<Spider> sp = EntityType.f_20479_;
        mode(NightmareMode.EASY);
        Spider s = plain(sp);
        // EASY adds no health to spiders.
        assertEquals(base(sp, f_22276_), s.m_21233_());
        assertTrue(targets(s).contains(Player.class) && !goals(s).contains(WebShootGoal.class));
        mode(NightmareMode.NORMAL);
        // Only a 15% roll gets ThrowTNTOnApproachGoal, so until retries instead of expecting it on
        // the first spawn.
        s = until(sp, m -> goals(m).contains(ThrowTNTOnApproachGoal.class));
        assertTrue(targets(s).contains(Player.class) && !goals(s).contains(WebShootGoal.class));
        mode(NightmareMode.HARD);
        s = plain(sp);
        kit(s, base(sp, f_22276_) + 5, WebShootGoal.class);
        // In HARD a spider also shares its rider's target via ShareRiderTargetGoal.
        assertTrue(targets(s).contains(ShareRiderTargetGoal.class));
        assertEquals(0.3, s.m_21133_(f_22278_));
        Creeper c = plain(EntityType.f_20558_);
        kit(c, base(EntityType.f_20558_, f_22276_) + 5, CreeperStealthGoal.class);
        // Creepers get a 1.4 factor on f_22279_, above the zombie's 1.2.
        assertEquals(base(EntityType.f_20558_, f_22279_) * 1.4, c.m_21133_(f_22279_), 1e-9);
        // Witch and enderman health are absolute values (40, 60), not default plus a bonus.
        kit(plain(EntityType.f_20495_), 40, WitchKeepDistanceGoal.class, WitchFireballGoal.class, WitchFangGoal.class, WitchHealGoal.class);
        EnderMan e = plain(EntityType.f_20566_);
        kit(e, 60, EndermanGroupAngerGoal.class, EndermanTeleportAlliesGoal.class, SummonEnderEyeGoal.class);
        assertEquals(10, e.m_21133_(f_22281_));
    }

    // W4: zombified piglin takes its own branch (no zombie gear or goals), piglin mounts, ghast and blaze attack goals replaced, hoglin/zoglin stats.
    @Test
    void w4Nether() throws ReflectiveOperationException {
        EntityType<ZombifiedPiglin> zp = EntityType.f_20531_;
        ZombifiedPiglin p = plain(zp);
        // No goals are listed: the piglin gets only stats and target changes.
        kit(p, base(zp, f_22276_) + 5);
        assertEquals(base(zp, f_22281_) + 2, p.m_21133_(f_22281_), 1e-9);
        // Empty mainhand and no BurrowAmbushGoal show it skipped the zombie branch.
        assertTrue(p.m_6844_(EquipmentSlot.MAINHAND).m_41619_() && !goals(p).contains(BurrowAmbushGoal.class));
        // The mount is filtered for size rolls as well, so its +10 health check stays exact.
        Mob mount = (Mob) until(EntityType.f_20511_, m -> (m.m_20202_() instanceof Hoglin || m.m_20202_() instanceof Zoglin)
                && !isBigMob(m.m_20202_()) && !isSmallMob(m.m_20202_())).m_20202_();
        // m_6095_ returns a general entity type, hence the cast for base.
        assertEquals(base((EntityType<? extends LivingEntity>) mount.m_6095_(), f_22276_) + 10, mount.m_21233_(), 1e-4);
        assertEquals(0.6, mount.m_21133_(f_22278_));
        Ghast g = plain(EntityType.f_20453_);
        kit(g, base(EntityType.f_20453_, f_22276_) + 10, RapidGhastFireballGoal.class);
        // Vanilla attack goals are matched by simple name, so any class containing that text
        // counts as left behind.
        assertTrue(goals(g).stream().noneMatch(c -> c.getSimpleName().contains("GhastShootFireball")));
        Blaze b = plain(EntityType.f_20551_);
        assertEquals(base(EntityType.f_20551_, f_22276_) + 5, b.m_21233_(), 1e-4);
        assertTrue(goals(b).contains(BlazeFireballGoal.class) && goals(b).stream().noneMatch(c -> c.getSimpleName().contains("BlazeAttack")));
        // Blazes lose the Player target while gaining IgnoreLOSTargetGoal.
        assertTrue(targets(b).contains(IgnoreLOSTargetGoal.class) && !targets(b).contains(Player.class));
        Hoglin h = plain(EntityType.f_20456_);
        assertEquals(base(EntityType.f_20456_, f_22281_) + 3, h.m_21133_(f_22281_), 1e-9);
    }

    // W5: illager gear and reinforcement goal, ravager, vex, guardian, phantom.
    @Test
    void w5IllagersAndOthers() throws ReflectiveOperationException {
        Pillager p = plain(EntityType.f_20513_);
        kit(p, base(EntityType.f_20513_, f_22276_) + 10, IllagerReinforcementGoal.class);
        assertEquals(Items.f_42717_, p.m_6844_(EquipmentSlot.MAINHAND).m_41720_());
        // The crossbow-slot item must carry exactly level 4 of that enchantment.
        assertEquals(4, p.m_6844_(EquipmentSlot.MAINHAND).getEnchantmentLevel(Enchantments.f_44961_));
        Vindicator v = plain(EntityType.f_20493_);
        kit(v, base(EntityType.f_20493_, f_22276_) + 5, IllagerReinforcementGoal.class);
        assertEquals(Items.f_42396_, v.m_6844_(EquipmentSlot.MAINHAND).m_41720_());
        kit(plain(EntityType.f_20568_), base(EntityType.f_20568_, f_22276_) + 15, IllagerReinforcementGoal.class);
        // Ravager health is an absolute 150.
        kit(plain(EntityType.f_20518_), 150, RavagerRoarGoal.class);
        Vex x = plain(EntityType.f_20491_);
        assertEquals(base(EntityType.f_20491_, f_22276_) + 10, x.m_21233_(), 1e-4);
        assertEquals(100, x.m_21133_(f_22277_));
        kit(plain(EntityType.f_20455_), base(EntityType.f_20455_, f_22276_) + 20, GuardianBeamPullGoal.class);
        Phantom ph = plain(EntityType.f_20509_);
        assertEquals(base(EntityType.f_20509_, f_22276_) + 20, ph.m_21233_(), 1e-4);
        assertTrue(goals(ph).contains(PhantomBeamGoal.class) && targets(ph).contains(IgnoreLOSTargetGoal.class));
        // Phantoms, and W7's phantom mount, read 2 from m_33172_.
        assertEquals(2, ph.m_33172_());
    }

    // W6: common monster goals by mode; mod entities and beam drones are left alone.
    @Test
    void w6CommonGoalsByMode() throws ReflectiveOperationException {
        EntityType<Creeper> t = EntityType.f_20558_;
        mode(NightmareMode.EASY);
        // spawn is used directly because goals do not depend on the size roll.
        Creeper c = spawn(t, 0.5, 64, 8.5);
        assertTrue(goals(c).containsAll(List.of(FleeFromTNTGoal.class, GroupUpGoal.class, JoinAlliesGoal.class, MobBreedGoal.class)));
        assertTrue(targets(c).containsAll(List.of(SpecialForce.class, Warden.class, WitherBoss.class, EnderDragon.class)));
        // BreakBlockGoal is absent in EASY and first appears in NORMAL.
        assertFalse(goals(c).contains(BreakBlockGoal.class));
        mode(NightmareMode.NORMAL);
        c = spawn(t, 0.5, 64, 8.5);
        assertTrue(goals(c).containsAll(List.of(BreakBlockGoal.class, PillarUpGoal.class, BridgeBuildGoal.class)));
        assertFalse(goals(c).contains(ThrowTNTOnApproachGoal.class) || goals(c).contains(EvokerFangGoal.class));
        mode(NightmareMode.HARD);
        c = spawn(t, 0.5, 64, 8.5);
        assertTrue(goals(c).containsAll(List.of(ThrowTNTOnApproachGoal.class, EvokerFangGoal.class, GuardianLaserGoal.class, FireChargeGoal.class,
                SonicBoomGoal.class, LaserPullGoal.class, WaterMountGuardianGoal.class)));
        // In HARD the riding and guardian-summon goals are still absent; IMPOSSIBLE adds
        // RideSpiderGoal.
        assertFalse(goals(c).contains(RideSpiderGoal.class) || goals(c).contains(SummonGuardianGoal.class));
        mode(NightmareMode.IMPOSSIBLE);
        c = spawn(t, 0.5, 64, 8.5);
        assertTrue(goals(c).containsAll(List.of(RideSpiderGoal.class, PhantomAssaultGoal.class, MountedAttackGoal.class, MountedTNTBombGoal.class)));
        // Spiders are excluded from RideSpiderGoal even in IMPOSSIBLE.
        assertFalse(goals(spawn(EntityType.f_20479_, 0.5, 64, 8.5)).contains(RideSpiderGoal.class));
        // The mod's own SpecialForce entity does not get the common goals.
        assertFalse(goals(spawn(BelriRa.SPECIAL_FORCE.get(), 0.5, 64, 8.5)).contains(FleeFromTNTGoal.class));
        Zombie d = EntityType.f_20501_.m_20615_(level);
        // The tag is set before m_7967_ so it is present at join time, when the modifier skips the
        // drone.
        d.m_20049_("nm_beam_drone");
        level.m_7967_(d);
        // The test expects an empty goal set and no mainhand gear.
        assertTrue(goals(d).isEmpty() && d.m_6844_(EquipmentSlot.MAINHAND).m_41619_());
    }

    // W7: fast zombie horse (tag, 80 HP, boosted rider), phantom mount, elite ravager mount with netherite gear.
    @Test
    void w7Mounts() {
        Zombie z = until(EntityType.f_20501_, m -> m.m_20202_() instanceof ZombieHorse);
        ZombieHorse h = (ZombieHorse) z.m_20202_();
        assertTrue(h.m_19880_().contains("nightmare_fast_horse"));
        // The fast horse has an absolute 80 max health, and its rider reads 0.7 for f_22278_.
        assertEquals(80, h.m_21233_());
        assertEquals(0.7, z.m_21133_(f_22278_));
        Creeper c = until(EntityType.f_20558_, m -> m.m_20202_() instanceof Phantom);
        assertEquals(2, ((Phantom) c.m_20202_()).m_33172_());
        z = until(EntityType.f_20501_, m -> m.m_20202_() instanceof Ravager);
        // Ravager riders are the elite variant with fixed head and mainhand items.
        assertEquals(Items.f_42480_, z.m_6844_(EquipmentSlot.HEAD).m_41720_());
        assertEquals(Items.f_42393_, z.m_6844_(EquipmentSlot.MAINHAND).m_41720_());
    }

    // W8: the UUID decides big (HP x1.5, attack x1.3) and small (x0.6, x0.7) mobs; the rest keep their stats.
    @Test
    void w8SizeRoll() {
        double hp = base(EntityType.f_20558_, f_22276_) + 5, atk = base(EntityType.f_20558_, f_22281_);
        boolean big = false, small = false;
        // Stops as soon as both a big and a small mob have been seen, or after 5000 spawns.
        for (int i = 0; i < 5000 && !(big && small); i++) {
            Creeper c = spawn(EntityType.f_20558_, 0.5, 64, 8.5);
            big |= isBigMob(c);
            small |= isSmallMob(c);
            // Expected health is (default + 5) times the factor; with a default of 20 that gives
            // 37.5 for big, 15 for small and 25 otherwise. Current health is checked, so it must
            // also be filled to the new max.
            assertEquals(hp * (isBigMob(c) ? 1.5 : isSmallMob(c) ? 0.6 : 1), c.m_21223_(), 1e-4);
            // Attack gets only the factor, no flat bonus.
            assertEquals(atk * (isBigMob(c) ? 1.3 : isSmallMob(c) ? 0.7 : 1), c.m_21133_(f_22281_), 1e-6);
            clear();
        }
        assertTrue(big && small);
    }

    // W9: golems/villagers and friendly mobs can't hurt each other; monster-on-monster damage is cancelled unless a boss is involved.
    @Test
    void w9HurtRules() {
        Zombie f = spawn(EntityType.f_20501_, 2, 64, 2), z = spawn(EntityType.f_20501_, -2, 64, 2);
        // Tagging f nightmare_friendly puts it on the golem's side.
        f.m_20049_("nightmare_friendly");
        IronGolem g = spawn(EntityType.f_20460_, 4, 64, 4);
        Creeper c = spawn(EntityType.f_20558_, -4, 64, 4);
        float fh = f.m_21223_(), gh = g.m_21223_(), zh = z.m_21223_();
        // m_6469_ returns false when the hit is cancelled, in both directions between friendly and
        // golem.
        assertFalse(f.m_6469_(f.m_269291_().m_269333_(g), 4));
        assertFalse(f.m_6469_(f.m_269291_().m_269333_(spawn(EntityType.f_20492_, 6, 64, 6)), 4));
        assertFalse(g.m_6469_(g.m_269291_().m_269333_(f), 4));
        // z is aimed at c first, so the next check shows the cancelled hit also clears the target.
        z.m_6710_(c);
        assertFalse(z.m_6469_(z.m_269291_().m_269333_(c), 4));
        assertNull(z.m_5448_());
        // None of the three lost health.
        assertEquals(List.of(fh, gh, zh), List.of(f.m_21223_(), g.m_21223_(), z.m_21223_()));
        Warden w = spawn(EntityType.f_217015_, 8, 64, 8);
        // With a Warden as the source the hit lands and z retargets the Warden.
        assertTrue(z.m_6469_(z.m_269291_().m_269333_(w), 4));
        assertSame(w, z.m_5448_());
        assertTrue(z.m_21223_() < zh);
    }

    // W10: an arrow of an nm_poison_arrows shooter poisons what it hits; monster arrows pierce 100 only in HARD+.
    @Test
    void w10MonsterArrows() {
        mode(NightmareMode.NORMAL);
        Skeleton s = plain(EntityType.f_20524_);
        // Set before shooting, so s itself fires nothing during the ticks below.
        s.m_21557_(true);
        LivingEntity v = spawn(EntityType.f_20492_, 0.5, 64, 4.5);
        Arrow a = new Arrow(level, s);
        // Aimed from the arrow's position to v's eye height at speed 1.5 with no spread.
        a.m_6686_(v.m_20185_() - a.m_20185_(), v.m_20188_() - a.m_20186_(), v.m_20189_() - a.m_20189_(), 1.5F, 0);
        level.m_7967_(a);
        // Pierce level stays 0 in NORMAL.
        assertEquals(0, a.m_36796_());
        // Allows up to 20 ticks for the arrow to reach v.
        for (int i = 0; i < 20 && !v.m_21023_(MobEffects.f_19614_); i++) tick(1);
        // Poison duration must be 100 ticks within 1.
        assertEquals(100, v.m_21124_(MobEffects.f_19614_).m_19557_(), 1);
        mode(NightmareMode.HARD);
        a = new Arrow(level, s);
        level.m_7967_(a);
        // In HARD the same shooter's arrow gets pierce 100 on join, with no flight needed.
        assertEquals(100, a.m_36796_());
    }

    // W11: a mob spawned by the natural spawner is tagged nightmare_natural; one added by addFreshEntity is not.
    @Test
    void w11NaturalSpawnTag() {
        Zombie n = EntityType.f_20501_.m_20615_(level);
        n.m_6034_(20.5, 64, 20.5);
        // Goes through the host's natural-spawn path, unlike spawn below.
        assertTrue(level.spawnNaturally(n));
        assertTrue(n.m_19880_().contains("nightmare_natural"));
        assertFalse(spawn(EntityType.f_20501_, 0.5, 64, 8.5).m_19880_().contains("nightmare_natural"));
    }
}
