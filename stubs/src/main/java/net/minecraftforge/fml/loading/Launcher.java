// Stand-in for Forge's launcher (host): loads the mods declared on the class path, starts the integrated server and the client, then runs console commands.
package net.minecraftforge.fml.loading;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public class Launcher {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;", SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static boolean loaded;
    private static MinecraftServer server;
    private static Minecraft client;

    public static void main(String[] args) throws IOException {
        GuiGraphics g = new GuiGraphics();
        client().f_91080_.m_88315_(g, 0, 0, 0);
        for (Record r : g.drawn) if (r instanceof GuiGraphics.Text t) System.out.printf("[title] %s (#%06X)%n", t.text(), t.color() & 0xFFFFFF);
        ServerLevel overworld = server.m_129783_();
        overworld.dayTime = 13000;
        for (int x = -48; x <= 48; x++) for (int z = -48; z <= 48; z++) overworld.m_7731_(new BlockPos(x, 63, z), Blocks.f_50652_.m_49966_(), 2);
        server.m_6846_().m_11314_().get(0).m_6034_(0.5, 64, 0.5);
        for (int i = 0; i < 400; i++) server.m_5705_(() -> true);
        int shown = printSpawns(overworld, 0);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) if (!line.isBlank()) {
            (line.trim().equals("config") ? openConfig() : runCommand(line.trim())).forEach(System.out::println);
            shown = printSpawns(overworld, shown);
        }
    }

    private static int printSpawns(ServerLevel level, int from) {
        List<Mob> spawns = level.naturalSpawns;
        spawns.subList(from, spawns.size()).forEach(m -> System.out.println("[spawn] " + ForgeRegistries.ENTITY_TYPES.getKey(m.m_6095_()) + " max health " + m.m_21233_()));
        return spawns.size();
    }

    public static synchronized ModList load() {
        if (loaded) return ModList.get();
        loaded = true;
        try {
            // Mods are found only through META-INF/mods.toml files on the class path; there is no
            // mods folder here.
            for (URL toml : Collections.list(Launcher.class.getClassLoader().getResources("META-INF/mods.toml"))) loadModFile(toml);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Each registration and setup event is posted once, in this fixed order, to one mod bus
        // after another on the calling thread.
        ForgeRegistries.inFillOrder().forEach(r -> postModBuses(new RegisterEvent(r)));
        postModBuses(new EntityAttributeCreationEvent());
        postModBuses(new FMLCommonSetupEvent());
        CreativeModeTabs.TABS.forEach((key, tab) -> postModBuses(new BuildCreativeModeTabContentsEvent(tab, key)));
        postModBuses(new EntityRenderersEvent.RegisterRenderers());
        return ModList.get();
    }

    private static void postModBuses(Event event) {
        for (ModContainer c : ModList.get().mods.values()) c.getEventBus().post(event);
    }

    private static void loadModFile(URL toml) throws IOException {
        List<String> declared = new ArrayList<>();
        // No TOML parser is used: the text is split on [[, and only tables that start as mods]]
        // and hold a quoted modId declare a mod.
        for (String table : new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8).split("\\[\\[")) {
            Matcher m = MOD_ID.matcher(table);
            if (table.startsWith("mods]]") && m.find()) declared.add(m.group(1));
        }
        Map<String, String> modClasses = new LinkedHashMap<>();
        List<ClassNode> subscribers = new ArrayList<>();
        // Classes are found by walking the folder two levels above mods.toml, which is the root
        // when the file sits in a jar.
        try (Stream<Path> files = Files.walk(pathOf(toml).getParent().getParent())) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(p)).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                if (node.visibleAnnotations == null) continue;
                for (AnnotationNode a : node.visibleAnnotations) {
                    if (a.desc.equals(MOD)) modClasses.put((String) value(a, "value", null), node.name.replace('/', '.'));
                    if (a.desc.equals(SUBSCRIBER)) subscribers.add(node);
                }
            }
        }
        for (String modId : declared) {
            String cls = modClasses.get(modId);
            if (cls == null) throw new IllegalStateException("Mod " + modId + " declared in " + toml + " has no @Mod class");
            ModContainer container = new ModContainer(modId);
            ModList.get().mods.put(modId, container);
            ModLoadingContext.get().setActiveContainer(container);
            try {
                Class.forName(cls, true, Launcher.class.getClassLoader()).getDeclaredConstructor().newInstance();
                for (ClassNode n : subscribers) subscribe(n, container);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Failed to create mod instance. ModID: " + modId, e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to load mod " + modId, e);
            } finally {
                ModLoadingContext.get().setActiveContainer(null);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void subscribe(ClassNode node, ModContainer container) throws ClassNotFoundException {
        AnnotationNode a = node.visibleAnnotations.stream().filter(x -> x.desc.equals(SUBSCRIBER)).findFirst().orElseThrow();
        List<String[]> dists = (List<String[]>) value(a, "value", null);
        if (!value(a, "modid", container.getModId()).equals(container.getModId())) return;
        // FMLEnvironment.dist is fixed to CLIENT in this stub, so a subscriber whose dist list
        // leaves out CLIENT is skipped; each list entry is an enum descriptor and name pair.
        if (dists != null && dists.stream().noneMatch(d -> d[1].equals(FMLEnvironment.dist.name()))) return;
        Class<?> cls = Class.forName(node.name.replace('/', '.'), true, Launcher.class.getClassLoader());
        String[] bus = (String[]) value(a, "bus", null);
        (bus != null && bus[1].equals("MOD") ? container.getEventBus() : MinecraftForge.EVENT_BUS).register(cls);
    }

    private static Object value(AnnotationNode a, String name, Object fallback) {
        for (int i = 0; a.values != null && i < a.values.size(); i += 2) if (a.values.get(i).equals(name)) return a.values.get(i + 1);
        return fallback;
    }

    private static Path pathOf(URL url) throws IOException {
        URI uri = URI.create(url.toString());
        if (uri.getScheme().equals("jar")) try {
            FileSystems.newFileSystem(uri, Map.of());
        } catch (FileSystemAlreadyExistsException ignored) {}
        return Path.of(uri);
    }

    public static synchronized MinecraftServer server() {
        if (server != null) return server;
        load();
        server = new MinecraftServer();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        ServerLifecycleHooks.handleServerAboutToStart(server);
        server.m_6846_().placeNewPlayer(new ServerPlayer(server, server.m_129783_()));
        ServerLifecycleHooks.handleServerStarted(server);
        server.m_5705_(() -> true);
        return server;
    }

    public static synchronized Minecraft client() {
        if (client != null) return client;
        MinecraftServer s = server();
        client = new Minecraft();
        client.singleplayerServer = s;
        client.m_91152_(new TitleScreen());
        return client;
    }

    public static List<String> openConfig() {
        Minecraft mc = client();
        List<String> out = new ArrayList<>();
        for (String id : ModList.get().mods.keySet()) ConfigScreenHandler.getScreenFactoryFor(id).ifPresent(f -> {
            mc.m_91152_(f.apply(mc, mc.f_91080_));
            mc.f_91080_.m_6702_().forEach(w -> out.add(id + ": " + (w instanceof AbstractWidget a ? a.m_6035_().getString() : w)));
        });
        return out;
    }

    public static List<String> runCommand(String command) {
        MinecraftServer s = server();
        CommandSourceStack console = s.m_129893_();
        List<Component> broadcasts = s.m_6846_().broadcasts;
        Map<ServerPlayer, Integer> seen = new LinkedHashMap<>();
        s.m_6846_().m_11314_().forEach(p -> seen.put(p, p.actionBar.size()));
        int before = broadcasts.size();
        s.m_129892_().m_230957_(console, command);
        // Each command is followed by twenty server ticks, which also tick the client if one
        // exists, before any output is gathered.
        for (int i = 0; i < 20; i++) {
            s.m_5705_(() -> true);
            if (client != null) client.m_91398_();
        }
        List<String> out = new ArrayList<>();
        console.successes.forEach(c -> out.add(c.getString()));
        console.failures.forEach(c -> out.add("! " + c.getString()));
        broadcasts.subList(before, broadcasts.size()).forEach(c -> out.add("[broadcast] " + c.getString()));
        seen.forEach((p, n) -> p.actionBar.subList(n, p.actionBar.size()).forEach(c -> out.add("[action bar] " + p.m_7755_().getString() + ": " + c.getString())));
        return out;
    }
}
