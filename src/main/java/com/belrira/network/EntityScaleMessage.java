package com.belrira.network;

import com.belrira.util.EntityScaleStore;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * S→C packet: Tells the client the scale for a single entity.
 *
 * <p>Fields:
 * <ul>
 *   <li>{@code entityId} — the network entity ID</li>
 *   <li>{@code scale}    — the scale factor for that entity</li>
 * </ul>
 */
public class EntityScaleMessage {

    private final int   entityId;
    private final float scale;

    public EntityScaleMessage(int entityId, float scale) {
        this.entityId = entityId;
        this.scale    = scale;
    }

    public static void encode(EntityScaleMessage msg, FriendlyByteBuf buf) {
        // Wire order is entity ID then scale; decode reads them in that same order, so both
        // methods must change together.
        buf.m_130130_(msg.entityId);
        buf.writeFloat(msg.scale);
    }

    public static EntityScaleMessage decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the ID is read before the float, matching
        // encode.
        return new EntityScaleMessage(buf.m_130242_(), buf.readFloat());
    }

    public static void handle(EntityScaleMessage msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The store is updated from the queued main-thread task, not the network thread.
        ctx.enqueueWork(() -> {
            // Store the scale on the client.
            EntityScaleStore.put(msg.entityId, msg.scale);
        });
        ctx.setPacketHandled(true);
    }
}
