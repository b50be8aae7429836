// Stand-in for Minecraft's Position (intermediary class_2374), for the launcher in stubs/.
package net.minecraft;

public interface class_2374 {
    double x();
    double y();
    double z();
}
