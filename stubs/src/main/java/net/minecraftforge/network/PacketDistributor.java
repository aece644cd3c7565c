// Stand-in for Forge's PacketDistributor (host): names who a message goes to.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>("PLAYER");
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>("ALL");
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>("TRACKING_ENTITY_AND_SELF");
    private final String name;

    private PacketDistributor(String name) { this.name = name; }
    public PacketTarget with(Supplier<T> input) { return new PacketTarget(this, input.get()); }
    public PacketTarget noArg() { return new PacketTarget(this, null); }
    @Override public String toString() { return name; }

    /**
     * Here a target only records the distributor and the recipient; it sends nothing itself.
     */
    public record PacketTarget(PacketDistributor<?> distributor, Object target) {}
}
