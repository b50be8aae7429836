// Stand-in for Fabric API's HudRenderCallback, for the launcher in stubs/.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;

@FunctionalInterface
public interface HudRenderCallback {
    /** Drawing the HUD, after the game's own. */
    Event<HudRenderCallback> EVENT = Event.create(HudRenderCallback.class,
            ls -> (context, tickDelta) -> { for (HudRenderCallback l : ls) l.onHudRender(context, tickDelta); });

    void onHudRender(class_332 context, float tickDelta);
}
