/*
 * Keeps every village's stock in one static map keyed by village UUID and writes the whole map to
 * a single NBT file in the world folder. of hands out the live inventory, creating it on first
 * request and resizing it to match the village level. save serializes all entries, and load
 * replaces the map from disk. load clears the map, so inventories created by of before it runs are
 * dropped.
 */
package com.veldevia.bannerlordcraft.village;

import com.veldevia.bannerlordcraft.BannerlordCraft;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_5218;
import net.minecraft.class_5455;
import net.minecraft.server.MinecraftServer;

/**
 * Köy depoları (büyük paylaşımlı depo) diske yazılır.
 * BannerlordCraft'in kendi NBT dosyası olarak dünya klasörü altına kaydedilir.
 */
public class VillageStorage {

    private static final Map<UUID, VillageInventory> INVENTORIES = new HashMap<>();

    public static VillageInventory of(Village village) {
        VillageInventory inv = INVENTORIES.computeIfAbsent(village.getId(),
                id -> new VillageInventory(VillageUpgrade.inventorySize(village.getLevel())));
        // This check runs on every call, so a level change takes effect here. At level 3 the
        // expected size is 162, so a 108-slot inventory is resized.
        int expected = VillageUpgrade.inventorySize(village.getLevel());
        if (inv.method_5439() != expected) {
            inv.resize(expected);
        }
        return inv;
    }

    public static void remove(UUID villageId) {
        INVENTORIES.remove(villageId);
    }

    public static void save(MinecraftServer server) {
        try {
            class_5455.class_6890 registries = server.method_30611();
            class_2487 root = new class_2487();
            // Only non-empty slots are written, each with its index. Size is stored separately so
            // that empty trailing slots still count toward the length on reload.
            for (Map.Entry<UUID, VillageInventory> entry : INVENTORIES.entrySet()) {
                VillageInventory inv = entry.getValue();
                class_2499 list = new class_2499();
                for (int i = 0; i < inv.method_5439(); i++) {
                    class_1799 stack = inv.method_5438(i);
                    if (stack.method_7960()) continue;
                    class_2487 slotTag = new class_2487();
                    slotTag.method_10569("Slot", i);
                    slotTag.method_10566("Item", stack.method_57358(registries));
                    list.add(slotTag);
                }
                class_2487 villageTag = new class_2487();
                villageTag.method_10569("Size", inv.method_5439());
                villageTag.method_10566("Items", list);
                root.method_10566(entry.getKey().toString(), villageTag);
            }
            Path path = filePath(server);
            Files.createDirectories(path.getParent());
            class_2507.method_10630(root, path);
        } catch (Throwable t) {
            BannerlordCraft.LOGGER.error("Köy depolari kaydedilemedi", t);
        }
    }

    public static void load(MinecraftServer server) {
        // The map is cleared even when no file exists, so a world without the file starts with no
        // stored inventories.
        INVENTORIES.clear();
        try {
            Path path = filePath(server);
            if (!Files.exists(path)) {
                return;
            }
            class_2487 root = class_2507.method_10633(path);
            if (root == null) {
                return;
            }
            class_5455.class_6890 registries = server.method_30611();
            for (String key : root.method_10541()) {
                UUID id;
                try {
                    // Keys that are not UUIDs are skipped instead of failing the whole load.
                    id = UUID.fromString(key);
                } catch (IllegalArgumentException ignored) {
                    continue;
                }
                class_2487 villageTag = root.method_10562(key);
                // A stored size below one page, such as 0, is raised to 54 slots, so every loaded
                // inventory has at least one page.
                int size = Math.max(VillageUpgrade.PAGE_SIZE, villageTag.method_10550("Size"));
                VillageInventory inv = new VillageInventory(size);
                class_2499 list = villageTag.method_10554("Items", 10);
                for (int i = 0; i < list.size(); i++) {
                    class_2487 slotTag = list.method_10602(i);
                    int slot = slotTag.method_10550("Slot");
                    Optional<class_1799> stack = class_1799.method_57360(registries,
                            slotTag.method_10562("Item"));
                    // Entries whose item fails to decode, or whose slot falls outside the loaded
                    // size, are dropped.
                    if (stack.isPresent() && slot >= 0 && slot < inv.method_5439()) {
                        inv.method_5447(slot, stack.get());
                    }
                }
                inv.clearDirty();
                INVENTORIES.put(id, inv);
            }
            BannerlordCraft.LOGGER.info("[BannerlordCraft] {} koy deposu yuklendi.", INVENTORIES.size());
        } catch (Throwable t) {
            // Villages put into the map before the failure stay loaded, and later ones stay
            // absent.
            BannerlordCraft.LOGGER.error("Köy depolari okunamadi", t);
            // The unreadable file is kept aside, so the next save does not overwrite it.
            filePath(server).toFile().renameTo(Path.of(filePath(server) + ".bad").toFile());
        }
    }

    private static Path filePath(MinecraftServer server) {
        // save, load and the .bad rename all use this one path, directly in the folder the server
        // returns for class_5218.field_24188.
        return server.method_27050(class_5218.field_24188).resolve("bannerlordcraft_village_storage.nbt");
    }
}
