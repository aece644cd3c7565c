// Stand-in for Forge's ForgeRegistries (host): the registries by name; other registries are made when first asked for.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * A name passed to get that is not known yet creates a new empty registry, whereas Forge's
 * registry lookup gives nothing for a missing name.
 */
public class ForgeRegistries {
    private static final Map<ResourceLocation, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();
    public static final IForgeRegistry<Block> BLOCKS = get(new ResourceLocation("block"));
    public static final IForgeRegistry<Item> ITEMS = get(new ResourceLocation("item"));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = get(new ResourceLocation("entity_type"));

    @SuppressWarnings("unchecked")
    public static <V> IForgeRegistry<V> get(ResourceLocation name) {
        return (IForgeRegistry<V>) REGISTRIES.computeIfAbsent(name, ForgeRegistry::new);
    }

    public static List<IForgeRegistry<?>> inFillOrder() {
        List<IForgeRegistry<?>> order = new ArrayList<>(List.of(BLOCKS, ITEMS));
        REGISTRIES.values().stream().filter(r -> !order.contains(r))
                .sorted(Comparator.comparing(r -> r.getRegistryName().toString())).forEach(order::add);
        return order;
    }
}
