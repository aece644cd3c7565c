// Stand-in for Minecraft's GuiGraphics (host): records what is drawn instead of drawing it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import org.joml.Matrix4f;

public class GuiGraphics {
    public record Text(String text, int x, int y, int color, Matrix4f pose) {}
    public record Fill(int x1, int y1, int x2, int y2, int color) {}
    public record Tip(List<String> lines, int x, int y) {}

    public final List<Record> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() { return pose; }

    /**
     * Records the corners as given, without the pose or swapping that Minecraft's fill applies.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { drawn.add(new Fill(x1, y1, x2, y2, color)); }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        drawn.add(new Text(text, x, y, color, new Matrix4f(pose.m_85850_().m_252922_())));
        return x + font.m_92895_(text);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) { m_280488_(font, text, x - font.m_92895_(text) / 2, y, color); }

    public void m_280653_(Font font, Component text, int x, int y, int color) { m_280137_(font, text.getString(), x, y, color); }

    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        drawn.add(new Tip(lines.stream().map(Component::getString).toList(), x, y));
    }
}
