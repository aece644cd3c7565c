/*
 * Renders screens into a recording GuiGraphics and checks the text the mod adds to the title
 * screen and the two world-loading screens. render draws a screen once with the mouse at 0,0 and
 * returns the recorded calls in order. texts keeps only the strings of the Text records. Both
 * tests take the client from Launcher and switch screens through it. Both rely on wall-clock
 * sleeps to see drawing that changes over time.
 */
package com.belrira;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Fill;
import net.minecraft.client.gui.GuiGraphics.Text;
import net.minecraft.client.gui.screens.LevelLoadingScreen;
import net.minecraft.client.gui.screens.ReceivingLevelScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.fml.loading.Launcher;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class ClientScreenMixinTest extends HostTest {
    static List<Record> render(Screen s) {
        GuiGraphics g = new GuiGraphics();
        s.m_88315_(g, 0, 0, 0);
        return g.drawn;
    }

    static List<String> texts(List<Record> drawn) { return drawn.stream().filter(r -> r instanceof Text).map(r -> ((Text) r).text()).toList(); }

    @Test // N5: splash gone after init; each render ends with the red, -20 degree, pulsing line
    void n5TitleScreenSplash() throws InterruptedException {
        Minecraft mc = Launcher.client();
        mc.m_91152_(new TitleScreen());
        java.util.Set<Float> scales = new java.util.HashSet<>();
        for (int i = 0; i < 3; i++) {
            List<Record> drawn = render(mc.f_91080_);
            assertFalse(texts(drawn).contains("Stand-in host!"));
            // The slogan must be the last record, so it is drawn over everything else.
            Text t = (Text) drawn.get(drawn.size() - 1);
            assertEquals("You can no longer escape.", t.text());
            assertEquals(0xFFFF5555, t.color());
            Matrix4f m = t.pose();
            assertEquals(-20, Math.toDegrees(Math.atan2(m.m01(), m.m00())), 1e-3);
            // The pose gives back angle and size: atan2 of m01 and m00 is the rotation, and their
            // hypotenuse is the scale. The scale is multiplied by 182/100 before the 1.7 to 1.8
            // check, so a raw 0.962 becomes 1.751.
            float scale = (float) Math.hypot(m.m00(), m.m01()) * (150 + 32) / 100f;
            assertTrue(scale >= 1.7f - 1e-4 && scale <= 1.8f + 1e-4);
            scales.add(scale);
            // Waiting 110 ms between renders lets the pulse move, so at least two of the three
            // scales must differ.
            Thread.sleep(110);
        }
        assertTrue(scales.size() > 1);
    }

    @Test // N6: for the first 3 s the level-loading screen adds the death line and the receiving screen is only black and the Japanese line
    void n6LoadingScreens() throws InterruptedException {
        Minecraft mc = Launcher.client();
        // The supplier pins progress at 40, which appears as the "40%" text.
        LevelLoadingScreen loading = new LevelLoadingScreen(() -> 40);
        ReceivingLevelScreen receiving = new ReceivingLevelScreen();
        mc.m_91152_(loading);
        List<Record> shown = render(loading);
        assertEquals(List.of("40%", "§c§lCreating your death..."), texts(shown));
        assertInstanceOf(Fill.class, shown.get(0)); // the line is drawn last, over the background
        mc.m_91152_(receiving);
        List<Record> drawn = render(receiving);
        assertEquals(new Fill(0, 0, receiving.f_96543_, receiving.f_96544_, 0xFF000000), drawn.get(0));
        assertEquals(List.of("あなたの死を創造中…"), texts(drawn));
        assertEquals(2, drawn.size());
        // After three seconds the extra lines are gone. The loading screen shows only its
        // percentage, and the receiving screen shows its usual text.
        Thread.sleep(3000);
        assertEquals(List.of("40%"), texts(render(loading)));
        assertEquals(List.of("Loading terrain..."), texts(render(receiving)));
    }
}
