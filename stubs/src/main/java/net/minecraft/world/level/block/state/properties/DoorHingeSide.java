// Stand-in for Minecraft's DoorHingeSide (host): only what this mod calls.
package net.minecraft.world.level.block.state.properties;

public enum DoorHingeSide { LEFT, RIGHT }
