// Stand-in for Minecraft's StructureManager (host): only what this mod calls.
package net.minecraft.world.level;

public class StructureManager {
}
