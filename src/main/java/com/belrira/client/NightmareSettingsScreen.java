/*
 * Settings screen with one button per NightmareMode, a disaster toggle and a done button, stacked
 * down from a quarter of the screen height. Presses go through NightmareSettingsClient, and labels
 * are rebuilt from the chosen value rather than read back. A tick counter drives a scrambled
 * tooltip for IMPOSSIBLE while its button is hovered. Other modes show their own tooltip text.
 */
package com.belrira.client;

import com.belrira.NightmareMode;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 画面から直接 難易度モードと
 * 災害の ON/OFF を切り替える設定画面。
 * 選択は即座にワールドのgamerule / 保留値へ反映される。
 */
public class NightmareSettingsScreen extends Screen {

    private final Screen parent;
    /**
     * These are kept in NightmareMode.values() order, so index i maps to values()[i] in both
     * refreshLabels and the tooltip loop.
     */
    private final List<Button> modeButtons = new ArrayList<>();
    private Button disasterButton;
    /**
     * This counts up once per screen tick. glitchLine reads it halved, so the tooltip glyphs
     * change every second tick.
     */
    private int ticks;

    /** 文字化け演出用のグリフ */
    private static final char[] GLITCH =
            "!@#$%^&*?▓▒░█▚▞◢◣◤◥╳メ难モ死狂闇〇△□◇※#§¥".toCharArray();

    public NightmareSettingsScreen(Screen parent) {
        super(Component.m_237113_("ナイトメア難易度設定"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // The list is cleared first because init can run again, and leftover buttons would break
        // the index mapping to values().
        modeButtons.clear();
        int cx = this.f_96543_ / 2;
        int bw = 200;
        int bh = 20;
        // For a screen height of 240, the mode buttons start at y 60 and each one takes 26 pixels.
        int y = this.f_96544_ / 4;

        for (NightmareMode mode : NightmareMode.values()) {
            Button b = Button.m_253074_(label(mode, NightmareSettingsClient.currentMode()), btn -> {
                NightmareSettingsClient.setMode(mode);
                // All labels are rebuilt, because picking one mode also moves the check mark off
                // the previously selected one. The picked mode marks them, as the rule write may
                // still be queued on the server thread.
                refreshLabels(mode);
            }).m_252987_(cx - bw / 2, y, bw, bh).m_253136_();
            modeButtons.add(b);
            this.m_142416_(b);
            y += bh + 6;
        }
        y += 8;

        disasterButton = Button.m_253074_(disasterLabel(NightmareSettingsClient.disastersEnabled()), btn -> {
            // Toggles the value read back from the rule or pending value, not a local flag. The
            // label shows the new value, as the rule write may still be queued.
            boolean on = !NightmareSettingsClient.disastersEnabled();
            NightmareSettingsClient.setDisasters(on);
            btn.m_93666_(disasterLabel(on));
        }).m_252987_(cx - bw / 2, y, bw, bh).m_253136_();
        this.m_142416_(disasterButton);
        y += bh + 14;

        this.m_142416_(Button.m_253074_(
                Component.m_237113_("完了"), btn -> m_7379_()
        ).m_252987_(cx - 100, y, 200, bh).m_253136_());
    }

    private void refreshLabels(NightmareMode current) {
        for (int i = 0; i < modeButtons.size(); i++) {
            modeButtons.get(i).m_93666_(label(NightmareMode.values()[i], current));
        }
    }

    /**
     * IMPOSSIBLE gets bold added after its colour code. Only the mode equal to current gets the
     * check mark.
     */
    private static Component label(NightmareMode mode, NightmareMode current) {
        boolean selected = current == mode;
        String name = mode.colorCode + (mode == NightmareMode.IMPOSSIBLE ? "§l" : "") + mode.displayName;
        String mark = selected ? " §a✔" : "";
        return Component.m_237113_(name + mark);
    }

    private static Component disasterLabel(boolean on) {
        return Component.m_237113_("§e災害: " + (on ? "§aON" : "§7OFF"));
    }

    @Override
    public void m_86600_() { ticks++; }

    /** 文字化けした1行を生成する。tickごとに変化する */
    private String glitchLine(int len, long seed) {
        StringBuilder sb = new StringBuilder("§c§l");
        for (int i = 0; i < len; i++) {
            // Each glyph depends on the seed, the position and ticks/2. With seed 1 and ticks 0,
            // position 0 gives h 31 and position 1 gives h 38. floorMod keeps the index inside
            // GLITCH.
            long h = seed * 31L + i * 7L + (ticks / 2);
            sb.append(GLITCH[Math.floorMod(h, GLITCH.length)]);
        }
        return sb.toString();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        g.m_280137_(this.f_96547_, "§l難易度を選択", this.f_96543_ / 2, this.f_96544_ / 4 - 28, 0xFFFFFF);
        // Widgets are drawn by super before the tooltip loop, so the tooltip appears above the
        // buttons.
        super.m_88315_(g, mouseX, mouseY, partialTick);

        // IMPOSSIBLE項目はツールチップも崩れさせる
        for (int i = 0; i < modeButtons.size(); i++) {
            Button b = modeButtons.get(i);
            if (b.m_198029_() && b.m_5953_(mouseX, mouseY)) {
                NightmareMode mode = NightmareMode.values()[i];
                List<Component> lines = new ArrayList<>();
                if (mode == NightmareMode.IMPOSSIBLE) {
                    lines.add(Component.m_237113_(glitchLine(18, 1)));
                    lines.add(Component.m_237113_(glitchLine(14, 2)));
                } else {
                    lines.add(Component.m_237113_(mode.colorCode + mode.tooltip));
                }
                g.m_280666_(this.f_96547_, lines, mouseX, mouseY);
            }
        }
    }

    @Override
    public void m_7379_() {
        // Closing returns to the parent passed at construction.
        this.f_96541_.m_91152_(parent);
    }
}
