package com.belrira;

import static org.junit.jupiter.api.Assertions.*;

import com.belrira.goal.ScentAlertManager;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** G (first half): each goal attached at join by MobSpawnModifier, given its situation, ticked by the host. */
class GoalsFirstHalfTest extends HostTest {

    @BeforeEach
    void day() { level.dayTime = 0; }

    static <T extends Mob> T mob(EntityType<T> type, double x, double y, double z) {
        while (true) {
            T m = spawn(type, x, y, z);
            if (!m.m_20159_()) return m;
            m.m_20202_().m_146870_();
            m.m_146870_();
        }
    }

    static boolean until(int max, BooleanSupplier done) {
        player.m_20331_(true);
        try {
            for (int i = 0; i < max; i++) { if (done.getAsBoolean()) return true; tick(1); }
            return done.getAsBoolean();
        } finally { player.m_20331_(false); }
    }

    static double flat(Entity e, double x, double z) { return Math.hypot(e.m_20185_() - x, e.m_20189_() - z); }

    static void hurtTo(Mob m, float hp) { m.m_6469_(m.m_269291_().m_269264_(), m.m_21223_() - hp); }

    static void cobble(int x, int y, int z) { level.m_7731_(new BlockPos(x, y, z), Blocks.f_50652_.m_49966_(), 3); }

    @Test // G BlazeFireball: a blaze with a target fires a large fireball of its own at once
    void blazeFireball() {
        Blaze b = mob(EntityType.f_20551_, 12, 64, 0);
        tick(2);
        assertSame(player, b.m_5448_());
        assertTrue(all(LargeFireball.class).stream().anyMatch(f -> f.m_19749_() == b));
    }

    @Test // G BreakBlock: a zombie stuck before a block toward its target breaks it (bedrock stays)
    void breakBlock() {
        mode(NightmareMode.NORMAL);
        mob(EntityType.f_20501_, 3.5, 64, 0.5);
        player.m_6034_(0.5, 64, 0.5);
        cobble(2, 64, 0);
        assertTrue(until(80, () -> level.m_8055_(new BlockPos(2, 64, 0)).m_60795_()));
        assertFalse(level.m_8055_(new BlockPos(2, 63, 0)).m_60795_());
    }

    @Test // G BridgeBuild: with a gap toward its target a zombie lays cobblestone one below its feet
    void bridgeBuild() {
        mode(NightmareMode.NORMAL);
        player.m_6034_(0.5, 64, 0.5);
        for (int x = 1; x <= 2; x++) level.m_7731_(new BlockPos(x, 63, 0), Blocks.f_50016_.m_49966_(), 3);
        mob(EntityType.f_20501_, 4.5, 64, 0.5);
        assertTrue(until(40, () -> level.m_8055_(new BlockPos(2, 63, 0)).m_60713_(Blocks.f_50652_)));
    }

    @Test // G BurrowAmbush: a natural zombie 30+ from its target sinks, hides, rises before it and is restored; an unnatural one never burrows
    void burrowAmbush() {
        Zombie z = EntityType.f_20501_.m_20615_(level), plain = mob(EntityType.f_20501_, -31, 64, 0);
        z.m_6034_(31, 64, 0);
        level.spawnNaturally(z);
        if (z.m_20159_()) { z.m_20202_().m_146870_(); z.m_8127_(); z.m_6034_(31, 64, 0); }
        tick(3);
        assertSame(player, z.m_5448_());
        assertFalse(z.m_6469_(z.m_269291_().m_269264_(), 1));
        assertTrue(plain.m_6469_(plain.m_269291_().m_269264_(), 1));
        assertTrue(until(40, () -> z.m_20186_() < 64));
        assertTrue(until(40, () -> z.m_20186_() == 2000 && z.m_21023_(MobEffects.f_19609_)));
        assertTrue(until(60, () -> z.m_20186_() < 2000 && !z.m_21023_(MobEffects.f_19609_)));
        assertEquals(64, z.m_20186_());
        assertEquals(2.5, flat(z, 0.5, 0), 0.1);
        assertFalse(z.m_21525_() || z.m_20068_());
        assertTrue(z.m_6469_(z.m_269291_().m_269264_(), 1));
    }

