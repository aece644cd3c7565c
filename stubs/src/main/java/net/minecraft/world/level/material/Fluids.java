// Stand-in for Minecraft's Fluids (host): only what this mod calls.
package net.minecraft.world.level.material;

public class Fluids {
    public static final Fluid f_76191_ = new Fluid(false);
    public static final Fluid f_76192_ = new Fluid(false);
    public static final Fluid f_76193_ = new Fluid(true);
    public static final Fluid f_76194_ = new Fluid(false);
    public static final Fluid f_76195_ = new Fluid(true);
}
