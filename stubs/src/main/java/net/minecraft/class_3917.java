// Stand-in for Minecraft's ScreenHandlerType (intermediary class_3917), for the launcher in stubs/.
package net.minecraft;

public final class class_3917 {
    public static final class_3917 field_18664 = new class_3917(1);
    public static final class_3917 field_17326 = new class_3917(3);
    public static final class_3917 field_17327 = new class_3917(6);

    private final int rows;

    private class_3917(int rows) { this.rows = rows; }

    public int getRows() { return rows; }
}
