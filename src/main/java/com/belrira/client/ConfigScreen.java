/*
 * Screen that edits the hostile and creature spawn caps held in ModConfig. Initialization builds
 * two digit-only edit boxes filled from the config, plus save and cancel buttons. Saving parses,
 * clamps and stores the values, then calls SpawnCapModifier.applySpawnCaps so the caps take effect
 * at once. Save, cancel and closing all return to the parent screen. Rendering draws the labels
 * and the stored values beside the boxes.
 */
package com.belrira.client;

import com.belrira.ModConfig;
import com.belrira.event.SpawnCapModifier;

import java.math.BigInteger;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * モブスポーン上限の設定画面。
 * 敵対モブ・中立モブの最大スポーン数を直接入力で変更できる。
 */
public class ConfigScreen extends Screen {

    /**
     * This screen is shown again when this one is left by save, cancel or close.
     */
    private final Screen parent;

    private EditBox hostileCapField;
    private EditBox creatureCapField;

    public ConfigScreen(Screen parent) {
        super(Component.m_237113_("ナイトメア難易度 設定"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        int cx = this.f_96543_ / 2;
        int y = 60;

        // ── 敵対モブ上限 ──────────────────────────────────────
        hostileCapField = new EditBox(
                this.f_96547_, cx - 50, y, 100, 20,
                Component.m_237113_("敵対モブスポーン上限")
        );
        hostileCapField.m_94144_(String.valueOf(ModConfig.HOSTILE_MOB_CAP.get()));
        // Only empty text or strings of digits pass this filter, so saveConfig never sees a sign,
        // space or letter. Empty text has to pass so the field can be cleared while typing.
        hostileCapField.m_94153_(s -> s.isEmpty() || s.matches("\\d+"));
        this.m_142416_(hostileCapField);

        y += 50;

        // ── 中立モブ上限 ──────────────────────────────────────
        creatureCapField = new EditBox(
                this.f_96547_, cx - 50, y, 100, 20,
                Component.m_237113_("中立モブスポーン上限")
        );
        creatureCapField.m_94144_(String.valueOf(ModConfig.CREATURE_MOB_CAP.get()));
        creatureCapField.m_94153_(s -> s.isEmpty() || s.matches("\\d+"));
        this.m_142416_(creatureCapField);

        y += 60;

        // ── 保存ボタン ────────────────────────────────────────
        this.m_142416_(Button.m_253074_(
                Component.m_237113_("保存して閉じる"),
                btn -> {
                    // Saving runs before the screen switch, so the parent appears with the new
                    // caps already applied.
                    saveConfig();
                    f_96541_.m_91152_(parent);
                }
        ).m_252987_(cx - 100, y, 95, 20).m_253136_());

        // ── キャンセルボタン ──────────────────────────────────
        this.m_142416_(Button.m_253074_(
                Component.m_237113_("キャンセル"),
                btn -> f_96541_.m_91152_(parent)
        ).m_252987_(cx + 5, y, 95, 20).m_253136_());
    }

    /**
     * An empty field leaves its setting unchanged. A digit string is first capped at
     * Integer.MAX_VALUE and then clamped to 0..1000 for hostile or 0..500 for creature, so
     * "99999999999" stores 1000 as the hostile cap. applySpawnCaps runs even when neither field
     * was changed.
     */
    private void saveConfig() {
        // If parsing throws on the creature field, a hostile value stored just before it stays
        // stored.
        try {
            String hostileStr = hostileCapField.m_94155_();
            if (!hostileStr.isEmpty()) {
                // A digit string too long for int is capped at Integer.MAX_VALUE before the clamp.
                int val = new BigInteger(hostileStr).min(BigInteger.valueOf(Integer.MAX_VALUE)).intValue();
                val = Math.max(0, Math.min(1000, val));
                ModConfig.HOSTILE_MOB_CAP.set(val);
            }
            String creatureStr = creatureCapField.m_94155_();
            if (!creatureStr.isEmpty()) {
                int val = new BigInteger(creatureStr).min(BigInteger.valueOf(Integer.MAX_VALUE)).intValue();
                val = Math.max(0, Math.min(500, val));
                ModConfig.CREATURE_MOB_CAP.set(val);
            }
        } catch (NumberFormatException ignored) {
            // 入力不正は無視して現在の値を維持
        }
        // スポーン上限に即座に反映
        SpawnCapModifier.applySpawnCaps();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first and super's widget pass last, so the labels end up
        // underneath the edit boxes and buttons.
        this.m_280273_(graphics);

        // タイトル
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, 0xFFFFFF);

        int cx = this.f_96543_ / 2;

        // 敵対モブラベル
        graphics.m_280488_(this.f_96547_, "敵対モブ 最大スポーン数 (0～1000):",
                cx - 150, 48, 0xAAAAAA);
        // This shows the stored value, not the box's text, so it changes only after a save.
        graphics.m_280488_(this.f_96547_,
                "現在: " + ModConfig.HOSTILE_MOB_CAP.get(),
                cx + 55, 65, 0x888888);

        // 中立モブラベル
        graphics.m_280488_(this.f_96547_, "中立モブ 最大スポーン数 (0～500):",
                cx - 150, 98, 0xAAAAAA);
        graphics.m_280488_(this.f_96547_,
                "現在: " + ModConfig.CREATURE_MOB_CAP.get(),
                cx + 55, 115, 0x888888);

        // 注意書き
        graphics.m_280137_(this.f_96547_,
                "§7保存すると即座に反映されます",
                cx, 190, 0x666666);

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(parent);
    }
}
