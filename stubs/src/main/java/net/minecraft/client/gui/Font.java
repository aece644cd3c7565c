// Stand-in for Minecraft's Font (host): fixed 6-pixel glyphs, formatting codes take no width.
package net.minecraft.client.gui;

public class Font {
    public int m_92895_(String text) { return text.replaceAll("\u00A7.", "").length() * 6; }
}
