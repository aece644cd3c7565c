// Stand-in for Minecraft's SpawnGroupData (host): data shared by a spawned group.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
