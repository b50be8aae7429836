// Stand-in for Minecraft's SyncedClientOptions (intermediary class_8791), for the launcher in stubs/.
package net.minecraft;

public record class_8791(String comp_1951) {
}
