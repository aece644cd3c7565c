// Stand-in for Forge's IForgeRegistry (host): entries by key, both ways.
package net.minecraftforge.registries;

import java.util.Collection;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceLocation getRegistryName();
    void register(ResourceLocation key, V value);
    /**
     * Bare keys get namespace minecraft here; Forge uses the active mod's.
     */
    default void register(String key, V value) { register(new ResourceLocation(key), value); }
    ResourceLocation getKey(V value);
    V getValue(ResourceLocation key);
    boolean containsKey(ResourceLocation key);
    Collection<V> getValues();
}
