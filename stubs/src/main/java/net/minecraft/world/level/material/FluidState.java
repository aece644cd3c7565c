// Stand-in for Minecraft's FluidState (host): only what this mod calls.
package net.minecraft.world.level.material;

public class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) { this.fluid = fluid; }

    public boolean m_76178_() { return fluid == Fluids.f_76191_; }
    public boolean m_76170_() { return fluid.source; }
    public boolean m_192917_(Fluid f) { return fluid == f; }
}
