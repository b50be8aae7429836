/*
 * Carries one skill menu action string from client to server, where
 * ServerNetworking.handleSkillAction dispatches on it.
 */
package com.veldevia.bannerlordcraft.net;

import com.veldevia.bannerlordcraft.BannerlordCraft;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Skill menu actions: "buy:<skillId>", "reset", "cheats". */
public record SkillActionC2SPayload(String action) implements class_8710 {
    public static final class_8710.class_9154<SkillActionC2SPayload> ID = new class_8710.class_9154<>(BannerlordCraft.id("skill_action"));
    /**
     * Encodes the record as its single string field; decoding rebuilds it through the record
     * constructor.
     */
    public static final class_9139<class_9129, SkillActionC2SPayload> CODEC =
            class_9139.method_56434(class_9135.field_48554, SkillActionC2SPayload::action, SkillActionC2SPayload::new);

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
