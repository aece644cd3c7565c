// Stand-in for Minecraft's Screen (host): size, widgets, focus, Esc closes; init posts Forge's ScreenEvent.Init.Post.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_, f_96544_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) { f_96539_ = title; }

    /**
     * No ScreenEvent.Init.Pre is posted before building, unlike Forge.
     */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        children.clear();
        focused = null;
        m_7856_();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, children, children::add, children::remove));
    }

    protected void m_7856_() {}

    public List<? extends GuiEventListener> m_6702_() { return children; }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        children.add(widget);
        return widget;
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (GuiEventListener c : children) if (c instanceof AbstractWidget w) w.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * A flat fill; Minecraft draws a gradient over a level and dirt without one.
     */
    public void m_280273_(GuiGraphics g) { g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }

    public void m_86600_() {}

    public void m_7379_() { f_96541_.m_91152_(null); }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener c : List.copyOf(children)) {
            if (!c.m_6375_(mouseX, mouseY, button)) continue;
            if (focused != null) focused.m_93692_(false);
            focused = c;
            c.m_93692_(true);
            return true;
        }
        return false;
    }

    public boolean m_7933_(int key, int scanCode, int modifiers) {
        // Esc always closes and Tab or arrows move no focus; Minecraft asks shouldCloseOnEsc.
        if (key != 256) return focused != null && focused.m_7933_(key, scanCode, modifiers);
        m_7379_();
        return true;
    }

    public boolean m_5534_(char c, int modifiers) { return focused != null && focused.m_5534_(c, modifiers); }
}
