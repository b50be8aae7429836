// Stand-in for Minecraft's Screen (intermediary class_437), for the launcher in stubs/.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

/**
 * A screen: a title, a GUI size, and its widgets (every child of a stand-in screen is a
 * ClickableWidget, which both draws and takes input). Mouse input goes to the widget under the
 * mouse, keys to the focused widget.
 */
public abstract class class_437 implements class_364, class_4068 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_339> children = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 getTitle() { return field_22785; }
    public class_310 getClient() { return field_22787; }

    /** The screen's widgets in the order they were added (a live list). */
    public List<class_339> getChildren() { return children; }

    /** Opens the screen at a GUI size: sets its fields, builds its widgets, then AFTER_INIT. */
    public void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_37067();
        focused = null;
        method_25426();
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }

    /** Builds the screen's widgets. */
    protected void method_25426() {}

    /** Called when the screen stops being shown. */
    public void removed() {}

    public <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public void method_37067() {
        children.clear();
    }

    public void method_41843() {
        method_37067();
        setFocusedElement(null);
        method_25426();
    }

    public void method_48265(class_364 element) {
        setFocusedElement(element);
    }

    public class_364 getFocused() { return focused; }

    public void setFocusedElement(class_364 element) {
        if (focused != null) focused.setFocused(false);
        focused = element;
        if (element != null) element.setFocused(true);
    }

    /** Draws the background, then the widgets. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (int i = 0; i < children.size(); i++) children.get(i).method_25394(context, mouseX, mouseY, delta);
    }

    /** Darkens the whole screen behind what is drawn next. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    public boolean method_25421() { return true; }

    /** Closes this screen; one already replaced (a server reply arrives at once here) stays replaced. */
    public void method_25419() {
        // Does nothing unless this screen is the open one; Screen's close always sets the client's
        // screen to null.
        if (field_22787 != null && field_22787.field_1755 == this) field_22787.method_1507(null);
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) { return true; }

    /** The widget under the mouse that takes the click gets it, and the focus. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 child : List.copyOf(children)) {
            if (child.isMouseOver(mouseX, mouseY) && child.method_25402(mouseX, mouseY, button)) {
                if (children.contains(child)) setFocusedElement(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (class_339 child : List.copyOf(children)) {
            if (child.isMouseOver(mouseX, mouseY) && child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) return true;
        }
        return false;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return focused != null && focused.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    /** Escape (256) closes the screen; other keys go to the focused widget. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape closes even when method_25421 returns false; Screen checks that method before
        // closing.
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }
}
