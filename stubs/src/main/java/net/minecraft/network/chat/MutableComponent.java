// Stand-in for Minecraft's MutableComponent (host): literal text whose style can be set.
package net.minecraft.network.chat;

public class MutableComponent implements Component {
    private final String text;
    private Style style = Style.f_131099_;

    MutableComponent(String text) { this.text = text; }

    @Override public String getString() { return text; }
    @Override public Style m_7383_() { return style; }
    public MutableComponent m_130948_(Style style) {
        this.style = style;
        return this;
    }
}
