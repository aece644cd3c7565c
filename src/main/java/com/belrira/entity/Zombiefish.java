/*
 * Defines a Silverfish subclass that adds no behavior; its constructor only forwards type and
 * level.
 */
package com.belrira.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.level.Level;

public class Zombiefish extends Silverfish {

    public Zombiefish(EntityType<? extends Silverfish> type, Level level) {
        super(type, level);
    }
}
