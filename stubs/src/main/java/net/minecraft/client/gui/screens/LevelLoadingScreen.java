// Stand-in for Minecraft's LevelLoadingScreen (host): draws the world-loading progress text.
package net.minecraft.client.gui.screens;

import java.util.function.IntSupplier;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class LevelLoadingScreen extends Screen {
    private final IntSupplier progress;

    public LevelLoadingScreen(IntSupplier progress) {
        super(Component.m_237113_(""));
        this.progress = progress;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        // Draws only the percent; Minecraft also draws the chunk map.
        g.m_280137_(f_96547_, progress.getAsInt() + "%", f_96543_ / 2, f_96544_ / 2 - 34, 0xFFFFFF);
    }
}
