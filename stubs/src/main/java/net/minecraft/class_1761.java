// Stand-in for Minecraft's ItemGroup (intermediary class_1761), for the launcher in stubs/.
package net.minecraft;

public class class_1761 {
}
