/*
 * A static client holder for the troop group that orders are aimed at and for the label of the
 * last order sent. ModKeybinds.sendOrder reads groupIndex into each OrderC2SPayload and then
 * stores the order's display name here.
 */
package com.veldevia.bannerlordcraft.client;

import com.veldevia.bannerlordcraft.troop.TroopClass;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class ClientArmyState {
    /** null = birleşik (tüm birlikler) emir verir. */
    @Nullable
    private static TroopClass selectedGroup = null;
    /**
     * Shows "-" until the first order is sent.
     */
    private static String lastOrderText = "-";

    @Nullable
    public static TroopClass getSelectedGroup() {
        return selectedGroup;
    }

    public static void setSelectedGroup(@Nullable TroopClass group) {
        selectedGroup = group;
    }

    /** Sirayla dovr edir: tum -> TroopClass sirasiyla her grup -> tum. */
    public static void cycleGroup() {
        // From null (all troops) the cycle always goes to INFANTRY, then advances by ordinal.
        // After the last constant it goes back to null.
        if (selectedGroup == null) {
            selectedGroup = TroopClass.INFANTRY;
            return;
        }
        int next = selectedGroup.ordinal() + 1;
        selectedGroup = next >= TroopClass.values().length ? null : TroopClass.values()[next];
    }

    /** Sunucuya gidecek grup: -1 = tum; yoxsa TroopClass ordinal-i. */
    public static int groupIndex() {
        return selectedGroup == null ? -1 : selectedGroup.ordinal();
    }

    public static String groupName() {
        // A null group is labelled "Tum Birlikler", and any other group shows its display name.
        return selectedGroup == null ? "Tum Birlikler" : selectedGroup.getDisplayName();
    }

    public static String getLastOrderText() {
        return lastOrderText;
    }

    public static void setLastOrderText(String text) {
        lastOrderText = text;
    }
}
