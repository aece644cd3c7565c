// Stand-in for Minecraft's ModelPart (host): a baked layer with no geometry.
package net.minecraft.client.model.geom;

public final class ModelPart {}
