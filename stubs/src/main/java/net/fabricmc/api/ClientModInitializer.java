// Stand-in for Fabric Loader's ClientModInitializer, for the launcher in stubs/.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
