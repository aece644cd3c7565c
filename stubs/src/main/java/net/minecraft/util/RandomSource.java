// Stand-in for Minecraft's RandomSource (host): only what this mod calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    Random random();

    static RandomSource m_216327_() { return m_216335_(new Random().nextLong()); }
    static RandomSource m_216335_(long seed) { Random r = new Random(seed); return () -> r; }

    default int m_188503_(int bound) { return random().nextInt(bound); }
    default int m_216339_(int min, int max) { return min + m_188503_(max - min + 1); }
    default boolean m_188499_() { return random().nextBoolean(); }
    default float m_188501_() { return random().nextFloat(); }
    default double m_188500_() { return random().nextDouble(); }
    default double m_188583_() { return random().nextGaussian(); }
    default double m_216328_(double mode, double deviation) { return mode + deviation * (m_188500_() - m_188500_()); }
}
