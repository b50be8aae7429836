/*
 * Registers eight key bindings in one category and an END_CLIENT_TICK handler that polls them
 * whenever field_1724 is set. The four order keys go through sendOrder. sendOrder packs
 * ClientArmyState's group index, the order ordinal, a formation index and a target position into
 * an OrderC2SPayload, then records the order's display name. The skill key sends a
 * SkillActionC2SPayload "open". The map key sends a village "sync" request and opens MapScreen.
 * The R key opens OrderScreen without sending anything.
 */
package com.veldevia.bannerlordcraft.client;

import com.veldevia.bannerlordcraft.client.screen.MapScreen;
import com.veldevia.bannerlordcraft.client.screen.OrderScreen;
import com.veldevia.bannerlordcraft.net.OrderC2SPayload;
import com.veldevia.bannerlordcraft.net.SkillActionC2SPayload;
import com.veldevia.bannerlordcraft.net.VillageActionC2SPayload;
import com.veldevia.bannerlordcraft.troop.OrderType;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_3965;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class ModKeybinds {
    private static final String CATEGORY = "key.categories.bannerlordcraft";

    /**
     * These stay null until init assigns them. The tick handler is registered after the
     * assignments, so it never sees them unset.
     */
    public static class_304 openOrderMenu;
    public static class_304 cycleGroup;
    public static class_304 orderCharge;
    public static class_304 orderFollow;
    public static class_304 orderHold;
    public static class_304 orderFallback;
    public static class_304 openSkillMenu;
    public static class_304 openMap;

    public static void init() {
        openOrderMenu = register("key.bannerlordcraft.order_menu", GLFW.GLFW_KEY_R);
        cycleGroup = register("key.bannerlordcraft.cycle_group", GLFW.GLFW_KEY_X);
        orderCharge = register("key.bannerlordcraft.charge", GLFW.GLFW_KEY_V);
        orderFollow = register("key.bannerlordcraft.follow", GLFW.GLFW_KEY_B);
        orderHold = register("key.bannerlordcraft.hold", GLFW.GLFW_KEY_N);
        orderFallback = register("key.bannerlordcraft.fallback", GLFW.GLFW_KEY_M);
        openSkillMenu = register("key.bannerlordcraft.skill_menu", GLFW.GLFW_KEY_K);
        openMap = register("key.bannerlordcraft.map", GLFW.GLFW_KEY_G);

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // No key is handled while field_1724 is null, and sendOrder makes the same check
            // itself.
            if (client.field_1724 == null) return;
            while (openOrderMenu.method_1436()) client.method_1507(new OrderScreen());
            while (cycleGroup.method_1436()) ClientArmyState.cycleGroup();
            while (orderCharge.method_1436()) sendOrder(OrderType.CHARGE);
            while (orderFollow.method_1436()) sendOrder(OrderType.FOLLOW);
            while (orderHold.method_1436()) sendOrder(OrderType.HOLD);
            while (orderFallback.method_1436()) sendOrder(OrderType.FALLBACK);
            // Each while loop runs once per true result from method_1436, so two presses in one
            // tick send two payloads.
            while (openSkillMenu.method_1436()) {
                ClientPlayNetworking.send(new SkillActionC2SPayload("open"));
            }
            while (openMap.method_1436()) {
                // Every opening of the map is preceded by a sync request with an empty id.
                ClientPlayNetworking.send(new VillageActionC2SPayload("", "sync"));
                client.method_1507(new MapScreen());
            }
        });
    }

    private static class_304 register(String translationKey, int key) {
        // All bindings use class_3675.class_307.field_1668 and share CATEGORY. The returned
        // binding is what the tick handler polls.
        return KeyBindingHelper.registerKeyBinding(new class_304(
                translationKey, class_3675.class_307.field_1668, key, CATEGORY));
    }

    /**
     * Every keyboard shortcut sends formation index -1.
     */
    public static void sendOrder(OrderType order) { sendOrder(order, -1); }

    /** Emri secili gruba gonderir; HOLD'da bakilan blogun ustu hedef olur,
     *  yoksa oyuncunun konumu. */
    public static void sendOrder(OrderType order, int formationIndex) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;
        // The default target is the block position of field_1724. For HOLD with a block hit, the
        // block from method_10084() of the hit block is used instead, so a hit at (10,64,5)
        // targets (10,65,5).
        class_2338 target = client.field_1724.method_24515();
        class_239 hit = client.field_1765;
        if (order == OrderType.HOLD && hit instanceof class_3965 blockHit) {
            target = blockHit.method_17777().method_10084();
        }
        // The group (-1 for all) and the order are sent as ordinals, so the client and server must
        // agree on the order of the TroopClass and OrderType constants.
        ClientPlayNetworking.send(new OrderC2SPayload(
                ClientArmyState.groupIndex(),
                order.ordinal(),
                formationIndex,
                target.method_10263(), target.method_10264(), target.method_10260()));
        // The label changes as soon as the payload is sent, without waiting for any reply.
        ClientArmyState.setLastOrderText(order.getDisplayName());
    }
}
