// Stand-in for Minecraft's ParticleEffect (intermediary class_2394), for the launcher in stubs/.
package net.minecraft;

public interface class_2394 {
}
