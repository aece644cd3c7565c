// Stand-in for Minecraft's MultiBufferSource (host): passed through, nothing is drawn.
package net.minecraft.client.renderer;

public interface MultiBufferSource {}
