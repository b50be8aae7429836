/*
 * Sends skill menu data from server to client: a skills string, an int levels, a cheats flag, and
 * the party size with its cap.
 */
package com.veldevia.bannerlordcraft.net;

import com.veldevia.bannerlordcraft.BannerlordCraft;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record OpenSkillMenuS2CPayload(String skills, int levels, boolean cheats, int partySize, int maxParty)
        implements class_8710 {
    public static final class_8710.class_9154<OpenSkillMenuS2CPayload> ID =
            new class_8710.class_9154<>(BannerlordCraft.id("open_skill_menu"));
    /**
     * method_56906 takes five pairs here. cheats is the only boolean in these payloads and goes
     * through field_48547, while the ints go through field_48550.
     */
    public static final class_9139<class_9129, OpenSkillMenuS2CPayload> CODEC =
            class_9139.method_56906(
                    class_9135.field_48554, OpenSkillMenuS2CPayload::skills,
                    class_9135.field_48550, OpenSkillMenuS2CPayload::levels,
                    class_9135.field_48547, OpenSkillMenuS2CPayload::cheats,
                    class_9135.field_48550, OpenSkillMenuS2CPayload::partySize,
                    class_9135.field_48550, OpenSkillMenuS2CPayload::maxParty,
                    OpenSkillMenuS2CPayload::new);
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
