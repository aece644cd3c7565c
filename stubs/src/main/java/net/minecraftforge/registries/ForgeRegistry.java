// Stand-in for Forge's ForgeRegistry (host): an insertion-ordered map from key to entry and back.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    ForgeRegistry(ResourceLocation name) { this.name = name; }

    @Override public ResourceLocation getRegistryName() { return name; }
    /**
     * Forge refuses entries once a registry is locked; this stub accepts every call and overwrites
     * repeated keys.
     */
    @Override public void register(ResourceLocation key, V value) {
        byKey.put(key, value);
        keys.put(value, key);
    }
    @Override public ResourceLocation getKey(V value) { return keys.get(value); }
    @Override public V getValue(ResourceLocation key) { return byKey.get(key); }
    @Override public boolean containsKey(ResourceLocation key) { return byKey.containsKey(key); }
    @Override public Collection<V> getValues() { return byKey.values(); }
}
