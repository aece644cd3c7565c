/*
 * Drives the mod's client screens and entity rendering through the client from Launcher, and the
 * server and level inherited from HostTest. The helpers find widgets by label on the current
 * screen and click one pixel inside them. They also open the config screen from its registered
 * factory, retype edit boxes, and read the scale of the last pose the entity dispatcher recorded.
 * The tests cover the config screen and mob caps, the nightmare settings and ULTRA HARD buttons on
 * a world-creation screen, size scaling, and every mod entity's renderer and texture.
 */
package com.belrira;

import static org.junit.jupiter.api.Assertions.*;

import com.belrira.client.NightmareEnderEyeRenderer;
import com.belrira.client.NightmareSettingsScreen;
import com.belrira.entity.GiantPhantom;
import com.belrira.entity.SpecialForce;
import com.belrira.entity.VillageSoldier;
import com.belrira.entity.ZombieTnt;
import com.belrira.event.MobSpawnModifier;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.loading.Launcher;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class ClientTest extends HostTest {
    static final Minecraft mc = Launcher.client();

    /**
     * A bare world-creation screen: Game Mode at y 50 and Difficulty at y 74, both 150x20 at x
     * 100. The tests expect the settings button one 24-pixel row lower, at y 98. They expect ULTRA
     * HARD at x 254, 4 pixels right of Difficulty's 250 edge.
     */
    static class WorldScreen extends Screen {
        WorldScreen() { super(Component.m_237113_("Create New World")); }

        @Override
        protected void m_7856_() {
            m_142416_(new CycleButton<>(100, 50, 150, 20, Component.m_237113_("Game Mode"), Component::m_237113_, List.of("Survival", "Creative"), "Survival"));
            m_142416_(new CycleButton<>(100, 74, 150, 20, Component.m_237113_("Difficulty"), Component::m_237113_, List.of("Normal", "Hard"), "Normal"));
        }
    }

    /**
     * Returns the first child of the current screen whose message passes p. Each child is cast to
     * AbstractWidget, so any other child type throws, and orElseThrow fails when nothing matches.
     */
    static AbstractWidget widget(Predicate<String> p) {
        return mc.f_91080_.m_6702_().stream().map(AbstractWidget.class::cast).filter(w -> p.test(w.m_6035_().getString())).findFirst().orElseThrow();
    }

    /**
     * Presses button 0 one pixel inside the widget's top-left corner, and fails if the screen
     * reports the click as unhandled.
     */
    static void click(AbstractWidget w) { assertTrue(mc.f_91080_.m_6375_(w.m_252754_() + 1, w.m_252907_() + 1, 0)); }

    static void click(String label) { click(widget(s -> s.contains(label))); }

    /**
     * Replaces the current screen with the one the factory builds under the mod id, passing the
     * current screen as parent. Returns its edit boxes in child order: hostile cap first, creature
     * cap second, as configScreen uses them.
     */
    static List<EditBox> openConfig() {
        mc.m_91152_(ConfigScreenHandler.getScreenFactoryFor(BelriRa.MOD_ID).orElseThrow().apply(mc, mc.f_91080_));
        return mc.f_91080_.m_6702_().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).toList();
    }

    /**
     * Focuses the box, sends key 259 until the box is empty, then types each character. The box's
     * own filter decides what it keeps.
     */
    static void type(EditBox box, String text) {
        click(box);
        while (!box.m_94155_().isEmpty()) mc.f_91080_.m_7933_(259, 0, 0);
        for (char c : text.toCharArray()) mc.f_91080_.m_5534_(c, 0);
    }

    /**
     * True only when f holds on every server level; it stops at the first level that fails.
     */
    static boolean rule(java.util.function.Function<ServerLevel, Boolean> f) {
        for (ServerLevel l : server.m_129785_()) if (!f.apply(l)) return false;
        return true;
    }

    /**
     * Renders the entity at the origin with a fresh PoseStack and returns the x scale of the
     * dispatcher's last recorded draw. Because of this, any scaling applied during rendering shows
     * up in the result.
     */
    static float scale(Entity e) {
        EntityRenderDispatcher d = mc.m_91290_();
        d.m_114384_(e, 0, 0, 0, 0, 0, new PoseStack(), null, 15);
        return d.rendered.get(d.rendered.size() - 1).pose().getScale(new Vector3f()).x;
    }

    /**
     * Creates entities until one passes p. Sizes can differ between creations, which is why this
     * loops, and it has no limit, so it never returns if p can't hold.
     */
    static <T extends Entity> T make(EntityType<T> t, Predicate<T> p) {
        while (true) { T e = t.m_20615_(level); if (p.test(e)) return e; }
    }

    @Test // S5: the registered factory opens ConfigScreen; digits only; Save clamps, stores, re-applies caps; empty keeps; Cancel/Esc don't save
    void configScreen() {
        Screen parent = mc.f_91080_;
        List<EditBox> f = openConfig();
        // The fields open showing the current caps: 200 hostile and 10 creature.
        assertEquals(List.of("200", "10"), f.stream().map(EditBox::m_94155_).toList());
        // The letter is refused while typing, so "15a00" becomes 1500. On Save, 1500 clamps to
        // 1000 and 700 clamps to 500, and the config and the category caps both change at once.
        type(f.get(0), "15a00");
        type(f.get(1), "700");
        assertEquals("1500", f.get(0).m_94155_());
        click("保存して閉じる");
        assertSame(parent, mc.f_91080_);
        assertEquals(1000, ModConfig.HOSTILE_MOB_CAP.get());
        assertEquals(500, ModConfig.CREATURE_MOB_CAP.get());
        assertEquals(1000, MobCategory.MONSTER.m_21608_());
        assertEquals(500, MobCategory.CREATURE.m_21608_());
        f = openConfig();
        // An empty box keeps its stored 1000, while the other field still saves and lowers the
        // creature cap back to 10.
        type(f.get(0), "");
        type(f.get(1), "10");
        click("保存して閉じる");
        assertEquals(1000, ModConfig.HOSTILE_MOB_CAP.get());
        assertEquals(10, MobCategory.CREATURE.m_21608_());
        // Cancel, and key 256, each return to the parent without saving, so hostile stays 1000.
        type(openConfig().get(0), "5");
        click("キャンセル");
        type(openConfig().get(0), "5");
        mc.f_91080_.m_7933_(256, 0, 0);
        assertSame(parent, mc.f_91080_);
        assertEquals(1000, ModConfig.HOSTILE_MOB_CAP.get());
        // Saving 200 puts the hostile cap back to its starting value for later tests.
        type(openConfig().get(0), "200");
        click("保存して閉じる");
        assertEquals(200, MobCategory.MONSTER.m_21608_());
    }

    @Test // S6: the settings button sits below the game-mode widget; its screen writes mode/disaster to every level, or to pending without a server
    void settingsButtonAndScreen() {
        WorldScreen ws = new WorldScreen();
        mc.m_91152_(ws);
        AbstractWidget b = widget(s -> s.contains("ナイトメア難易度設定"));
        // Same x and size as the game-mode widget, 24 pixels below it.
        assertArrayEquals(new int[]{100, 98, 150, 20}, new int[]{b.m_252754_(), b.m_252907_(), b.m_5711_(), b.m_93694_()});
        click(b);
        assertInstanceOf(NightmareSettingsScreen.class, mc.f_91080_);
        // HARD is the starting mode and carries the check mark.
        assertTrue(widget(s -> s.contains(NightmareMode.HARD.displayName)).m_6035_().getString().endsWith("✔"));
        click(NightmareMode.EASY.displayName);
        click("災害");
        // The labels show the choice at once, before the server runs the queued rule writes.
        assertTrue(widget(s -> s.contains(NightmareMode.EASY.displayName)).m_6035_().getString().endsWith("✔"));
        assertFalse(widget(s -> s.contains(NightmareMode.HARD.displayName)).m_6035_().getString().endsWith("✔"));
        assertTrue(widget(s -> s.contains("災害")).m_6035_().getString().endsWith("§aON"));
        // One server tick applies the queued rule writes to every level.
        tick(1);
        assertTrue(rule(l -> NightmareMode.get(l) == NightmareMode.EASY && NightmareMode.disastersEnabled(l)));
        // Rendering twice with the mouse on IMPOSSIBLE, with two screen ticks between, must draw
        // exactly one tooltip the first time and a different one the second.
        AbstractWidget imp = widget(s -> s.contains(NightmareMode.IMPOSSIBLE.displayName));
        GuiGraphics g1 = new GuiGraphics(), g2 = new GuiGraphics();
        mc.f_91080_.m_88315_(g1, imp.m_252754_() + 1, imp.m_252907_() + 1, 0);
        mc.f_91080_.m_86600_();
        mc.f_91080_.m_86600_();
        mc.f_91080_.m_88315_(g2, imp.m_252754_() + 1, imp.m_252907_() + 1, 0);
        List<Record> t1 = g1.drawn.stream().filter(GuiGraphics.Tip.class::isInstance).toList();
        assertEquals(1, t1.size());
        assertNotEquals(t1, g2.drawn.stream().filter(GuiGraphics.Tip.class::isInstance).toList());
        click("完了");
        assertSame(ws, mc.f_91080_);
        // With no integrated server, the choices go to NightmareSettings.pendingMode and
        // pendingDisaster instead of to any level. finally restores the server and clears both, so
        // the levels stay EASY after the next tick.
        MinecraftServer s = mc.singleplayerServer;
        mc.singleplayerServer = null;
        try {
            click("ナイトメア難易度設定");
            click(NightmareMode.IMPOSSIBLE.displayName);
            click("災害");
            assertTrue(widget(x -> x.contains(NightmareMode.IMPOSSIBLE.displayName)).m_6035_().getString().endsWith("✔"));
            assertEquals(NightmareMode.IMPOSSIBLE, NightmareSettings.pendingMode);
            assertEquals(Boolean.TRUE, NightmareSettings.pendingDisaster);
        } finally {
            mc.singleplayerServer = s;
            NightmareSettings.pendingMode = null;
            NightmareSettings.pendingDisaster = null;
        }
        tick(1);
        assertTrue(rule(l -> NightmareMode.get(l) == NightmareMode.EASY));
    }

    @Test // S7: the ULTRA HARD button right of the difficulty CycleButton flips the rule on every level, or sends the gamerule command when remote
    void ultraHardToggle() {
        mc.m_91152_(new WorldScreen());
        AbstractWidget b = widget(s -> s.startsWith("§c§lULTRA HARD"));
        assertArrayEquals(new int[]{254, 74, 150, 20}, new int[]{b.m_252754_(), b.m_252907_(), b.m_5711_(), b.m_93694_()});
        // Clicking turns the label ON and, after a tick, sets the rule on every level.
        click(b);
        assertEquals("§c§lULTRA HARD: §aON", b.m_6035_().getString());
        tick(1);
        assertTrue(rule(UltraHardMode::isEnabled));
        // With no integrated server but a local player, each click flips the label and sends a
        // gamerule command over the connection. sentCommands records those commands in order.
        MinecraftServer s = mc.singleplayerServer;
        ClientPacketListener conn = new ClientPacketListener();
        mc.singleplayerServer = null;
        mc.f_91074_ = new LocalPlayer(new ClientLevel(Level.f_46428_), conn);
        try {
            mc.m_91152_(new WorldScreen());
            click("ULTRA HARD");
            assertTrue(widget(x -> x.contains("ULTRA HARD")).m_6035_().getString().endsWith("§aON"));
            click("ULTRA HARD");
            assertTrue(widget(x -> x.contains("ULTRA HARD")).m_6035_().getString().endsWith("§7OFF"));
        } finally {
            mc.singleplayerServer = s;
            mc.f_91074_ = null;
        }
        assertEquals(List.of("gamerule nightmareUltraHard true", "gamerule nightmareUltraHard false"), conn.sentCommands);
    }

    @Test // N2: RenderLivingEvent.Pre scales the pose by stored scale x12 giant phantom, x8 giant spider, x1.4 big, x0.6 small; 1 leaves it
    void sizeRendering() {
        GiantPhantom gp = BelriRa.GIANT_PHANTOM.get().m_20615_(level);
        // The giant phantom's scale is 12 * (1 + 0.15 * m_33172_()), so a value of 2 gives 12 *
        // 1.3 = 15.6.
        assertEquals(12f * (1 + 0.15f * gp.m_33172_()), scale(gp), 1e-4);
        assertEquals(8f, scale(BelriRa.GIANT_SPIDER.get().m_20615_(level)), 1e-4);
        EntityType<SpecialForce> sf = BelriRa.SPECIAL_FORCE.get();
        assertEquals(1.4f, scale(make(sf, MobSpawnModifier::isBigMob)), 1e-4);
        assertEquals(0.6f, scale(make(sf, MobSpawnModifier::isSmallMob)), 1e-4);
        SpecialForce n = make(sf, e -> !MobSpawnModifier.isBigMob(e) && !MobSpawnModifier.isSmallMob(e));
        assertEquals(1f, scale(n), 1e-6);
        // Using Items.f_42502_ on an unscaled soldier grows it to 1.08. The hand is emptied
        // afterwards so later steps hold nothing.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42502_));
        player.m_36157_(n, InteractionHand.MAIN_HAND);
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        assertEquals(1.08f, scale(n), 1e-4);
    }

    @Test // N4: every mod type renders through its registered renderer; the ender eye uses NightmareEnderEyeRenderer; textures exist; TNT swells/flashes
    void renderers() {
        EntityRenderDispatcher d = mc.m_91290_();
        // Every entity type in the mod's namespace is created and rendered once. The last draw's
        // texture must resolve as assets/namespace/path on the classpath. A village soldier must
        // use the file for its own skin variant.
        for (EntityType<?> t : ForgeRegistries.ENTITY_TYPES.getValues()) {
            ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(t);
            if (!key.m_135827_().equals(BelriRa.MOD_ID)) continue;
            Entity e = t.m_20615_(level);
            scale(e);
            ResourceLocation tex = d.rendered.get(d.rendered.size() - 1).texture();
            assertNotNull(getClass().getClassLoader().getResource("assets/" + tex.m_135827_() + "/" + tex.m_135815_()), key + " " + tex);
            if (e instanceof VillageSoldier v) assertTrue(tex.m_135815_().endsWith("village_soldier_" + v.getSkinVariant() + ".png"));
        }
        Entity eye = BelriRa.NIGHTMARE_ENDER_EYE.get().m_20615_(level);
        assertInstanceOf(NightmareEnderEyeRenderer.class, d.m_114382_(eye));
        scale(eye);
        // The eye renders as an item: the item renderer's last recorded stack must be
        // Items.f_42545_.
        assertSame(Items.f_42545_, new EntityRendererProvider.Context(d).m_174025_().rendered.stream().reduce((a, b) -> b).orElseThrow().stack().m_41720_());
        BlockRenderDispatcher blocks = new EntityRendererProvider.Context(d).m_234597_();
        ZombieTnt tnt = BelriRa.ZOMBIE_TNT.get().m_20615_(level);
        float[] sc = new float[3];
        // Fuses of 80, 5 and 0 are checked in turn. At 80 the block draws at scale 1 without
        // overlay OverlayTexture.f_118083_. At 5 it has that overlay and has grown past 1. At 0 it
        // is larger still, but at most 1.3.
        int[] ov = new int[3], fuse = {80, 5, 0};
        for (int i = 0; i < 3; i++) {
            tnt.m_32085_(fuse[i]);
            scale(tnt);
            BlockRenderDispatcher.Rendered r = blocks.rendered.get(blocks.rendered.size() - 1);
            sc[i] = r.pose().getScale(new Vector3f()).x;
            ov[i] = r.overlay();
        }
        assertEquals(1f, sc[0], 1e-5);
        assertTrue(sc[1] > 1f && sc[2] > sc[1] && sc[2] <= 1.3f);
        assertEquals(OverlayTexture.f_118083_, ov[1]);
        assertNotEquals(OverlayTexture.f_118083_, ov[0]);
    }
}
