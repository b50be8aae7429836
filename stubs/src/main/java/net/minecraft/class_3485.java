// Stand-in for Minecraft's StructureTemplateManager: finds no template, as no vanilla data is here (intermediary class_3485), for the launcher in stubs/.
package net.minecraft;

import java.util.Optional;

public class class_3485 {
    public Optional<class_3499> method_15094(class_2960 id) { return Optional.empty(); }
}
