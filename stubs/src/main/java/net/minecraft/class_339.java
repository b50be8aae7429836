// Stand-in for Minecraft's ClickableWidget (intermediary class_339), for the launcher in stubs/.
package net.minecraft;

/** A widget with a position, a size and a message; a left click inside it while active clicks it. */
public abstract class class_339 implements class_4068, class_364 {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected class_2561 message;
    public boolean field_22763 = true;
    public boolean visible = true;
    private boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public class_2561 getMessage() { return message; }
    public void setMessage(class_2561 message) { this.message = message; }
    public boolean isActive() { return field_22763; }

    @Override
    public final void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!visible) return;
        class_339 outer = context.beginWidget(this);
        try {
            renderWidget(context, mouseX, mouseY, delta);
        } finally {
            context.beginWidget(outer);
        }
    }

    /** Draws the widget itself. */
    protected abstract void renderWidget(class_332 context, int mouseX, int mouseY, float delta);

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22763 || !visible || button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        // No click sound plays here, unlike ClickableWidget.
        class_310.method_1551().work(() -> onClick(mouseX, mouseY));
        return true;
    }

    /** What a left click on the active widget does. */
    public void onClick(double mouseX, double mouseY) {}

    /** A left click at the widget's centre, as the mouse would give it. */
    public boolean click() {
        return method_25402(x + width / 2.0, y + height / 2.0, 0);
    }

    @Override public void setFocused(boolean focused) { this.focused = focused; }
    @Override public boolean isFocused() { return focused; }
}
