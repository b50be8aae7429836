// Stand-in for Minecraft's Chunk: every chunk of the stand-in world counts as loaded (intermediary class_2791), for the launcher in stubs/.
package net.minecraft;

public class class_2791 {
    private final int chunkX, chunkZ;

    public class_2791(int chunkX, int chunkZ) {
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    public int getChunkX() { return chunkX; }
    public int getChunkZ() { return chunkZ; }
}
