/*
 * Checks the changes the mod makes to vanilla behaviour by calling vanilla methods on spawned
 * entities and asserting on the result, on the level's recorded explosions and sounds, or on the
 * world after some ticks. bare spawns an entity with one tag set before it joins, which picks
 * which of the mod's tagged behaviours applies. arrows lists every arrow in the overworld; the
 * tests index it at 0 because the base class starts each test with no entities.
 */
package com.belrira;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class MixinTest extends HostTest {
    static <T extends Entity> T bare(EntityType<T> type, String tag, double x, double y, double z) {
        T e = type.m_20615_(level);
        // The tag is set before the entity is added, so anything run when it joins already sees
        // it.
        e.m_20049_(tag);
        e.m_6034_(x, y, z);
        level.m_7967_(e);
        return e;
    }

    static List<Arrow> arrows() { return level.getEntities().stream().filter(e -> e instanceof Arrow).map(e -> (Arrow) e).toList(); }

    @Test // M1: changing weapons never adds vanilla's bow or melee goal
    void m1NoWeaponReassessment() {
        // The tagged skeleton gets two different main-hand items in a row, so the check covers a
        // swap between the two.
        Skeleton s = bare(EntityType.f_20524_, "nightmare_friendly", 5, 64, 5);
        s.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        s.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
        // Goal classes are compared exactly, so only the two vanilla goal classes themselves are
        // ruled out.
        assertTrue(s.f_21345_.m_148105_().stream().map(w -> w.m_26015_().getClass()).noneMatch(c -> c == MeleeAttackGoal.class || c == RangedBowAttackGoal.class));
    }

    @Test // M2: one arrow, damage 3, speed 2 led by target motion, sound; instant health harms an undead target
    void m2SkeletonShot() {
        Skeleton s = bare(EntityType.f_20524_, "nightmare_friendly", 0, 64, -10);
        // The target stands 6 blocks along x from the skeleton and is given 0.5 of motion along z,
        // so any lead shows up as a z component in the arrow's velocity.
        var horse = spawn(EntityType.f_20525_, 6, 64, -10);
        horse.m_20256_(new Vec3(0, 0, 0.5));
        float hp = horse.m_21223_();
        // After one shot exactly one arrow must exist, since the base class left the level empty.
        s.m_6504_(horse, 1f);
        assertEquals(1, arrows().size());
        Arrow a = arrows().get(0);
        assertEquals(3.0, a.m_36789_(), 1e-9);
        assertEquals(2.0, a.m_20184_().m_82553_(), 1e-4);
        // Over the 6 blocks along x, a z to x ratio of 1/4 means 1.5 blocks of lead along z, three
        // times the target's 0.5 motion.
        assertEquals(1 / 4.0, a.m_20184_().f_82481_ / a.m_20184_().f_82479_, 1e-4);
        // The recorded sound must be at the skeleton's own x and z, (0, -10), not at the target.
        assertTrue(level.sounds.stream().anyMatch(x -> x.sound() == SoundEvents.f_12382_ && x.x() == 0 && x.z() == -10));
        tick(10);
        // After 10 ticks the target must be down by 12; Math.max keeps the expectation at 0 for a
        // target with less health than that, since health does not go below 0.
        assertEquals(Math.max(0, hp - 12), horse.m_21223_(), 1e-3);
    }

    @Test // M3: radius 4, three explosions with health refilled, swell reset and a 1.5 push, removed after the third
    void m3CreeperThreeExplosions() {
        // The creeper spawns on the player's spot at (0, 64, 0), so the player gets the same flag
        // M4 sets for an invulnerable wither, keeping it alive through three blasts.
        player.m_20331_(true);
        Creeper c = bare(EntityType.f_20558_, "nm_beam_drone", 0, 64, 0);
        // Damaging the creeper first leaves it below max, so the later equality with max shows
        // each blast refilled its health.
        c.m_6469_(level.m_269111_().m_269425_(), 3);
        float max = c.m_21233_();
        assertTrue(c.m_21223_() < max);
        // Slots 1 to 3 hold the tick of each blast; slot 0 stays unused so a slot number matches
        // the blast count.
        int[] at = new int[4];
        int n = 0;
        // Stops after 600 ticks or as soon as the creeper is removed, whichever comes first.
        for (int t = 0; t < 600 && !c.m_213877_(); t++) {
            tick(1);
            // level.explosions keeps every blast so far, so a list for this creeper longer than n
            // means a new blast happened on this tick.
            List<Explosion> ex = level.explosions.stream().filter(e -> e.f_46016_ == c).toList();
            if (ex.size() == n) continue;
            at[++n] = t;
            assertEquals(4f, ex.get(n - 1).f_46017_);
            // The third blast removes the creeper, so refill and push are only checked after the
            // first two.
            if (n < 3) {
                assertEquals(max, c.m_21223_());
                // The creeper must sit more than 1.4 past the blast's recorded coordinate, a
                // margin just under the 1.5 push.
                assertTrue(c.m_20186_() > ex.get(n - 1).f_46014_ + 1.4);
            }
        }
        assertEquals(3, n);
        assertTrue(c.m_213877_());
        // For example, blasts at ticks 10, 40 and 70 pass; a second blast at tick 39 would fail
        // the 30-tick spacing.
        assertTrue(at[2] - at[1] >= 30 && at[3] - at[2] >= 30);
    }

    @Test // M4: skeleton melee and arrows hurt the wither and the dragon straight off health, the arrow is removed; not an invulnerable wither; a boss brought to 0 dies (death event) and leaves
    void m4SkeletonHurtsBosses() {
        WitherBoss w = bare(EntityType.f_20496_, "nm_beam_drone", 0, 64, 20);
        Skeleton s = bare(EntityType.f_20524_, "nightmare_friendly", 0, 64, 17);
        // dmg is the skeleton's attribute value, so the melee check expects exactly that much
        // lost, with no reduction.
        float hp = w.m_21223_(), dmg = (float) s.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_);
        assertTrue(s.m_7327_(w));
        assertEquals(hp - dmg, w.m_21223_());
        s.m_6504_(w, 1f);
        Arrow a = arrows().get(0);
        // Ticks until the arrow is removed, at most 10 times, so the hit is seen by the arrow
        // disappearing.
        for (int i = 0; i < 10 && !a.m_213877_(); i++) tick(1);
        assertTrue(a.m_213877_());
        assertEquals(hp - dmg - 6 - 6, w.m_21223_(), 1e-3);
        // With the flag set the melee call must return false and leave health as it was.
        w.m_20331_(true);
        assertFalse(s.m_7327_(w));
        assertEquals(hp - dmg - 6 - 6, w.m_21223_(), 1e-3);
        w.m_20331_(false);
        // At 1 health a single melee hit brings the wither to 0.
        w.m_21153_(1);
        assertTrue(s.m_7327_(w));
        assertTrue(w.m_213877_()); // the host's death path ran at once, not the 20-tick removal of a 0-health body
        w.m_146870_();
        // The dragon is the second boss; since the first arrow was removed, arrows().get(0) below
        // is the new one.
        EnderDragon d = bare(EntityType.f_20565_, "nm_beam_drone", 0, 64, 24);
        s.m_6504_(d, 1f);
        Arrow b = arrows().get(0);
        for (int i = 0; i < 10 && !b.m_213877_(); i++) tick(1);
        assertTrue(b.m_213877_());
        assertEquals(d.m_21233_() - 6 - 6, d.m_21223_(), 1e-3);
        d.m_21153_(1);
        assertTrue(s.m_7327_(d));
        assertTrue(d.m_213877_());
        // Twenty ticks later the dragon must also be gone from the entity list, not only reported
        // removed by the check above.
        tick(20);
        assertFalse(level.getEntities().contains(d));
    }

    @Test // M5: instant health harms a Monster that is not undead by type; a villager is still healed
    void m5MonstersAreUndead() {
        Creeper c = spawn(EntityType.f_20558_, 20, 64, 20);
        Villager v = spawn(EntityType.f_20492_, -20, 64, -20);
        float hp = c.m_21223_();
        // The villager starts at 5 so a heal is visible; the expected 9 is a gain of 4, while the
        // creeper must lose 6.
        v.m_21153_(5);
        // Both get the same effect for 1 tick at amplifier 0, and one server tick applies it.
        c.m_7292_(new MobEffectInstance(MobEffects.f_19601_, 1, 0));
        v.m_7292_(new MobEffectInstance(MobEffects.f_19601_, 1, 0));
        tick(1);
        assertEquals(hp - 6, c.m_21223_());
        assertEquals(9, v.m_21223_());
    }

    @Test // M6: a zombie kept under water for 1000 ticks never turns into a drowned
    void m6NoUnderwaterConversion() {
        // One block is set at (5, 64, 5) on the floor, and the zombie stands at 5.5, the centre of
        // that block, so it stays inside it.
        level.m_7731_(new BlockPos(5, 64, 5), Blocks.f_49990_.m_49966_(), 2);
        Zombie z = bare(EntityType.f_20501_, "nm_beam_drone", 5.5, 64, 5.5);
        tick(1000);
        // The zombie must still be in water and alive after 1000 ticks, so no drowned cannot be
        // put down to it leaving or dying.
        assertTrue(z.m_20069_() && z.m_6084_());
        assertTrue(level.getEntities().stream().noneMatch(e -> e instanceof Drowned));
    }

    @Test // M7: placed village pieces swap listed blocks to obsidian and doors to iron doors; others and failed placements stay
    void m7VillagePieces() {
        StructureTemplateManager tm = new StructureTemplateManager();
        // Facing, half and hinge are set explicitly so the swap is checked to carry each of them
        // over.
        BlockState door = Blocks.f_50154_.m_49966_().m_61124_(BlockStateProperties.f_61374_, Direction.EAST)
                .m_61124_(BlockStateProperties.f_61401_, DoubleBlockHalf.UPPER).m_61124_(BlockStateProperties.f_61394_, DoorHingeSide.RIGHT);
        // Index 0 is a village piece, 1 is not a village piece, and 2 is a village piece whose
        // template is left empty; each is placed at z = 4 times its index, so at 0, 4 and 8.
        String[] ids = {"village/plains/houses/small_house_1", "bastion/units/wall", "village/plains/empty"};
        for (int i = 0; i < 3; i++) {
            ResourceLocation id = new ResourceLocation("minecraft", ids[i]);
            // The first two templates get the listed block at their origin and the door one block
            // along x.
            if (i < 2) tm.m_230359_(id).blocks.addAll(List.of(new StructureBlockInfo(BlockPos.f_121853_, Blocks.f_50652_.m_49966_(), null),
                    new StructureBlockInfo(new BlockPos(1, 0, 0), door, null)));
            else level.m_7731_(new BlockPos(0, 64, 4 * i), Blocks.f_50652_.m_49966_(), 2);
            // The bounding box covers x 0 to 1 and y 63 to 64 at the piece's z: the two template
            // blocks and the floor beneath them.
            boolean placed = new SinglePoolElement(id, List.of()).place(tm, level, new StructureManager(), null, new BlockPos(0, 64, 4 * i),
                    BlockPos.f_121853_, Rotation.NONE, new BoundingBox(0, 63, 4 * i, 1, 64, 4 * i), level.f_46441_, false);
            // Only the two templates with blocks may report a placement.
            assertEquals(i < 2, placed);
        }
        assertSame(Blocks.f_50080_, level.m_8055_(new BlockPos(0, 64, 0)).m_60734_());
        assertEquals(Blocks.f_50166_.m_49966_().m_61124_(BlockStateProperties.f_61374_, Direction.EAST).m_61124_(BlockStateProperties.f_61401_, DoubleBlockHalf.UPPER)
                .m_61124_(BlockStateProperties.f_61394_, DoorHingeSide.RIGHT), level.m_8055_(new BlockPos(1, 64, 0)));
        // The floor at y 63 is inside the bounding box but not in the template, so it must stay.
        assertSame(Blocks.f_50752_, level.m_8055_(new BlockPos(0, 63, 0)).m_60734_());
        assertSame(Blocks.f_50652_, level.m_8055_(new BlockPos(0, 64, 4)).m_60734_());
        // The non-village piece keeps both the listed block and the original door state.
        assertEquals(door, level.m_8055_(new BlockPos(1, 64, 4)));
        assertSame(Blocks.f_50652_, level.m_8055_(new BlockPos(0, 64, 8)).m_60734_());
    }
}
