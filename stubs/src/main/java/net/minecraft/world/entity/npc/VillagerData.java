// Stand-in for Minecraft's VillagerData (host): a villager's type, profession and level.
package net.minecraft.world.entity.npc;

public record VillagerData(String type, String profession, int level) {
}
