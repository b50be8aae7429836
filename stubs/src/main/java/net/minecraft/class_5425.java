// Stand-in for Minecraft's ServerWorldAccess (intermediary class_5425), for the launcher in stubs/.
package net.minecraft;

/**
 * Declares no methods, unlike Minecraft's.
 */
public interface class_5425 {
}
