// Stand-in for Minecraft's BaseSpawner (host): only what this mod calls.
package net.minecraft.world.level;

public abstract class BaseSpawner {
}
