// Stand-in for Minecraft's Fluid (host): only what this mod calls.
package net.minecraft.world.level.material;

public class Fluid {
    final boolean source;
    private final FluidState state = new FluidState(this);

    Fluid(boolean source) { this.source = source; }

    public FluidState m_76145_() { return state; }
}
