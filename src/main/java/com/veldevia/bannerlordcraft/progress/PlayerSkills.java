/*
 * Keeps five integer skill levels on each player as persistent attachments and turns them into
 * attribute modifiers. Each Skill gets its own attachment when the class loads. get, set and the
 * join, copy and respawn hooks read or write those attachments, and set, join and respawn each end
 * in apply, which rebuilds the modifiers from the stored levels. encode and decode convert the
 * levels to a comma-separated id:level string and back.
 */
package com.veldevia.bannerlordcraft.progress;

import com.veldevia.bannerlordcraft.BannerlordCraft;
import com.veldevia.bannerlordcraft.ModConfig;
import com.mojang.serialization.Codec;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_6880;

/** Skill levels stored on the player; 5 skills, kept across death. */
public class PlayerSkills {

    public enum Skill {
        LEADERSHIP("leadership", "Liderlik", "Parti boyutu +2"),
        VIGOR("vigor", "Dayaniklilik", "Maksimum can +2"),
        MIGHT("might", "Kuvvet", "Yakın dövüş hasarı +0.5"),
        ENDURANCE("endurance", "Zırh Ustaligi", "Zırh +1"),
        ATHLETICS("athletics", "Atletizm", "Hareket hizi +%2");

        private final String id;
        private final String displayName;
        private final String description;

        Skill(String id, String displayName, String description) {
            this.id = id;
            this.displayName = displayName;
            this.description = description;
        }

        public String getId() { return id; }
        public String getDisplayName() { return displayName; }
        public String getDescription() { return description; }

        /**
         * Linear search by id. An unknown or null id yields LEADERSHIP, so callers never get null
         * but cannot tell a miss from a real match.
         */
        public static Skill byId(String id) {
            for (Skill skill : values()) {
                if (skill.id.equals(id)) {
                    return skill;
                }
            }
            return LEADERSHIP;
        }
    }

    private static final Map<Skill, AttachmentType<Integer>> TYPES =
            new EnumMap<>(Skill.class);

    static {
        // Runs once at class load: each skill gets an integer attachment that is saved with the
        // player and copied on death, under skill_ plus the skill id, e.g. skill_vigor.
        for (Skill skill : Skill.values()) {
            TYPES.put(skill, AttachmentRegistry.<Integer>builder()
                    .persistent(Codec.INT)
                    .copyOnDeath()
                    .buildAndRegister(BannerlordCraft.id("skill_" + skill.getId())));
        }
    }

    public static void init() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                apply(handler.method_32311()));

        // Copies only positive levels to the new player object. Zeros are skipped because get
        // already returns 0 when the attachment is missing.
        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
            for (Skill skill : Skill.values()) {
                int value = get(oldPlayer, skill);
                if (value > 0) {
                    newPlayer.setAttached(TYPES.get(skill), value);
                }
            }
        });
        // Rebuilds the modifiers on the new player object from the levels copied above.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> apply(newPlayer));
    }

    public static int get(class_1657 player, Skill skill) {
        Integer value = player.getAttachedOrElse(TYPES.get(skill), 0);
        return value == null ? 0 : value;
    }

    public static void set(class_1657 player, Skill skill, int level) {
        // Negative levels are stored as 0, with no upper clamp against maxLevel here. apply runs
        // at once, so the new level takes effect immediately.
        player.setAttached(TYPES.get(skill), Math.max(0, level));
        apply(player);
    }

    public static int maxLevel() {
        // Never below 1, so a config value of 0 or less still allows one level.
        return Math.max(1, ModConfig.get().skillMaxLevel);
    }

    /** Leveling cost grows with the current level. */
    public static int costFor(int currentLevel) {
        // Level 0 costs 2, level 1 costs 4, level 5 costs 12.
        return 2 + currentLevel * 2;
    }

    public static String encode(class_1657 player) {
        StringBuilder sb = new StringBuilder();
        for (Skill skill : Skill.values()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            // Writes every skill in enum order, zeros included, e.g.
            // leadership:0,vigor:2,might:0,endurance:1,athletics:3.
            sb.append(skill.getId()).append(':').append(get(player, skill));
        }
        return sb.toString();
    }

    public static Map<Skill, Integer> decode(String encoded) {
        Map<Skill, Integer> map = new HashMap<>();
        for (Skill skill : Skill.values()) {
            map.put(skill, 0);
        }
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        // Parts without exactly one colon, or with a non-integer level, are skipped. An unknown id
        // lands on LEADERSHIP through byId, and a later duplicate overwrites an earlier one.
        for (String part : encoded.split(",")) {
            String[] kv = part.split(":");
            if (kv.length == 2) {
                try {
                    map.put(Skill.byId(kv[0]), Integer.parseInt(kv[1]));
                } catch (NumberFormatException ignored) {
                    // corrupted entry: skip safely
                }
            }
        }
        return map;
    }

    /** Applies current skill levels as attribute bonuses (idempotent). */
    public static void apply(class_1657 player) {
        // Each bonus is the level times a fixed step: vigor 3 gives 6.0, might 3 gives 1.5,
        // endurance 3 gives 3.0 and athletics 5 gives 0.01.
        modify(player, class_5134.field_23716, "vigor", get(player, Skill.VIGOR) * 2.0);
        modify(player, class_5134.field_23721, "might", get(player, Skill.MIGHT) * 0.5);
        modify(player, class_5134.field_23724, "endurance", get(player, Skill.ENDURANCE) * 1.0);
        modify(player, class_5134.field_23719, "athletics",
                get(player, Skill.ATHLETICS) * 0.002);
        // If method_6032 now exceeds method_6063, it is lowered to method_6063, so a reduced bonus
        // cannot leave the current value above its new bound.
        if (player.method_6032() > player.method_6063()) {
            player.method_6033(player.method_6063());
        }
    }

    private static void modify(class_1657 player, class_6880<class_1320> attribute,
                                String name, double value) {
        class_1324 instance = player.method_5996(attribute);
        if (instance == null) {
            return;
        }
        class_2960 id = BannerlordCraft.id("skill_" + name);
        // The modifier with the same id is removed before a new one is added, so repeated apply
        // calls replace rather than stack. A zero value leaves no modifier at all.
        instance.method_6200(id);
        if (value != 0) {
            instance.method_26837(new class_1322(id, value,
                    class_1322.class_1323.field_6328));
        }
    }
}
