// Stand-in for Minecraft's WorldGenLevel (host): only what this mod calls.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
}
