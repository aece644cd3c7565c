// Stand-in for Minecraft's ModelManager (host): passed to armor layers, holds nothing.
package net.minecraft.client.resources.model;

public class ModelManager {}
