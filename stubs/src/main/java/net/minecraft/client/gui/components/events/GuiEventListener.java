// Stand-in for Minecraft's GuiEventListener (host): input callbacks of a screen element.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_6375_(double x, double y, int button) { return false; }

    default boolean m_7933_(int key, int scanCode, int modifiers) { return false; }

    default boolean m_5534_(char c, int modifiers) { return false; }

    default boolean m_5953_(double x, double y) { return false; }

    void m_93692_(boolean focused);

    boolean m_93696_();
}
