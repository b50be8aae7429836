/*
 * Carries a villager id and an action string from client to server; it has the same shape as
 * CitizenActionC2SPayload but its own "dialog_action" ID, so the two are told apart.
 */
package com.veldevia.bannerlordcraft.net;

import com.veldevia.bannerlordcraft.BannerlordCraft;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record DialogActionC2SPayload(int villagerId, String action) implements class_8710 {
    public static final class_8710.class_9154<DialogActionC2SPayload> ID = new class_8710.class_9154<>(BannerlordCraft.id("dialog_action"));
    /**
     * Pair order matches the record components, the int first and then the String.
     */
    public static final class_9139<class_9129, DialogActionC2SPayload> CODEC = class_9139.method_56435(
            class_9135.field_48550, DialogActionC2SPayload::villagerId,
            class_9135.field_48554, DialogActionC2SPayload::action,
            DialogActionC2SPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
