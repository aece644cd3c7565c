// Stand-in for Minecraft's EntityRenderers (host): the provider registered for each entity type (filled by RegisterRenderers).
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    public static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    static EntityRenderer<?> create(EntityType<?> type, EntityRendererProvider.Context ctx) {
        EntityRendererProvider<?> p = PROVIDERS.get(type);
        if (p == null) throw new IllegalStateException("No renderer registered for " + type);
        return p.m_174009_(ctx);
    }
}
