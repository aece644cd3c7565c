/*
 * Runs against the server and level shared through HostTest and changes global state. Each test
 * puts the caps back, or clears pending settings, when it ends. The tests check the default rules
 * on every level and that pending settings are consumed at server start. They also check that
 * config caps reach the mob categories, that a scale message lands in the client store, and the
 * village processor's block swaps.
 */
package com.belrira;

import static org.junit.jupiter.api.Assertions.*;

import com.belrira.network.EntityScaleMessage;
import com.belrira.network.NightmareNetwork;
import com.belrira.util.EntityScaleStore;
import com.belrira.worldgen.ModProcessors;
import com.belrira.worldgen.VillageFortifyProcessor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraftforge.fml.loading.Launcher;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.junit.jupiter.api.Test;

/** S2-S4, the network channel and M8: the mod's core pieces as the host joins them. */
class CoreTest extends HostTest {

    @Test
    void s2GameRulesOnEveryLevelAndModeLookup() {
        // Defaults on every level are HARD, with disasters and ultra hard off. Id 7 maps back to
        // HARD, IMPOSSIBLE turns ultra hard on, and under EASY the rule alone gives a 2.0
        // multiplier.
        for (ServerLevel l : server.m_129785_()) {
            assertEquals(NightmareMode.HARD, NightmareMode.get(l));
            assertFalse(NightmareMode.disastersEnabled(l));
            assertFalse(UltraHardMode.isEnabled(l));
        }
        assertEquals(NightmareMode.HARD, NightmareMode.byId(7));
        mode(NightmareMode.IMPOSSIBLE);
        assertTrue(UltraHardMode.isEnabled(level));
        mode(NightmareMode.EASY);
        level.m_46469_().m_46170_(UltraHardMode.ULTRA_HARD).m_46246_(true, server);
        assertEquals(2.0, UltraHardMode.getMultiplier(level));
    }

    @Test
    void s3PendingSettingsAppliedAtServerStartThenCleared() {
        NightmareSettings.pendingMode = NightmareMode.EASY;
        ServerLifecycleHooks.handleServerStarted(server);
        for (ServerLevel l : server.m_129785_()) {
            assertEquals(NightmareMode.EASY, NightmareMode.get(l));
            assertFalse(NightmareMode.disastersEnabled(l));
        }
        assertNull(NightmareSettings.pendingMode);
        NightmareSettings.pendingDisaster = true;
        ServerLifecycleHooks.handleServerStarted(server);
        assertEquals(NightmareMode.EASY, NightmareMode.get(level));
        assertTrue(NightmareMode.disastersEnabled(server.m_129880_(net.minecraft.world.level.Level.f_46430_)));
        assertNull(NightmareSettings.pendingDisaster);
    }

    @Test
    void s4ConfigCapsBecomeCategoryCaps() {
        assertEquals(200, MobCategory.MONSTER.m_21608_());
        ModConfig.HOSTILE_MOB_CAP.set(321);
        ModConfig.CREATURE_MOB_CAP.set(12);
        try {
            ServerLifecycleHooks.handleServerAboutToStart(server);
            assertEquals(321, MobCategory.MONSTER.m_21608_());
            assertEquals(12, MobCategory.CREATURE.m_21608_());
        } finally {
            ModConfig.HOSTILE_MOB_CAP.set(200);
            ModConfig.CREATURE_MOB_CAP.set(10);
            ServerLifecycleHooks.handleServerAboutToStart(server);
        }
    }

    @Test
    void scaleMessageTravelsThroughTheChannelToTheClientStore() {
        Launcher.client();
        NightmareNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), new EntityScaleMessage(4242, 1.08f));
        assertEquals(1.08f, EntityScaleStore.get(4242), 1e-6);
        EntityScaleStore.remove(4242);
    }

    @Test
    void m8ProcessorTypeYieldsProcessorThatSwapsDoorsAndGroups() {
        VillageFortifyProcessor p = ModProcessors.VILLAGE_FORTIFY.get().m_74634_().decode();
        assertSame(VillageFortifyProcessor.INSTANCE, p);
        BlockPos pos = new BlockPos(1, 64, 1);
        BlockState door = Blocks.f_50154_.m_49966_().m_61124_(BlockStateProperties.f_61374_, Direction.EAST)
                .m_61124_(BlockStateProperties.f_61401_, DoubleBlockHalf.UPPER);
        BlockState iron = p.m_7382_(level, pos, pos, null, new StructureBlockInfo(pos, door, null), null).f_74676_();
        assertSame(Blocks.f_50166_, iron.m_60734_());
        assertEquals(Direction.EAST, iron.m_61143_(BlockStateProperties.f_61374_));
        assertEquals(DoubleBlockHalf.UPPER, iron.m_61143_(BlockStateProperties.f_61401_));
        assertSame(Blocks.f_50080_, p.m_7382_(level, pos, pos, null, new StructureBlockInfo(pos, Blocks.f_50652_.m_49966_(), null), null).f_74676_().m_60734_());
        BlockState bedrock = Blocks.f_50752_.m_49966_();
        assertSame(bedrock, p.m_7382_(level, pos, pos, null, new StructureBlockInfo(pos, bedrock, null), null).f_74676_());
    }
}
