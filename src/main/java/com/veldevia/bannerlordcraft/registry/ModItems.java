/*
 * Registers three items when the class loads, each made by its own factory from settings that
 * already carry the item's key. Then init adds two of them to two item groups through
 * ItemGroupEvents.
 */
package com.veldevia.bannerlordcraft.registry;

import com.veldevia.bannerlordcraft.BannerlordCraft;
import com.veldevia.bannerlordcraft.item.CitizenEggItem;
import com.veldevia.bannerlordcraft.item.MarkerEggItem;
import com.veldevia.bannerlordcraft.item.VillageBannerItem;

import java.util.function.Function;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class ModItems {

    /**
     * VILLAGE_BANNER uses method_7889(4) while the two eggs use 16, and only this item adds
     * method_24359.
     */
    public static final class_1792 VILLAGE_BANNER =
            register("village_banner", new class_1792.class_1793().method_7889(4).method_24359(), VillageBannerItem::new);

    public static final class_1792 CITIZEN_EGG =
            register("citizen_egg", new class_1792.class_1793().method_7889(16), CitizenEggItem::new);

    public static final class_1792 MARKER_EGG =
            register("marker_egg", new class_1792.class_1793().method_7889(16), MarkerEggItem::new);

    /**
     * The factory gets the settings only after method_63686 has attached the key, so each item is
     * built with the same key that method_39197 registers it under.
     */
    private static class_1792 register(String name, class_1792.class_1793 settings,
            Function<class_1792.class_1793, class_1792> factory) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, BannerlordCraft.id(name));
        return class_2378.method_39197(class_7923.field_41178, key, factory.apply(settings.method_63686(key)));
    }

    public static void init() {
        // Both listeners add the banner before the citizen egg, so the two items show up in the
        // same order in field_40197 and field_41060.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(entries -> {
            entries.method_45421(VILLAGE_BANNER);
            entries.method_45421(CITIZEN_EGG);
        });
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries -> {
            entries.method_45421(VILLAGE_BANNER);
            entries.method_45421(CITIZEN_EGG);
        });
    }
}
