// Stand-in for Fabric Loader's FabricLoader: the run folder's config dir and the loaded mods, for the launcher in stubs/.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path configDir = Path.of("run", "config");
    private final List<String> modIds = new ArrayList<>();

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getConfigDir() { return configDir; }
    /**
     * Fabric Loader has no such setter.
     */
    public void setConfigDir(Path dir) { this.configDir = dir; }

    /** The ids of the loaded mods, in load order. */
    public List<String> getModIds() { return modIds; }
}