    @Test // G BurrowAmbush: a zombie whose target dies while it hides is put back where it sank, not dropped from 2000
    void burrowAmbushTargetDies() {
        Zombie z = EntityType.f_20501_.m_20615_(level);
        z.m_6034_(31, 64, 0);
        level.spawnNaturally(z);
        if (z.m_20159_()) { z.m_20202_().m_146870_(); z.m_8127_(); z.m_6034_(31, 64, 0); }
        assertTrue(until(80, () -> z.m_20186_() == 2000));
        player.m_6469_(player.m_269291_().m_269264_(), 1000);
        tick(2);
        assertEquals(64, z.m_20186_());
    }

    @Test // G CoordinatedAttack: three zombies near one target spread to slots on a circle of radius 4 around it
    void coordinatedAttack() {
        mode(NightmareMode.NORMAL);
        player.m_6034_(0.5, 64, 0.5);
        List<Zombie> zs = List.of(mob(EntityType.f_20501_, 8, 64, 0), mob(EntityType.f_20501_, 8, 64, 3), mob(EntityType.f_20501_, 8, 64, -3));
        all(Phantom.class).forEach(Entity::m_146870_); // W7's random phantom mounts would knock the player about
        tick(120);
        for (Zombie z : zs) assertEquals(4, flat(z, 0.5, 0.5), 0.7);
        assertTrue(zs.get(0).m_20270_(zs.get(1)) > 3 && zs.get(1).m_20270_(zs.get(2)) > 3 && zs.get(0).m_20270_(zs.get(2)) > 3);
    }

    @Test // G CoordinatedAttack: after the target was lost mid-cycle, the zombies spread around it again once it is back
    void coordinatedAttackStartsAgain() {
        mode(NightmareMode.NORMAL);
        player.m_6034_(0.5, 64, 0.5);
        List<Zombie> zs = List.of(mob(EntityType.f_20501_, 8, 64, 0), mob(EntityType.f_20501_, 8, 64, 3), mob(EntityType.f_20501_, 8, 64, -3));
        all(Phantom.class).forEach(Entity::m_146870_);
        tick(45);
        player.gameMode = GameType.SPECTATOR;
        tick(5);
        player.gameMode = GameType.SURVIVAL;
        player.m_6034_(0.5, 64, 12.5);
        tick(200);
        for (Zombie z : zs) assertEquals(4, flat(z, 0.5, 12.5), 0.7);
    }

    @Test // G CreeperStealth: a creeper within 10 of its target turns invisible
    void creeperStealth() {
        Creeper c = mob(EntityType.f_20558_, 8, 64, 0);
        tick(2);
        assertTrue(c.m_21023_(MobEffects.f_19609_));
    }

    @Test // G DestroyLight: a zombie walks to a torch nearby and breaks it
    void destroyLight() {
        mode(NightmareMode.NORMAL);
        level.m_7731_(new BlockPos(9, 64, 9), Blocks.f_50081_.m_49966_(), 3);
        mob(EntityType.f_20501_, 6.5, 64, 6.5);
        assertTrue(until(60, () -> level.m_8055_(new BlockPos(9, 64, 9)).m_60795_()));
    }

    @Test // G DestroyLight: a wall torch two blocks above the zombie's feet is in reach from its eyes and broken
    void destroyLightAboveHead() {
        mode(NightmareMode.NORMAL);
        level.m_7731_(new BlockPos(9, 66, 9), Blocks.f_50082_.m_49966_(), 3);
        mob(EntityType.f_20501_, 6.5, 64, 6.5);
        assertTrue(until(60, () -> level.m_8055_(new BlockPos(9, 66, 9)).m_60795_()));
    }

