// Stand-in for Minecraft's LightLayer (host): only what this mod calls.
package net.minecraft.world.level;

public enum LightLayer { SKY, BLOCK }
