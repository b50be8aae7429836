/*
 * Places a new citizen above the clicked block, on the server only. The player must own the
 * nearest village within 96 blocks, and that village must have room. The checks run in that order,
 * and the owner and capacity rejections each send a message and return the failure result. The egg
 * is used up only after CitizenEntity.spawn returns a non-null citizen.
 */
package com.veldevia.bannerlordcraft.item;

import com.veldevia.bannerlordcraft.entity.CitizenEntity;
import com.veldevia.bannerlordcraft.i18n.Lang;
import com.veldevia.bannerlordcraft.village.Village;
import com.veldevia.bannerlordcraft.village.VillageCapacity;
import com.veldevia.bannerlordcraft.village.VillageManager;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

/** Oyuncunun kendi koyune, tiklanan blogun ustune yeni bir vatandas yerlestirir. */
public class CitizenEggItem extends class_1792 {

    public CitizenEggItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        // On the client side, or with no player, this returns the success result without doing
        // anything and leaves all the work to the server.
        if (!(world instanceof class_3218 sw) || context.method_8036() == null) return class_1269.field_5812;

        class_2338 spawnPos = context.method_8037().method_10084();
        Village village = VillageManager.nearest(sw, spawnPos, 96.0);
        if (village == null || !village.isOwner(context.method_8036().method_5667())) {
            context.method_8036().method_7353(class_2561.method_43470("\u00a7cVatandasi sadece kendi k\u00f6y\u00fcnde yerlestirebilirsin."), false);
            return class_1269.field_5814;
        }
        // Koy kapasitesi doluysa yeni vatandas yerlestirilmez.
        if (!VillageCapacity.hasRoom(sw, village)) {
            Lang.msg(context.method_8036(), "\u00a7c" + village.getName() + " k\u00f6y\u00fcn\u00fcn kapasitesi dolu ("
                    + VillageCapacity.describe(sw, village) + "). Yeni yatak koyarak kapasiteyi artt\u0131r.", false);
            return class_1269.field_5814;
        }

        CitizenEntity citizen = CitizenEntity.spawn(sw, village, spawnPos);
        // A null spawn counts as failure and leaves the item stack untouched.
        if (citizen == null) {
            return class_1269.field_5814;
        }
        // The stack shrinks by one unless method_7337 is true for the player.
        if (!context.method_8036().method_7337()) context.method_8041().method_7934(1);
        Lang.msg(context.method_8036(), "\u00a7a" + village.getName() + " k\u00f6y\u00fcne yeni bir vatanda\u015f kat\u0131ld\u0131 ("
                + VillageCapacity.describe(sw, village) + "). Meslek vermek i\u00e7in sa\u011f t\u0131kla.", false);
        return class_1269.field_5812;
    }
}
