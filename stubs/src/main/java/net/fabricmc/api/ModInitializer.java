// Stand-in for Fabric Loader's ModInitializer, for the launcher in stubs/.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
