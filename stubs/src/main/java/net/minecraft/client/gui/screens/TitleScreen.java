// Stand-in for Minecraft's TitleScreen (host): init picks a splash, render draws it and the widgets.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.SplashRenderer;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    private SplashRenderer splash;

    public TitleScreen() { super(Component.m_237113_("Title Screen")); }

    @Override
    protected void m_7856_() {
        if (splash == null) splash = new SplashRenderer("Stand-in host!");
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (splash != null) splash.m_280672_(g, f_96543_, f_96547_);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }
}
