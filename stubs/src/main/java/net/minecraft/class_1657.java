// Stand-in for Minecraft's PlayerEntity (intermediary class_1657), for the launcher in stubs/.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.OptionalInt;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661(this);
    public int field_7520;
    private boolean creative;
    public class_1707 currentScreenHandler;
    private int nextSyncId = 1;

    protected class_1657(class_1937 world, String name) {
        super(class_1299.PLAYER, world);
        this.name = name;
        this.uuid = offlineUuid(name);
    }

    /** The UUID offline mode gives a name, so a player keeps his things across restarts. */
    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public static class_5132.class_5133 createPlayerAttributes() {
        return class_1309.createLivingAttributes().method_26868(class_5134.field_23721, 1.0).method_26868(class_5134.field_23719, 0.1);
    }

    public String getGameName() { return name; }
    public class_1661 method_31548() { return inventory; }
    public boolean method_7337() { return creative; }
    public void setCreative(boolean creative) { this.creative = creative; }
    public boolean method_64475(int level) { return false; }

    public void method_7316(int levels) { field_7520 = Math.max(0, field_7520 + levels); }

    public void method_7353(class_2561 message, boolean overlay) {}

    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        int syncId = nextSyncId++;
        currentScreenHandler = factory.createMenu(syncId, inventory, this);
        return currentScreenHandler == null ? OptionalInt.empty() : OptionalInt.of(syncId);
    }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960() || !(method_37908() instanceof class_3218 world)) return null;
        class_1542 item = new class_1542(world, method_23317(), getEyeY() - 0.3, method_23321(), stack.method_7972());
        item.method_6982(40);
        world.method_8649(item);
        stack.method_7939(0);
        return item;
    }

    @Override public class_1799 method_6118(class_1304 slot) { return inventory.method_5438(inventory.slotOf(slot)); }
    @Override public void method_5673(class_1304 slot, class_1799 stack) { inventory.method_5447(inventory.slotOf(slot), stack); }

    /** A player in creative mode takes no damage. */
    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        // Minecraft still lets damage that bypasses invulnerability, such as the void, hurt a
        // creative player; here no source does.
        return !creative && super.method_64397(world, source, amount);
    }

    /** A melee hit with the held item, as a left click does. */
    public boolean attack(class_1297 target) {
        if (!(method_37908() instanceof class_3218 world) || !target.method_5805()) return false;
        // Minecraft takes this from the held item's attribute modifiers, with cooldown and
        // critical hits; here a fixed bonus goes by item name, so with base damage 1.0 any sword
        // hits for 6 and any axe for 7.
        float damage = (float) getAttributeValue(class_5134.field_23721);
        String item = String.valueOf(method_6047().method_7909());
        if (item.endsWith("_sword")) damage += 5;
        else if (item.endsWith("_axe")) damage += 6;
        boolean hit = target.method_64397(world, class_1282.playerAttack(this), damage);
        if (target instanceof class_1309 l) setAttacking(l);
        return hit;
    }

    @Override
    public void method_16078(class_3218 world) {
        // There is no keepInventory check here, unlike Minecraft.
        if (creative) return;
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 s = inventory.method_5441(i);
            if (!s.method_7960()) method_5775(world, s);
        }
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("XpLevel", field_7520);
        nbt.method_10556("Creative", creative);
        nbt.method_10569("SelectedSlot", inventory.selectedSlot);
        class_2499 items = new class_2499();
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 s = inventory.method_5438(i);
            if (s.method_7960()) continue;
            class_2487 tag = (class_2487) s.method_57358(null);
            // Slots are saved as raw indexes, with 36 to 40 for armour and offhand, unlike
            // Minecraft, which saves byte slots with 100 to 103 for armour and -106 for the
            // offhand.
            tag.method_10569("Slot", i);
            items.add(tag);
        }
        nbt.method_10566("Inventory", items);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        field_7520 = nbt.method_10550("XpLevel");
        creative = nbt.method_10577("Creative");
        inventory.selectedSlot = nbt.method_10550("SelectedSlot");
        class_2499 items = nbt.method_10554("Inventory", class_2520.COMPOUND);
        for (int i = 0; i < items.size(); i++) {
            class_2487 tag = items.method_10602(i);
            int slot = tag.method_10550("Slot");
            class_1799.method_57360(null, tag).ifPresent(s -> inventory.method_5447(slot, s));
        }
    }
}
