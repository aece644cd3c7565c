/*
 * Two injections into TitleScreen. After init, changeSplash uses reflection to set one field to
 * null. It first tries any field whose type name contains "Splash" or "splash". Failing that, it
 * takes the first non-primitive, non-String, non-PanoramaRenderer field whose current value's
 * toString has "!" or whose class name contains "Splash". After each render, renderRedSplash draws
 * a fixed red line of text to the right of centre, rotated and pulsing in scale. Any reflection
 * exception is swallowed, leaving the screen as init left it.
 */
package com.belrira.mixin;

import com.mojang.math.Axis;

import java.lang.reflect.Field;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.renderer.PanoramaRenderer;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TitleScreen.class)
public class TitleScreenMixin {

    @Unique private static final String NIGHTMARE_SPLASH = "You can no longer escape.";
    @Unique private static final int ERROR_RED = 0xFFFF5555;

    @Inject(method = "init", at = @At("TAIL"))
    private void changeSplash(CallbackInfo ci) {
        TitleScreen screen = (TitleScreen)(Object) this;
        try {
            Field[] fields = TitleScreen.class.getDeclaredFields();

            // --- 最優先: 「Splash」「splash」を含む型名のフィールドを直接ターゲット ---
            for (Field f : fields) {
                String typeName = f.getType().getSimpleName();
                if (typeName.contains("Splash") || typeName.contains("splash")) {
                    f.setAccessible(true);
                    f.set(screen, null);
                    // Only the first matching field is cleared, and return also skips the fallback
                    // scan.
                    return; // スプラッシュを発見してnullにしたら即終了
                }
            }

            // --- フォールバック: 全フィールドを走査して「感嘆符」を含む値やスプラッシュ型の値を検索 ---
            // プリミティブ型・String・PanoramaRendererは除外
            for (Field f : fields) {
                Class<?> fieldType = f.getType();

                // 対象外のフィールドをスキップ（プリミティブ・String・パノラマ描画）
                if (fieldType.isPrimitive()) continue;
                if (fieldType == String.class) continue;
                if (fieldType == boolean.class || fieldType == int.class) continue;
                if (fieldType == float.class || fieldType == long.class) continue;
                if (PanoramaRenderer.class.isAssignableFrom(fieldType)) continue;

                f.setAccessible(true);
                // A field whose value is null is skipped, so a field already cleared cannot be
                // picked again.
                Object val = f.get(screen);
                if (val == null) continue;

                // 値の toString() に "!" が含まれる or クラス名に "Splash" を含むかチェック
                String valStr = val.toString();
                // Only the first field whose value matches is nulled, and break ends the scan
                // there.
                if (valStr.contains("!") || val.getClass().getSimpleName().contains("Splash")) {
                    f.set(screen, null);
                    break; // 発見したら終了
                }
            }
        } catch (Exception ignored) {
            // reflection失敗は無視
        }
    }

    @Inject(method = "render", at = @At(value = "TAIL"))
    private void renderRedSplash(GuiGraphics graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        TitleScreen screen = (TitleScreen)(Object) this;
        Font font = Minecraft.m_91087_().f_91062_;

        // Pairs with the m_85849_ call after drawing, so the translate, rotate and scale calls sit
        // between the two. Keep them paired when adding transforms.
        graphics.m_280168_().m_85836_();
        // The anchor is 123 right of the horizontal centre at a fixed y of 69, then rotated by -20
        // degrees through Axis.f_252403_.
        int x = screen.f_96543_ / 2 + 123;
        int y = 69;
        graphics.m_280168_().m_252880_(x, y, 0.0f);
        graphics.m_280168_().m_252781_(Axis.f_252403_.m_252977_(-20.0f));
        // The Util.m_137550_ remainder modulo 1000, spread over 2π, feeds Mth.m_14031_, so the
        // pulse pattern repeats every 1000 units. The base is 1.8 minus a term scaled by 0.1.
        float scale = 1.8f - Mth.m_14154_(Mth.m_14031_(Util.m_137550_() % 1000L / 1000.0f * ((float) Math.PI * 2)) * 0.1f);
        // This shrinks longer text: if m_92895_ of the text were 118, the factor would be 100 /
        // 150 ≈ 0.67.
        scale = scale * 100.0f / (float)(font.m_92895_(NIGHTMARE_SPLASH) + 32);
        graphics.m_280168_().m_85841_(scale, scale, scale);

        graphics.m_280137_(font, NIGHTMARE_SPLASH, 0, -8, ERROR_RED);

        graphics.m_280168_().m_85849_();
    }
}
