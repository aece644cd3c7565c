// Stand-in for Minecraft's ReceivingLevelScreen (host): draws the terrain-loading text.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class ReceivingLevelScreen extends Screen {
    public ReceivingLevelScreen() { super(Component.m_237113_("")); }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Minecraft draws a dirt background here instead.
        m_280273_(g);
        g.m_280137_(f_96547_, "Loading terrain...", f_96543_ / 2, f_96544_ / 2 - 50, 0xFFFFFF);
    }
}
