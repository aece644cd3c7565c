/*
 * A separate mod with the id nightmare_difficulty_addon whose only behaviour is logging two
 * messages: one when Forge constructs it and one when its common setup event arrives.
 */
package com.talvarex;

import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod("nightmare_difficulty_addon")
public class TalvaRex {

    public static final Logger LOGGER = LogUtils.getLogger();
    public static final String MOD_ID = "nightmare_difficulty_addon";

    public TalvaRex() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The common setup event fires after registration, so the setup message is always logged
        // after the construction message.
        modBus.addListener(this::commonSetup);
        LOGGER.info("[Nightmare Addon] constructed - extending Nightmare Difficulty");
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("[Nightmare Addon] common setup complete");
    }
}
