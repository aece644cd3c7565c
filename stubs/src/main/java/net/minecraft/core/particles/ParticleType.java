// Stand-in for Minecraft's ParticleType (host): only what this mod calls.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
}
