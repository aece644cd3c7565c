// Stand-in for Minecraft's SimpleParticleType (host): only what this mod calls.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    @Override public SimpleParticleType m_6012_() { return this; }
}
