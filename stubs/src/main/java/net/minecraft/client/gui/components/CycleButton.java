// Stand-in for Minecraft's CycleButton (host): shows "name: value" and steps through its values on click.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    private final Component name;
    private final Function<T, Component> toText;
    private final List<T> values;
    private T value;

    public CycleButton(int x, int y, int width, int height, Component name, Function<T, Component> toText, List<T> values, T value) {
        super(x, y, width, height, name);
        this.name = name;
        this.toText = toText;
        this.values = values;
        m_168892_(value);
    }

    /**
     * Each click always steps forward here; the public class steps backward when Shift is held.
     */
    @Override
    public void m_5716_(double mouseX, double mouseY) { m_168892_(values.get((values.indexOf(value) + 1) % values.size())); }

    public void m_168892_(T value) {
        this.value = value;
        m_93666_(Component.m_237113_(name.getString() + ": " + toText.apply(value).getString()));
    }

    public T m_168883_() { return value; }
}
