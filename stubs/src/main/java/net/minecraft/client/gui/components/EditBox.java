// Stand-in for Minecraft's EditBox (host): a filtered text value; typed characters append and backspace deletes while focused.
package net.minecraft.client.gui.components;

import java.util.function.Predicate;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private static final int MAX_LENGTH = 32;
    private final Font font;
    private String value = "";
    private Predicate<String> filter = s -> true;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94144_(String text) { set(text.length() > MAX_LENGTH ? text.substring(0, MAX_LENGTH) : text); }

    public String m_94155_() { return value; }

    public void m_94153_(Predicate<String> filter) { this.filter = filter; }

    private void set(String text) {
        if (text.length() <= MAX_LENGTH && filter.test(text)) value = text;
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        if (!f_93624_ || !m_93696_() || c < ' ' || c == 127 || c == '\u00A7') return false;
        set(value + c);
        return true;
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (key != 259 || !f_93624_ || !m_93696_()) return false;
        // Only Backspace is handled, one character at a time; Minecraft's handles Delete, arrows,
        // Ctrl and more.
        if (!value.isEmpty()) set(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280488_(font, value, m_252754_() + 4, m_252907_() + (f_93619_ - 8) / 2, 0xE0E0E0);
    }
}
