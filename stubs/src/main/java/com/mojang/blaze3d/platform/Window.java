// Stand-in for Mojang's Window (host): a real, hidden GLFW window without a GL context.
package com.mojang.blaze3d.platform;

import static org.lwjgl.glfw.GLFW.*;

public final class Window {
    private final long handle;
    private final int guiScaledWidth, guiScaledHeight;

    public Window(int width, int height, String title) {
        if (!glfwInit()) throw new IllegalStateException("GLFW init failed (no display? run under xvfb-run)");
        glfwDefaultWindowHints();
        glfwWindowHint(GLFW_VISIBLE, GLFW_FALSE);
        glfwWindowHint(GLFW_CLIENT_API, GLFW_NO_API);
        handle = glfwCreateWindow(width, height, title, 0, 0);
        if (handle == 0) throw new IllegalStateException("GLFW could not create the window");
        // The scale is always the automatic one, fixed here; Minecraft honours its GUI scale
        // option and recomputes on resize.
        int s = 1;
        while (width / (s + 1) >= 320 && height / (s + 1) >= 240) s++;
        guiScaledWidth = (width + s - 1) / s;
        guiScaledHeight = (height + s - 1) / s;
    }

    public long m_85439_() { return handle; }

    public boolean m_85440_() { return glfwGetWindowMonitor(handle) != 0; }

    public int m_85445_() { return guiScaledWidth; }

    public int m_85446_() { return guiScaledHeight; }
}
