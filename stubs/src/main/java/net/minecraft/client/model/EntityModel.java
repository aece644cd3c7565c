// Stand-in for Minecraft's EntityModel (host): a model that draws nothing.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public class EntityModel<T extends Entity> {}
