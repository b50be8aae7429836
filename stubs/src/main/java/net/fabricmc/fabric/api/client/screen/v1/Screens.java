// Stand-in for Fabric API's Screens, for the launcher in stubs/.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.List;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_437;

public final class Screens {
    private Screens() {}

    /** The screen's own live list of widgets: a widget added to it is on the screen. */
    public static List<class_339> getButtons(class_437 screen) {
        return screen.getChildren();
    }

    public static class_310 getClient(class_437 screen) {
        return screen.getClient();
    }
}
