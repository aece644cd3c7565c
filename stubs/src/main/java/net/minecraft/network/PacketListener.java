// Stand-in for Minecraft's PacketListener (host): the receiver of packets.
package net.minecraft.network;

public interface PacketListener {}
