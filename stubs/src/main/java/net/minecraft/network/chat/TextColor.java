// Stand-in for Minecraft's TextColor (host): an RGB text colour.
package net.minecraft.network.chat;

public class TextColor {
    private final int value;

    private TextColor(int value) { this.value = value; }
    public static TextColor m_131266_(int rgb) { return new TextColor(rgb & 0xFFFFFF); }
    public int m_131265_() { return value; }
}
