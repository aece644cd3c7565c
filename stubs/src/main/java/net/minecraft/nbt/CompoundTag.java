// Stand-in for Minecraft's CompoundTag (host): only what this mod calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    private Number num(String key) { return tags.get(key) instanceof Number n ? n : 0; }

    public void m_128405_(String key, int v) { tags.put(key, v); }
    public int m_128451_(String key) { return num(key).intValue(); }
    public void m_128350_(String key, float v) { tags.put(key, v); }
    public float m_128457_(String key) { return num(key).floatValue(); }
    public void m_128347_(String key, double v) { tags.put(key, v); }
    public double m_128459_(String key) { return num(key).doubleValue(); }
    public void m_128356_(String key, long v) { tags.put(key, v); }
    public long m_128454_(String key) { return num(key).longValue(); }
    public void m_128379_(String key, boolean v) { tags.put(key, (byte) (v ? 1 : 0)); }
    public boolean m_128471_(String key) { return num(key).byteValue() != 0; }
    public void m_128359_(String key, String v) { tags.put(key, v); }
    public String m_128461_(String key) { return tags.get(key) instanceof String s ? s : ""; }
    public void m_128362_(String key, UUID v) { tags.put(key, v); }
    public UUID m_128342_(String key) { return (UUID) tags.get(key); }
    /**
     * Returns the tag just stored; Minecraft returns the tag it replaced, or null.
     */
    public Tag m_128365_(String key, Tag v) { tags.put(key, v); return v; }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public void m_128473_(String key) { tags.remove(key); }

    public CompoundTag m_128391_(CompoundTag other) {
        other.tags.forEach((k, v) -> tags.put(k, v instanceof CompoundTag c && tags.get(k) instanceof CompoundTag mine ? mine.m_128391_(c) : v instanceof Tag t ? t.m_6426_() : v));
        return this;
    }

    @Override public CompoundTag m_6426_() { return new CompoundTag().m_128391_(this); }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Prints Java map text like {a=1}, not Minecraft's SNBT text like {a:1}.
     */
    @Override public String toString() { return tags.toString(); }
}