    @Test // G EndermanGroupAnger: an enderman that takes a target hands it to a target-less enderman within 50
    void endermanGroupAnger() {
        ScentAlertManager.clearAll();
        player.m_6034_(0, 64, 900);
        EnderMan b = mob(EntityType.f_20566_, 20, 64, 0);
        tick(1);
        assertNull(b.m_5448_());
        mob(EntityType.f_20566_, -20, 64, 0);
        cobble(-24, 73, 0);
        Villager v = spawn(EntityType.f_20492_, -23.5, 74, 0.5);
        tick(2);
        assertSame(v, b.m_5448_());
    }

    @Test // G EndermanTeleportAllies: an enderman with no ally near fetches a far monster back beside it, aimed at its target
    void endermanTeleportAllies() {
        mode(NightmareMode.NORMAL);
        EnderMan e = mob(EntityType.f_20566_, 5, 64, 0);
        Creeper c = mob(EntityType.f_20558_, 25, 64, 20);
        assertTrue(until(40, () -> flat(c, 5, 0) < 3));
        assertSame(player, c.m_5448_());
        assertEquals(5, e.m_20185_(), 0.5);
    }

    @Test // G EvokerFang: a monster 3..16 from its target raises a line of 12 fangs toward it
    void evokerFang() {
        // Speed 0 (as /attribute sets it) keeps the zombie 10 away, inside the goal's 3..16 band, until the goal's cooldown passes.
        mob(EntityType.f_20501_, -10, 64, 0).m_21051_(Attributes.f_22279_).m_22100_(0);
        assertTrue(until(900, () -> !all(EvokerFangs.class).isEmpty()));
        assertEquals(12, all(EvokerFangs.class).size());
    }

    @Test // G FireCharge: a monster in sight of its target fires a burst of three small fireballs
    void fireCharge() {
        Zombie z = mob(EntityType.f_20501_, -12, 64, 0);
        Set<SmallFireball> shot = new HashSet<>();
        until(2400, () -> { all(SmallFireball.class).stream().filter(f -> f.m_19749_() == z).forEach(shot::add); return shot.size() >= 3; });
        assertEquals(3, shot.size());
    }

    @Test // G FlankAttack: a zombie at 4 health moves to 3 blocks behind where its target looks
    void flankAttack() {
        mode(NightmareMode.NORMAL);
        player.m_146922_(0);
        Zombie z = mob(EntityType.f_20501_, 6, 64, 6);
        hurtTo(z, 4);
        tick(60);
        assertEquals(0, flat(z, 0, -3), 0.6);
    }

    @Test // G FleeFromTNT: a monster within 10 of primed TNT runs away from it
    void fleeFromTnt() {
        mode(NightmareMode.NORMAL);
        spawn(EntityType.f_20515_, -6, 64, -6);
        Zombie z = mob(EntityType.f_20501_, -4, 64, -6);
        tick(20);
        assertTrue(flat(z, -6, -6) > 8);
    }

    @Test // G GroupUp: a monster whose two targeting allies are spread out rallies to the centre of the three
    void groupUp() {
        mode(NightmareMode.NORMAL);
        Mob a = mob(EntityType.f_20501_, -6, 64, 10), b = mob(EntityType.f_20562_, 0, 64, 10);
        tick(1);
        Mob c = mob(EntityType.f_20530_, 6, 64, 10);
        tick(40);
        assertTrue(flat(c, 0, 10) < 2.5, () -> "" + c.m_20182_());
        assertEquals(-6, a.m_20185_(), 0.01);
    }

    @Test // G GuardianBeamPull: a guardian's beam drags its target toward the guardian
    void guardianBeamPull() {
        mode(NightmareMode.NORMAL);
        mob(EntityType.f_20455_, 10, 64, 0.5);
        player.m_6034_(0.5, 64, 0.5);
        tick(30);
        assertTrue(player.m_20185_() > 3, () -> "" + player.m_20182_());
    }

