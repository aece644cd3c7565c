package com.belrira;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.belrira.entity.NightmareEnderEye;
import com.belrira.entity.ZombieTnt;
import com.belrira.goal.RemoveLavaGoal;
import com.belrira.goal.SummonGuardianGoal;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class GoalsSecondHalfTest extends HostTest {

    static <T extends Mob> T mob(EntityType<T> t, double x, double y, double z, boolean natural) {
        T e = t.m_20615_(level);
        e.m_6034_(x, y, z);
        if (natural) level.spawnNaturally(e); else level.m_7967_(e);
        if (e.m_20202_() != null) { e.m_20202_().m_146870_(); e.m_6034_(x, y, z); }
        return e;
    }

    static <T extends Mob> T mob(EntityType<T> t, double x, double y, double z) { return mob(t, x, y, z, false); }

    static void set(Block b, int x, int y, int z) { level.m_7731_(new BlockPos(x, y, z), b.m_49966_(), 3); }

    static IronGolem golemTarget(double x, double y, double z) {
        player.gameMode = GameType.SPECTATOR;
        player.m_6034_(-30, 64, -30);
        return mob(EntityType.f_20460_, x, y, z);
    }

    static boolean played(net.minecraft.sounds.SoundEvent s) { return level.sounds.stream().anyMatch(x -> x.sound() == s); }

    @Test // MobBreed: two natural zombies side by side breed one offspring and are both marked bred
    void mobBreed() {
        mode(NightmareMode.EASY);
        player.gameMode = GameType.SPECTATOR;
        Zombie a = mob(EntityType.f_20501_, 5, 64, 5, true), b = mob(EntityType.f_20501_, 5.5, 64, 5, true);
        assertTrue(a.m_19880_().contains("nightmare_natural"));
        tick(41);
        assertEquals(3, all(Zombie.class).size());
        assertTrue(a.m_19880_().contains("nightmare_bred") && b.m_19880_().contains("nightmare_bred"));
    }

    @Test // MorningHide: a natural zombie in morning sun teleports to a dark pocket 10-49 below
    void morningHide() {
        mode(NightmareMode.EASY);
        level.dayTime = 1000;
        for (int x = -11; x <= 21; x++) for (int z = -11; z <= 21; z++) for (int y = 15; y <= 54; y += 3) set(Blocks.f_50652_, x, y, z);
        Zombie z = mob(EntityType.f_20501_, 5.5, 64, 5.5, true);
        tick(1);
        assertTrue(z.m_20186_() <= 54 && z.m_20186_() >= 15, "y " + z.m_20186_());
        assertFalse(level.m_8055_(z.m_20183_().m_7495_()).m_60795_());
    }

    @Test // MountedAttack: an IMPOSSIBLE zombie riding a ravager hits its target within reach
    void mountedAttack() {
        mode(NightmareMode.IMPOSSIBLE);
        Ravager r = mob(EntityType.f_20518_, 2, 64, 0);
        Zombie z = mob(EntityType.f_20501_, 2, 64, 0);
        assertTrue(z.m_20329_(r));
        tick(1);
        assertTrue(z.f_20911_);
        assertSame(z, player.m_21188_());
        assertTrue(player.m_21223_() < player.m_21233_());
    }

    @Test // MountedTNTBomb: an IMPOSSIBLE zombie riding a phantom drops its own ZombieTnt on a target below
    void mountedTntBomb() {
        mode(NightmareMode.IMPOSSIBLE);
        IronGolem g = golemTarget(0, 64, 0);
        Phantom p = mob(EntityType.f_20509_, 3, 74, 0);
        Zombie z = mob(EntityType.f_20501_, 3, 74, 0);
        assertTrue(z.m_20329_(p));
        tick(2);
        assertSame(g, z.m_5448_());
        List<ZombieTnt> tnt = all(ZombieTnt.class);
        assertEquals(1, tnt.size());
        assertSame(z, tnt.get(0).m_19749_());
    }

    @Test // MountedTNTBomb: TNT dropped from 20 above the target reaches the target's level before its fuse ends
    void mountedTntBombFallsBeforeFuse() {
        mode(NightmareMode.IMPOSSIBLE);
        golemTarget(0, 64, 0);
        Phantom p = mob(EntityType.f_20509_, 3, 84, 0);
        Zombie z = mob(EntityType.f_20501_, 3, 84, 0);
        assertTrue(z.m_20329_(p));
        tick(2);
        ZombieTnt t = all(ZombieTnt.class).get(0);
        for (int i = 0; i < 80 && !t.m_213877_(); i++) tick(1);
        assertEquals(64, level.explosions.stream().filter(e -> e.f_46016_ == t).findFirst().orElseThrow().f_46014_, 1.0);
    }

    @Test // PhantomAssault: an IMPOSSIBLE zombie under a high target rides a new phantom, lands and the phantom is gone
    void phantomAssault() {
        mode(NightmareMode.IMPOSSIBLE);
        set(Blocks.f_50752_, 0, 89, 0);
        player.m_6034_(0.5, 90, 0.5);
        Zombie z = mob(EntityType.f_20501_, 3, 64, 0);
        tick(1);
        assertTrue(z.m_20202_() instanceof Phantom p && p.m_5448_() == player);
        Phantom p = (Phantom) z.m_20202_();
        tick(40);
        assertNull(z.m_20202_());
        assertTrue(p.m_213877_());
    }

    @Test // PhantomBeam: a phantom charges 40 ticks and then zaps its target for 7
    void phantomBeam() {
        mode(NightmareMode.EASY);
        Phantom p = mob(EntityType.f_20509_, 0, 70, 6);
        tick(39);
        assertEquals(player.m_21233_(), player.m_21223_());
        tick(2);
        assertEquals(player.m_21233_() - 7, player.m_21223_());
        assertSame(p, player.m_21188_());
    }

    @Test // PillarUp: a zombie below its target builds a cobblestone column and rises on it
    void pillarUp() {
        mode(NightmareMode.EASY);
        set(Blocks.f_50752_, 0, 69, 0);
        player.m_6034_(0.5, 70, 0.5);
        Zombie z = mob(EntityType.f_20501_, 2.5, 64, 0.5);
        tick(60);
        assertSame(Blocks.f_50652_, level.m_8055_(new BlockPos(2, 64, 0)).m_60734_());
        assertTrue(z.m_20186_() >= 65);
    }

    @Test // PillarUp: a zombie standing on a slab replaces it with cobblestone and rises on it
    void pillarUpFromSlab() {
        mode(NightmareMode.EASY);
        set(Blocks.f_50752_, 0, 69, 0);
        player.m_6034_(0.5, 70, 0.5);
        set(Blocks.f_50409_, 2, 64, 0);
        Zombie z = mob(EntityType.f_20501_, 2.5, 64.5, 0.5);
        tick(60);
        assertSame(Blocks.f_50652_, level.m_8055_(new BlockPos(2, 64, 0)).m_60734_());
        assertTrue(z.m_20186_() >= 65);
    }

    @Test // RapidGhastFireball: the ghast fires a large fireball every 10 ticks instead of the vanilla 60
    void rapidGhastFireball() {
        mode(NightmareMode.EASY);
        Ghast g = mob(EntityType.f_20453_, 0, 66, 24);
        tick(11);
        List<LargeFireball> f = all(LargeFireball.class);
        assertEquals(2, f.size());
        assertSame(g, f.get(0).m_19749_());
    }

    @Test // RavagerRoar: after 120 ticks near its target the ravager roars: slowness II, weakness and 4 damage to the player
    void ravagerRoar() {
        mode(NightmareMode.EASY);
        mob(EntityType.f_20518_, 3, 64, 0);
        tick(100);
        assertFalse(player.m_21023_(MobEffects.f_19597_));
        tick(25);
        assertEquals(1, player.m_21124_(MobEffects.f_19597_).m_19564_());
        assertTrue(player.m_21023_(MobEffects.f_19613_));
        assertEquals(player.m_21233_() - 4, player.m_21223_());
    }

    @Test // RemoveLava: a zombie turns lava within 3 blocks into cobblestone (after DestroyLight, same priority, gives up on it)
    void removeLava() {
        mode(NightmareMode.EASY);
        player.gameMode = GameType.SPECTATOR;
        set(Blocks.f_49991_, 7, 64, 5);
        mob(EntityType.f_20501_, 5.5, 64, 5.5);
        tick(30);
        assertSame(Blocks.f_49991_, level.m_8055_(new BlockPos(7, 64, 5)).m_60734_());
        tick(10);
        assertSame(Blocks.f_50652_, level.m_8055_(new BlockPos(7, 64, 5)).m_60734_());
    }

    @Test // RemoveLava: a zombie that cannot get within 3 of the lava gives it up, so the goal ends
    void removeLavaGivesUp() {
        mode(NightmareMode.EASY);
        player.gameMode = GameType.SPECTATOR;
        set(Blocks.f_49991_, 8, 64, 5);
        Zombie z = mob(EntityType.f_20501_, 5.5, 64, 5.5);
        z.m_21051_(Attributes.f_22279_).m_22100_(0); // speed 0, as /attribute sets it: the lava stays out of reach
        WrappedGoal g = z.f_21345_.m_148105_().stream().filter(w -> w.m_26015_() instanceof RemoveLavaGoal).findFirst().orElseThrow();
        for (int i = 0; i < 1000 && !g.m_7620_(); i++) tick(1);
        assertTrue(g.m_7620_());
        for (int i = 0; i < 400 && g.m_7620_(); i++) tick(1);
        assertFalse(g.m_7620_());
    }

    @Test // RideSpider: an IMPOSSIBLE zombie mounts a nearby free spider
    void rideSpider() {
        mode(NightmareMode.IMPOSSIBLE);
        player.gameMode = GameType.SPECTATOR;
        Spider s = mob(EntityType.f_20479_, 8, 64, 5);
        Zombie z = mob(EntityType.f_20501_, 5, 64, 5);
        tick(20);
        assertSame(s, z.m_20202_());
    }

    @Test // ShareRiderTarget: a HARD spider takes its rider's target
    void shareRiderTarget() {
        mode(NightmareMode.HARD);
        player.gameMode = GameType.SPECTATOR;
        Spider s = mob(EntityType.f_20479_, 5, 64, 5);
        Zombie z = mob(EntityType.f_20501_, 5, 64, 5);
        Mob camel = mob(EntityType.f_243976_, 9, 64, 5);
        assertTrue(z.m_20329_(s));
        z.m_6710_(camel);
        tick(1);
        assertSame(camel, s.m_5448_());
    }

    @Test // SniperBow: a stray shoots through its ranged attack and the mixin: one arrow at 1.5x damage
    void sniperBow() {
        mode(NightmareMode.EASY);
        Stray s = mob(EntityType.f_20481_, 0, 64, 16);
        tick(10);
        List<Arrow> a = all(Arrow.class);
        assertEquals(1, a.size());
        assertSame(s, a.get(0).m_19749_());
        assertEquals(3.0, a.get(0).m_36789_(), 1e-9);
    }

    @Test // SonicBoom: a HARD spider booms its unseen target 2.5 blocks away for 10
    void sonicBoom() {
        mode(NightmareMode.HARD);
        for (int y = 64; y <= 67; y++) { set(Blocks.f_50752_, 1, y, 0); set(Blocks.f_50752_, 2, y, 0); }
        IronGolem g = golemTarget(3, 64, 0.5);
        Spider s = mob(EntityType.f_20479_, 0.5, 64, 0.5);
        for (int i = 0; i < 5000 && g.m_21223_() == g.m_21233_(); i++) tick(1);
        assertSame(g, s.m_5448_());
        assertEquals(g.m_21233_() - 10, g.m_21223_());
        assertTrue(played(SoundEvents.f_215771_));
    }

    @Test // SummonEnderEye: an enderman with a target summons a nightmare ender eye
    void summonEnderEye() {
        mode(NightmareMode.EASY);
        mob(EntityType.f_20566_, 4, 64, 0);
        tick(1);
        assertEquals(1, all(NightmareEnderEye.class).size());
    }

    @Test // SummonGuardian: a drowned in water with a target calls a guardian aimed at it, which does not summon in turn
    void summonGuardian() {
        for (int x = 10; x <= 26; x++) set(Blocks.f_49990_, x, 64, 0);
        mob(EntityType.f_20562_, 26.5, 64, 0.5);
        for (int i = 0; i < 40 && all(Guardian.class).stream().allMatch(g -> g.m_19880_().contains("nightmare_friendly")); i++) tick(1);
        Guardian g = all(Guardian.class).stream().filter(e -> !e.m_19880_().contains("nightmare_friendly")).findFirst().orElseThrow();
        assertSame(player, g.m_5448_());
        assertTrue(g.f_21345_.m_148105_().stream().noneMatch(w -> w.m_26015_() instanceof SummonGuardianGoal));
    }

    @Test // WaterMountGuardian + GuardianChargeTarget: a HARD monster in water rides a new friendly guardian that charges the target
    void waterMountGuardian() {
        mode(NightmareMode.HARD);
        for (int x = 10; x <= 26; x++) set(Blocks.f_49990_, x, 64, 0);
        Creeper c = mob(EntityType.f_20558_, 26.5, 64, 0.5);
        for (int i = 0; i < 40 && !(c.m_20202_() instanceof Guardian); i++) tick(1);
        assertTrue(c.m_20202_() instanceof Guardian g && g.m_19880_().contains("nightmare_friendly") && g.m_5448_() == player);
        // The new guardian joins like any monster, so 5% of the time it gets a phantom mount of its own (W7): drop it.
        if (c.m_20202_().m_20202_() != null) { c.m_20202_().m_20202_().m_146870_(); c.m_20202_().m_6034_(26.5, 64, 0.5); }
        for (int i = 0; i < 40 && c.m_20202_().m_20185_() >= 24; i++) tick(1);
        assertTrue(c.m_20202_().m_20185_() < 24, "x " + c.m_20202_().m_20185_());
    }

    @Test // WebShoot: a HARD spider charges 40 ticks and covers its target's 3x3x2 box with cobwebs
    void webShoot() {
        mode(NightmareMode.HARD);
        golemTarget(0.5, 64, 0.5);
        mob(EntityType.f_20479_, 3, 64, 0.5);
        tick(41);
        for (int x = -1; x <= 1; x++) for (int y = 64; y <= 65; y++) for (int z = -1; z <= 1; z++)
            assertSame(Blocks.f_50033_, level.m_8055_(new BlockPos(x, y, z)).m_60734_());
    }

    @Test // WitchFang: a witch with a target casts a ring of 6 evoker fangs at it
    void witchFang() {
        mode(NightmareMode.EASY);
        mob(EntityType.f_20495_, 8, 64, 0);
        tick(1);
        assertEquals(6, all(EvokerFangs.class).size());
    }

    @Test // WitchFireball: a witch below an enclosed target charges 30 ticks and fires a large fireball
    void witchFireball() {
        mode(NightmareMode.EASY);
        set(Blocks.f_50752_, 0, 66, 0);
        set(Blocks.f_50752_, 2, 67, 0); set(Blocks.f_50752_, -2, 67, 0); set(Blocks.f_50752_, 0, 67, 2);
        golemTarget(0.5, 67, 0.5);
        Witch w = mob(EntityType.f_20495_, 6, 64, 0);
        tick(29);
        assertTrue(all(LargeFireball.class).isEmpty());
        tick(1);
        List<LargeFireball> f = all(LargeFireball.class);
        assertEquals(1, f.size());
        assertSame(w, f.get(0).m_19749_());
    }

    @Test // WitchHeal: a witch under half health throws a potion at herself that heals her (undead by the mixin)
    void witchHeal() {
        mode(NightmareMode.EASY);
        player.gameMode = GameType.SPECTATOR;
        Witch w = mob(EntityType.f_20495_, 5, 64, 5);
        w.m_6469_(level.m_269111_().m_269264_(), w.m_21233_() * 0.6f);
        float hurt = w.m_21223_();
        for (int i = 0; i < 60 && all(ThrownPotion.class).isEmpty(); i++) tick(1);
        assertSame(w, all(ThrownPotion.class).get(0).m_19749_());
        tick(40);
        assertTrue(w.m_21223_() > hurt, "hp " + w.m_21223_());
    }

    @Test // WitchKeepDistance: a witch moves away from a target closer than 20
    void witchKeepDistance() {
        mode(NightmareMode.EASY);
        IronGolem g = golemTarget(0, 64, 0);
        Witch w = mob(EntityType.f_20495_, 5, 64, 0);
        tick(20);
        assertTrue(w.m_20270_(g) > 7, "d " + w.m_20270_(g));
    }

    @Test // ThrowTNTOnApproach: a HARD zombie 8 blocks from its target throws a ZombieTnt that goes off
    void throwTntOnApproach() {
        mode(NightmareMode.HARD);
        golemTarget(0, 64, 0);
        Zombie z = mob(EntityType.f_20501_, 8, 64, 0);
        tick(26);
        List<ZombieTnt> t = all(ZombieTnt.class);
        assertEquals(1, t.size());
        assertSame(z, t.get(0).m_19749_());
        tick(45);
        assertTrue(t.get(0).m_213877_());
        assertTrue(level.explosions.stream().anyMatch(e -> e.f_46016_ == t.get(0)));
    }
}
