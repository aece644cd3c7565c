// Stand-in for Minecraft's PanoramaRenderer (host): only what this mod names.
package net.minecraft.client.renderer;

public class PanoramaRenderer {}
