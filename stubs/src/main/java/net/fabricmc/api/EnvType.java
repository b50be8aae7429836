// Stand-in for Fabric Loader's EnvType, for the launcher in stubs/.
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
