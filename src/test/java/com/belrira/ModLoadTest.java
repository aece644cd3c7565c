/*
 * Every check reads the game's shared registries, tab contents, config and network objects as they
 * stand after the base class starts the game, so the test needs no ticks and no spawned entities.
 */
package com.belrira;

import static org.junit.jupiter.api.Assertions.*;

import com.belrira.network.NightmareNetwork;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** S1: both mods load as the host loads them and fill their registries, tabs, config and channel. */
class ModLoadTest extends HostTest {

    @Test
    void bothModsLoadAndRegister() {
        ModList mods = ModList.get();
        assertTrue(mods.getModContainerById("nightmare_difficulty").isPresent());
        assertTrue(mods.getModContainerById("nightmare_difficulty_addon").isPresent());

        // Counts registered entity types whose key namespace equals BelriRa.MOD_ID; exactly 9 are
        // expected.
        long types = ForgeRegistries.ENTITY_TYPES.getValues().stream()
                .filter(t -> ForgeRegistries.ENTITY_TYPES.getKey(t).m_135827_().equals(BelriRa.MOD_ID)).count();
        assertEquals(9, types);
        // The block and its item share the id zombie_tnt, and each must be the very object held by
        // the mod's own registry entry.
        assertSame(BelriRa.ZOMBIE_TNT_BLOCK.get(), ForgeRegistries.BLOCKS.getValue(new ResourceLocation(BelriRa.MOD_ID, "zombie_tnt")));
        assertSame(BelriRa.ZOMBIE_TNT_BLOCK_ITEM.get(), ForgeRegistries.ITEMS.getValue(new ResourceLocation(BelriRa.MOD_ID, "zombie_tnt")));
        // Spawn egg ids are the entity name followed by _spawn_egg.
        for (String egg : new String[]{"village_soldier", "nightmare_ender_eye", "special_force", "special_force_golem"})
            assertNotNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation(BelriRa.MOD_ID, egg + "_spawn_egg")));
        // The structure processor registry is fetched by its name, then the village_fortify entry
        // under the mod id.
        assertNotNull(ForgeRegistries.get(new ResourceLocation("worldgen/structure_processor"))
                .getValue(new ResourceLocation(BelriRa.MOD_ID, "village_fortify")));

        assertTrue(DefaultAttributes.m_22301_(BelriRa.GIANT_PHANTOM.get()));
        assertTrue(DefaultAttributes.m_22301_(BelriRa.VILLAGE_SOLDIER.get()));
        // ZOMBIE_TNT must have no default attribute set, unlike the two living types above.
        assertFalse(DefaultAttributes.m_22301_(BelriRa.ZOMBIE_TNT.get()));

        // One tab must hold exactly 4 items, and the other must list the zombie TNT block item
        // first.
        assertEquals(4, CreativeModeTabs.TABS.get(CreativeModeTabs.f_256731_).m_260957_().size());
        assertSame(BelriRa.ZOMBIE_TNT_BLOCK_ITEM.get(),
                CreativeModeTabs.TABS.get(CreativeModeTabs.f_257028_).m_260957_().stream().map(ItemStack::m_41720_).findFirst().orElseThrow());

        // The fully qualified Forge ModConfig avoids a clash with com.belrira.ModConfig, whose
        // SPEC must be the COMMON config stored on the container.
        assertSame(com.belrira.ModConfig.SPEC, mods.getModContainerById(BelriRa.MOD_ID).orElseThrow().configs.get(net.minecraftforge.fml.config.ModConfig.Type.COMMON));
        assertTrue(ConfigScreenHandler.getScreenFactoryFor(BelriRa.MOD_ID).isPresent());
        assertEquals(new ResourceLocation(BelriRa.MOD_ID, "main"), NightmareNetwork.CHANNEL.name);
        // Exactly two message types must be registered on the channel.
        assertEquals(2, NightmareNetwork.CHANNEL.messages.size());
    }
}
