package com.veldevia.bannerlordcraft.army;

import com.veldevia.bannerlordcraft.Console;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;
import com.veldevia.bannerlordcraft.recruit.RecruitPool;
import com.veldevia.bannerlordcraft.troop.TroopType;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_3222;

/** Steps the army tests share: a player on his own spot, a notable villager, recruiting from him. */
final class Army {
    private Army() {}

    /** The last "id N" the output printed. */
    static int id(String out) {
        // Keeps the last match, so output with several ids gives the newest. Gives -1 when there
        // is none.
        Matcher m = Pattern.compile("id (\\d+)").matcher(out);
        int id = -1;
        while (m.find()) id = Integer.parseInt(m.group(1));
        return id;
    }

    static class_1297 entity(Console game, int id) {
        return game.launcher.server.method_30002().method_8469(id);
    }

    /** Acts as the player NAME, standing at x 64 0. */
    static void player(Console game, String name, int x) {
        // Each test uses its own x, so soldiers and villagers from other tests stay out of range.
        game.run("as " + name, "tp " + x + " 64 0");
    }

    /** Spawns villagers beside the player until one is a notable; returns its id. */
    static int notable(Console game) {
        // Truncates the player's x to a whole block.
        int x = (int) game.launcher.player.method_23317();
        // There is no upper bound: it loops until a notable appears, moving one block along z for
        // each new villager.
        for (int z = 0; ; z++) {
            int id = id(game.run("spawn villager " + (x + 2) + " 64 " + z));
            if (RecruitPool.isNotable((class_1646) entity(game, id))) return id;
        }
    }

    /** An owned soldier of the type beside the player, spawned as recruiting spawns it. */
    static SoldierEntity soldier(Console game, TroopType type) {
        class_3222 p = game.launcher.player;
        SoldierEntity s = SoldierEntity.spawn(p.method_51469(), type, p, p.method_19538().method_1031(1, 0, 1),
                ArmyManager.soldiersOf(p, type.getTroopClass()).size());
        // Runs after the spawn, once the new soldier exists.
        ArmyManager.reindex(p);
        return s;
    }

    static List<SoldierEntity> soldiers(Console game) {
        return ArmyManager.soldiersOf(game.launcher.player);
    }
}
