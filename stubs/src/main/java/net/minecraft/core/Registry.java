// Stand-in for Minecraft's Registry (host): only what this mod calls.
package net.minecraft.core;

public interface Registry<T> {
}
