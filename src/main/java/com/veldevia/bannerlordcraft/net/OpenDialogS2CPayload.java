/*
 * Sends a dialog to the client: the villager id plus a title, lines and options, each as a single
 * string.
 */
package com.veldevia.bannerlordcraft.net;

import com.veldevia.bannerlordcraft.BannerlordCraft;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * lines and options travel as one string each, so any list inside them is packed into and split
 * out of that string by the code on each end.
 */
public record OpenDialogS2CPayload(int villagerId, String title, String lines, String options) implements class_8710 {
    public static final class_8710.class_9154<OpenDialogS2CPayload> ID = new class_8710.class_9154<>(BannerlordCraft.id("open_dialog"));
    public static final class_9139<class_9129, OpenDialogS2CPayload> CODEC = class_9139.method_56905(
            class_9135.field_48550, OpenDialogS2CPayload::villagerId,
            class_9135.field_48554, OpenDialogS2CPayload::title,
            class_9135.field_48554, OpenDialogS2CPayload::lines,
            class_9135.field_48554, OpenDialogS2CPayload::options,
            OpenDialogS2CPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
