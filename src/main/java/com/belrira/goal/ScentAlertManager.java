package com.belrira.goal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

/**
 * Global manager for scent alerts between mobs.
 * When a mob with tracking potential sees the player, it emits a scent
 * that other mobs of the same type can detect for a limited time.
 */
public class ScentAlertManager {

    // Map of alert type (mob type) to scent data
    private static final Map<String, ScentAlert> activeAlerts = new ConcurrentHashMap<>();

    /**
     * Expired alerts are removed only when getAlertTarget looks them up; otherwise an entry stays
     * until clearAll or until it is overwritten.
     */
    private static final long SCENT_DURATION_MS = 30000; // 30 seconds
    private static final long EMIT_COOLDOWN_MS = 10000; // 10 seconds between emissions

    // Track last emission time per mob type to prevent spam
    private static final Map<String, Long> emitCooldowns = new ConcurrentHashMap<>();

    /**
     * Emit a scent alert when a mob with tracking potential sees the player.
     */
    public static void emitScent(Mob emitter, Player target) {
        // The key is this string from the mob's type; getAlertTarget builds it the same way, so
        // alerts are shared only between mobs whose strings match.
        String mobType = emitter.m_6095_().m_20675_();
        long now = System.currentTimeMillis();

        // Check if this mob type is on cooldown
        Long lastEmit = emitCooldowns.get(mobType);
        // The cooldown is per type, not per mob: once one mob emits, every mob of that type is
        // ignored for 10 s, so the first emitter's target is the one kept.
        if (lastEmit != null && (now - lastEmit) < EMIT_COOLDOWN_MS) {
            return;
        }

        emitCooldowns.put(mobType, now);
        // This replaces any earlier alert for the type and restarts its 30 s window.
        activeAlerts.put(mobType, new ScentAlert(target, now));
    }

    /**
     * Check if there's an active scent alert this mob can detect.
     * Returns the target player if a valid alert exists, null otherwise.
     */
    public static Player getAlertTarget(Mob detector) {
        String mobType = detector.m_6095_().m_20675_();
        ScentAlert alert = activeAlerts.get(mobType);

        if (alert == null) {
            return null;
        }

        // Check if alert expired
        if (System.currentTimeMillis() - alert.timestamp > SCENT_DURATION_MS) {
            activeAlerts.remove(mobType);
            return null;
        }

        return alert.target;
    }

    /**
     * Clear all active alerts.
     */
    public static void clearAll() {
        activeAlerts.clear();
        emitCooldowns.clear();
    }

    private static class ScentAlert {
        final Player target;
        final long timestamp;

        ScentAlert(Player target, long timestamp) {
            this.target = target;
            this.timestamp = timestamp;
        }
    }
}
