package com.belrira.network;

import com.belrira.client.ScreenShake;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client: triggers the earthquake screen-shake on the receiving client.
 *
 * Carries {@code durationTicks}, how long the shake should last in game ticks.
 */
public class EarthquakeMessage {

    private final int durationTicks;

    public EarthquakeMessage(int durationTicks) {
        this.durationTicks = durationTicks;
    }

    public static void encode(EarthquakeMessage msg, FriendlyByteBuf buf) {
        // Encode and decode must use matching write and read calls for this field; changing one
        // side alone breaks every client reading the packet.
        buf.m_130130_(msg.durationTicks);
    }

    public static EarthquakeMessage decode(FriendlyByteBuf buf) {
        return new EarthquakeMessage(buf.m_130242_());
    }

    public static void handle(EarthquakeMessage msg, Supplier<NetworkEvent.Context> ctx) {
        // The client-only ScreenShake call sits behind a CLIENT dist check on the main thread, so
        // a dedicated server never loads it.
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                ScreenShake.start(msg.durationTicks)
            )
        );
        ctx.get().setPacketHandled(true);
    }
}
