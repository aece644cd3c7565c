package com.belrira.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Thread-safe store for per-entity scale factors received from the server via
 * {@link com.belrira.network.EntityScaleMessage}.
 *
 * <p>This class is intentionally free of any client-only imports so it does not
 * trigger class-loading errors on the dedicated server.
 */
public final class EntityScaleStore {

    /**
     * A concurrent map lets put, get, remove and clear run from any thread without outside
     * locking.
     */
    private static final Map<Integer, Float> SCALES = new ConcurrentHashMap<>();

    private EntityScaleStore() {}

    /** Store (or overwrite) the scale for {@code entityId}. */
    public static void put(int entityId, float scale) {
        // The comparison is exact: only 1.0f itself is dropped, while 0.9999f is stored. A missing
        // entry and 1.0f both read back as 1.0f.
        if (scale == 1.0f) {
            SCALES.remove(entityId); // 1.0 is the default; drop the map entry
        } else {
            SCALES.put(entityId, scale);
        }
    }

    /** Return the stored scale, or {@code 1.0f} if none has been received. */
    public static float get(int entityId) {
        // Entries persist until remove or clear is called.
        return SCALES.getOrDefault(entityId, 1.0f);
    }

    /** Remove the entry for an entity. */
    public static void remove(int entityId) {
        SCALES.remove(entityId);
    }

    /** Discard all cached scales. */
    public static void clear() {
        SCALES.clear();
    }
}
