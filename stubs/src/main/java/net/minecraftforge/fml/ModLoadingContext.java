// Stand-in for Forge's ModLoadingContext (host): acts on the mod being constructed.
package net.minecraftforge.fml;

import java.util.function.Supplier;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private ModContainer activeContainer;

    public static ModLoadingContext get() { return INSTANCE; }
    public ModContainer getActiveContainer() { return activeContainer; }
    public void setActiveContainer(ModContainer container) { activeContainer = container; }
    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) { activeContainer.registerExtensionPoint(point, extension); }
    /**
     * This stub only stores the spec under its type; Forge builds a file-backed ModConfig instead.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) { activeContainer.configs.put(type, spec); }
}
