/*
 * Shakes the game window by moving it with GLFW. start records the window position as a base and
 * sets a tick count. At the end of each client tick, the window is then placed at a random offset
 * from the base, and the offset shrinks as the count runs down. The last tick puts the window back
 * and clears the base; baseX at Integer.MIN_VALUE means no base is held.
 */
package com.belrira.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * 「画面シェイク」をGLFWで再現。
 * ウィンドウ座標をランダムに短時間オフセットし、終了時に元に戻す。
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "nightmare_difficulty")
public class ScreenShake {

    private static int ticksLeft = 0;
    private static int totalTicks = 0;
    private static int baseX = Integer.MIN_VALUE, baseY = Integer.MIN_VALUE;
    private static long seed = 1;

    public static void start(int durationTicks) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91268_() == null) return;
        final long handle = mc.m_91268_().m_85439_();
        int[] px = new int[1], py = new int[1];
        // A running shake keeps its base, as the window now sits at an offset from it.
        if (ticksLeft <= 0) {
            GLFW.glfwGetWindowPos(handle, px, py);
            baseX = px[0]; baseY = py[0];
        }
        ticksLeft = durationTicks;
        // totalTicks stays at least 1 so the progress division in onClientTick never divides by
        // zero.
        totalTicks = Math.max(1, durationTicks);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || ticksLeft <= 0) return;
        Minecraft mc = Minecraft.m_91087_();
        // With no window, when m_85440_ holds, or with no base held, the shake stops at once
        // without moving the window back.
        if (mc.m_91268_() == null || mc.m_91268_().m_85440_() || baseX == Integer.MIN_VALUE) {
            ticksLeft = 0;
            return;
        }

        final long handle = mc.m_91268_().m_85439_();
        // 徐々に減衰するシェイク
        float progress = (float) ticksLeft / totalTicks;
        // The amplitude starts at 14 pixels and shrinks with the share of ticks left, never
        // dropping below 1. With 20 total ticks and 10 left it is 7, so each offset lies in -7..7.
        int amp = Math.max(1, Math.round(14f * progress));
        int dx = nextInt(amp * 2 + 1) - amp;
        int dy = nextInt(amp * 2 + 1) - amp;
        GLFW.glfwSetWindowPos(handle, baseX + dx, baseY + dy);
        ticksLeft--;
        if (ticksLeft <= 0) {
            GLFW.glfwSetWindowPos(handle, baseX, baseY);
            baseX = Integer.MIN_VALUE;
            baseY = Integer.MIN_VALUE;
        }
    }

    private static int nextInt(int bound) {
        // This is a 64-bit linear congruential step. Shifting right by 33 keeps 31 bits, so r is
        // never negative.
        seed = seed * 6364136223846793005L + 1442695040888963407L;
        int r = (int) (seed >>> 33);
        return Math.floorMod(r, Math.max(1, bound));
    }
}
