// Stand-in for Minecraft's DifficultyInstance (host): only what this mod calls.
package net.minecraft.world;

import net.minecraft.util.Mth;

public class DifficultyInstance {
    private final Difficulty base;
    private final float effective;

    public DifficultyInstance(Difficulty base, long dayTime, long inhabitedTime, float moonBrightness) {
        this.base = base;
        if (base == Difficulty.PEACEFUL) { effective = 0; return; }
        float day = (float) Mth.m_14008_((dayTime - 72000.0F) / 1440000.0F, 0, 1) * 0.25F;
        float local = (float) Mth.m_14008_(inhabitedTime / 3600000.0F, 0, 1) * (base == Difficulty.HARD ? 1.0F : 0.75F);
        local += Mth.m_14036_(moonBrightness * 0.25F, 0, day);
        if (base == Difficulty.EASY) local *= 0.5F;
        effective = base.m_19028_() * (0.75F + day + local);
    }

    public Difficulty m_19048_() { return base; }
    public float m_19056_() { return effective; }
}
