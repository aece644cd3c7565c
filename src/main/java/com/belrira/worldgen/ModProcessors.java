/*
 * Registers the village-fortify structure processor type under the mod's namespace through a
 * deferred register, whose entry exists only after register(bus) attaches it to the mod event bus.
 */
package com.belrira.worldgen;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModProcessors {
    public static final DeferredRegister<StructureProcessorType<?>> PROCESSOR_TYPES =
            DeferredRegister.create(Registries.f_256983_, "nightmare_difficulty");

    /**
     * The outer lambda is the registry supplier; the inner one is the type itself, returning the
     * shared codec.
     */
    public static final RegistryObject<StructureProcessorType<VillageFortifyProcessor>> VILLAGE_FORTIFY =
            PROCESSOR_TYPES.register("village_fortify",
                    () -> () -> VillageFortifyProcessor.CODEC);

    public static void register(IEventBus bus) {
        PROCESSOR_TYPES.register(bus);
    }
}
