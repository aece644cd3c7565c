package com.belrira.event;

import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Tags every mob that the natural spawner brings in with "nightmare_natural", the tag that the
 * breeding, ambush and hiding goals and the explosion shield look for.
 */
public class NaturalSpawnTagger {

    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        if (event.getSpawnType() == MobSpawnType.NATURAL) {
            event.getEntity().m_20049_("nightmare_natural");
        }
    }
}
