// Stand-in for Minecraft's ClientWorld: shows the server world's blocks and entities (the same objects) (intermediary class_638), for the launcher in stubs/.
package net.minecraft;

public class class_638 extends class_1937 {
    /**
     * Shares the server world's store; Minecraft's client world is a separate copy.
     */
    public class_638(class_3218 server) { super(server.getStore(), true); }
}