    @Test // G GuardianLaser: a monster in range puts a hidden drone guardian on its target for one volley, whose beam hurts it
    void guardianLaser() {
        Zombie z = mob(EntityType.f_20501_, -5, 64, 0);
        assertTrue(until(2400, () -> all(Guardian.class).stream().anyMatch(g -> g.m_19880_().contains("nm_beam_drone"))));
        Guardian d = all(Guardian.class).stream().filter(g -> g.m_19880_().contains("nm_beam_drone")).findFirst().orElseThrow();
        assertTrue(d.m_20145_() && d.m_20068_() && d.m_19880_().contains("nightmare_friendly"));
        assertSame(player, d.m_5448_());
        assertEquals(z.m_20188_(), d.m_20186_(), 0.5);
        assertEquals(30, d.m_21233_());
        // Its other attacks (sonic boom, TNT, fire charges) must neither launch nor kill the player mid-volley.
        player.m_21051_(Attributes.f_22278_).m_22100_(1);
        player.m_21051_(Attributes.f_22276_).m_22100_(1000);
        player.m_21153_(1000);
        boolean beamed = false;
        // No hurt cooldown from those attacks may swallow the beam's hit either.
        for (int i = 0; i < 105 && !d.m_213877_(); i++) { player.f_19802_ = 0; tick(1); beamed |= player.m_21188_() == d; }
        assertTrue(beamed && d.m_213877_());
    }

    @Test // G HealAlly: a zombie throws a potion at a wounded monster nearby, which heals the undead ally
    void healAlly() {
        mode(NightmareMode.NORMAL);
        player.m_6034_(0, 64, 900);
        ScentAlertManager.clearAll();
        Zombie h = mob(EntityType.f_20501_, 5, 64, 0), w = mob(EntityType.f_20501_, 9, 64, 0);
        hurtTo(w, w.m_21233_() * 0.25F);
        float hp = w.m_21223_();
        assertTrue(until(5, () -> all(ThrownPotion.class).stream().anyMatch(p -> p.m_19749_() == h)));
        assertTrue(until(40, () -> w.m_21223_() > hp));
    }

    @Test // G IgnoreLOSTarget: a zombie behind a wall targets the player and its scent leads a zombie out of range to him
    void ignoreLosTarget() {
        ScentAlertManager.clearAll();
        for (int y = 64; y < 68; y++) for (int z = -3; z <= 3; z++) cobble(5, y, z);
        Zombie a = mob(EntityType.f_20501_, 8, 64, 0);
        tick(1);
        assertSame(player, a.m_5448_());
        cobble(20, 99, 0);
        Zombie b = mob(EntityType.f_20501_, 20.5, 100, 0.5);
        tick(1);
        assertSame(player, b.m_5448_());
    }

    @Test // G IllagerReinforcement: an illager with a target calls two pillagers at it, up to 5 illagers around
    void illagerReinforcement() {
        mode(NightmareMode.NORMAL);
        mob(EntityType.f_20493_, 6, 64, 0);
        tick(5);
        List<Pillager> ps = all(Pillager.class);
        assertEquals(4, ps.size());
        for (Pillager p : ps) assertSame(player, p.m_5448_());
    }

    @Test // G JoinAllies: an idle zombie walks to the nearest zombie within 40
    void joinAllies() {
        mode(NightmareMode.NORMAL);
        ScentAlertManager.clearAll();
        player.m_6034_(0, 64, 900);
        Zombie a = mob(EntityType.f_20501_, -14, 64, 0), b = mob(EntityType.f_20501_, 14, 64, 0);
        tick(80);
        assertTrue(a.m_20270_(b) < 6, () -> a.m_20182_() + " " + b.m_20182_());
    }

    @Test // G LaserPull: a monster pulls a target flying 8+ above it toward its eyes
    void laserPull() {
        Zombie z = mob(EntityType.f_20501_, 12, 64, 0);
        player.m_6034_(0, 80, 0);
        player.m_20242_(true);
        assertTrue(until(400, () -> z.m_20270_(player) < 10));
    }

    @Test // G LowHealthFlee: a zombie at 2 health drops its target and runs away from it
    void lowHealthFlee() {
        mode(NightmareMode.NORMAL);
        Zombie z = mob(EntityType.f_20501_, 3, 64, 0);
        tick(2);
        hurtTo(z, 2);
        tick(1);
        assertNull(z.m_5448_());
        tick(40);
        assertTrue(flat(z, 0, 0) > 8, () -> "" + z.m_20182_());
    }
}
