package com.belrira.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Central network channel for Nightmare Difficulty.
 */
public final class NightmareNetwork {

    private static final String VERSION = "1";

    /**
     * Client and server connect only when both report exactly this VERSION string; change it
     * whenever any message's wire format changes.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("nightmare_difficulty", "main"),
        () -> VERSION,
        VERSION::equals,
        VERSION::equals
    );

    private NightmareNetwork() {}

    public static void register() {
        // Discriminators follow registration order, so both sides must register the same messages
        // in the same order. Inserting one in the middle shifts every later ID.
        int id = 0;

        // S→C: per-entity scale sync.
        CHANNEL.messageBuilder(EntityScaleMessage.class, id++, NetworkDirection.PLAY_TO_CLIENT)
               .encoder(EntityScaleMessage::encode)
               .decoder(EntityScaleMessage::decode)
               .consumerMainThread(EntityScaleMessage::handle)
               .add();

        // S→C: earthquake screen shake.
        // Each message carries a duration in ticks; the client shakes for that long.
        CHANNEL.messageBuilder(EarthquakeMessage.class, id++, NetworkDirection.PLAY_TO_CLIENT)
               .encoder(EarthquakeMessage::encode)
               .decoder(EarthquakeMessage::decode)
               .consumerMainThread(EarthquakeMessage::handle)
               .add();
    }
}
