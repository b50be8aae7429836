// Stand-in for Minecraft's GenericContainerScreen (intermediary class_476), for the launcher in stubs/.
package net.minecraft;

/**
 * The screen of a chest-like container: the handler's slots (the container's rows of 9, then the
 * player's 36) in a 176-pixel-wide window centred on the screen.
 */
public class class_476 extends class_437 {
    private final class_1707 handler;
    private final class_1661 playerInventory;
    protected final int backgroundWidth = 176;
    protected final int backgroundHeight;
    protected int x;
    protected int y;

    public class_476(class_1707 handler, class_1661 playerInventory, class_2561 title) {
        super(title);
        this.handler = handler;
        this.playerInventory = playerInventory;
        this.backgroundHeight = 114 + handler.getRows() * 18;
    }

    public class_1707 getScreenHandler() { return handler; }

    @Override
    protected void method_25426() {
        this.x = (field_22789 - backgroundWidth) / 2;
        this.y = (field_22790 - backgroundHeight) / 2;
    }

    /** Moves the stack of slot FROM to slot TO, as dragging it with the mouse does. */
    public void moveStack(int from, int to) {
        handler.moveStack(from, to);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Fills a flat grey box where Minecraft draws the container's texture.
        context.method_25294(x, y, x + backgroundWidth, y + backgroundHeight, 0xFFC6C6C6);
        context.method_25303(field_22793, field_22785.getString(), x + 8, y + 6, 0x404040);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /** Closing the screen closes the handler on the player's side too. */
    @Override
    public void removed() {
        class_1657 owner = null;
        if (field_22787 != null && field_22787.field_1724 != null) owner = field_22787.field_1724.getServerPlayer();
        if (owner != null && owner.currentScreenHandler == handler) owner.currentScreenHandler = null;
    }
}
