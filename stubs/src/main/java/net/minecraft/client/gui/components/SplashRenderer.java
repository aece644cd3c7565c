// Stand-in for Minecraft's SplashRenderer (host): the title screen's splash line.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public class SplashRenderer {
    private final String splash;

    public SplashRenderer(String splash) { this.splash = splash; }

    public void m_280672_(GuiGraphics g, int screenWidth, Font font) { g.m_280137_(font, splash, screenWidth / 2 + 123, 61, 0xFFFF00); }
}
