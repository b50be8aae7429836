// Stand-in for Minecraft's TexturedModelData (intermediary class_5607), for the launcher in stubs/.
package net.minecraft;

/** A model description with the size of its texture sheet. */
public class class_5607 {
    private final class_5609 data;
    private final int width;
    private final int height;

    private class_5607(class_5609 data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public static class_5607 method_32110(class_5609 data, int width, int height) {
        return new class_5607(data, width, height);
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }

    /** Builds the model's root part. */
    public class_630 createModel() { return data.method_32111().createPart(width, height); }
}
