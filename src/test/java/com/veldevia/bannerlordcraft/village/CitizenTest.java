package com.veldevia.bannerlordcraft.village;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.veldevia.bannerlordcraft.Console;
import com.veldevia.bannerlordcraft.army.ArmyManager;
import com.veldevia.bannerlordcraft.dialog.VillagerDialog;
import com.veldevia.bannerlordcraft.entity.CitizenEntity;

import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3218;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 4-8 and 12: inviting villagers, citizen eggs, the citizen panel, trade, citizen work, textures. */
class CitizenTest {
    @TempDir
    static Path run;
    static Console game;
    static class_3218 world;

    @BeforeAll
    static void start() {
        game = Console.start(run);
        world = game.launcher.server.method_30002();
    }

    static List<CitizenEntity> citizens(Village v) {
        return VillageMenu.citizensOf(world, v);
    }

    /** A villager of the given mood, spawned at x,z (moods are fixed per villager). */
    static int villager(int x, int z, int mood) {
        while (true) {
            int id = Town.spawned(game.run("spawn villager " + x + " 64 " + z));
            if (VillagerDialog.moodOf((class_1646) world.method_8469(id)) == mood) return id;
            world.method_8469(id).method_31472();
        }
    }

    /** Walks up to an entity. */
    static String to(int id) {
        return "tp " + world.method_8469(id).method_23317() + " 64 " + world.method_8469(id).method_23321();
    }

    @Test
    void aVillagerJoinsOnlyWithATownAndAFreeBed() {
        game.run("as Host");
        int stubborn = villager(3, 0, VillagerDialog.MOOD_STUBBORN);
        int paid = villager(3, 1, VillagerDialog.MOOD_PAID);
        String out = game.run("sneakuse " + paid, "click 1", "screen");
        assertTrue(out.contains("Found one of your own first."), out);

        Town.found(game, 0, 0, "Hosts");
        out = game.run("tp 2 64 0", "sneakuse " + paid, "click 1", "screen");
        assertTrue(out.contains("Is there a bed for me in your village?"), out);
        game.run("give minecraft:red_bed");
        out = game.run("hold " + Town.slot(game, "minecraft:red_bed"), "useon 5 63 5", "block 5 64 6");
        assertTrue(out.contains("Block{minecraft:red_bed}{part=head}"), out);

        game.run("tick 200");
        out = game.run(to(stubborn), "sneakuse " + stubborn, "click 1", "click 0", "screen");
        assertTrue(out.contains("I am not leaving this village."), out);
        game.run("give minecraft:emerald 40");
        int price = VillagerDialog.priceOf((class_1646) world.method_8469(paid));
        game.run(to(paid), "sneakuse " + paid, "click 1");
        out = Town.click(game, price + " emeralds, agreed.");
        assertTrue(out.contains("agreed to join your village (" + price + " emeralds paid)"), out);
        assertEquals(40 - price, ArmyManager.countEmeralds(game.launcher.player));
        assertTrue(world.method_8469(paid) == null || world.method_8469(paid).isRemoved());
        out = game.run("tick 15", "inv");
        assertTrue(out.contains("1 bannerlordcraft:citizen_egg"), out);
    }

    @Test
    void aCitizenEggSpawnsACitizenWhileTheTownHasRoom() {
        game.run("as Hatcher");
        Town.found(game, 2000, 0, "Eggton");
        Village v = Town.named("Eggton");
        game.run("give minecraft:red_bed");
        game.run("hold " + Town.slot(game, "minecraft:red_bed"), "useon 2005 63 5", "tick 200");
        game.run("give bannerlordcraft:citizen_egg 2");
        String out = game.run("hold " + Town.slot(game, "bannerlordcraft:citizen_egg"), "useon 2002 63 2");
        assertTrue(out.contains("(3/3)"), out);
        assertEquals(3, citizens(v).size());
        out = game.run("useon 2002 63 2");
        assertTrue(out.contains("kapasitesi dolu (3/3)"), out);
        out = game.run("useon 2300 63 0");
        assertTrue(out.contains("sadece kendi köyünde"), out);
        assertEquals(3, citizens(v).size());
        assertTrue(game.run("inv").contains("1 bannerlordcraft:citizen_egg"));
    }

    @Test
    void theCitizenPanelSetsWorkStaysFollowsTradesAndFires() {
        game.run("as Keeper");
        Town.found(game, 4000, 0, "Panelton");
        Village v = Town.named("Panelton");
        CitizenEntity c = citizens(v).get(0);
        int id = c.method_5628();
        String out = game.run("tp " + c.method_23317() + " 64 " + c.method_23321(), "use " + id, "screen");
        assertTrue(out.contains("[screen] CitizenScreen"), out);
        Town.click(game, "Meslek:");
        Town.click(game, "Oduncu");
        assertEquals(Profession.LUMBERJACK, c.getProfession());
        game.run("use " + id);
        Town.click(game, "Uretim:");
        Town.click(game, "Ladin");
        assertEquals("spruce", c.getVariant());

        // Follow, then stay: it really walks after the player, then keeps its place.
        game.run("use " + id, "click 4", "tp 4010 64 10", "tick 100");
        assertTrue(c.method_5858(game.launcher.player) < 16, "follows: " + c.method_19538());
        game.run("use " + id, "click 3");
        net.minecraft.class_243 at = c.method_19538();
        game.run("tp 4030 64 30", "tick 100");
        assertEquals(1, c.getState());
        assertTrue(c.method_19538().squaredDistanceTo(at) < 9, "stays: " + c.method_19538());
        game.run("tp " + c.method_23317() + " 64 " + c.method_23321(), "use " + id, "click 2");
        assertEquals(0, c.getState());

        // Its 9x3 inventory, prices, taxes.
        game.run("give minecraft:diamond 2", "use " + id, "click 5");
        out = game.run("move 27 0", "screen", "close");
        assertTrue(out.contains("slot 0: 2 minecraft:diamond"), out);
        assertEquals("2 minecraft:diamond", c.getInventory().method_5438(0).toString());
        game.run("use " + id, "click 10", "use " + id, "click 10");
        assertEquals(120, v.getPriceMultiplier());
        game.run("use " + id, "click 8");
        assertEquals(110, v.getPriceMultiplier());
        v.addTreasury(7);
        out = game.run("use " + id, "click 7", "inv");
        assertTrue(out.contains("7 minecraft:emerald"), out);
        assertEquals(0, v.getTreasury());

        // Trade: another player sees its stacks with prices, buys one, is refused the one he cannot pay.
        c.getInventory().method_5447(1, new class_1799(class_1802.field_8713, 10));
        game.run("as Trader", "tp " + c.method_23317() + " 64 " + c.method_23321(), "give minecraft:emerald 8");
        out = game.run("use " + id, "screen");
        assertTrue(out.contains("[screen] TradeScreen"), out);
        assertTrue(out.contains("item.minecraft.diamond x2  14 zümrüt"), out);
        assertTrue(out.contains("item.minecraft.coal x10  5 zümrüt"), out);
        out = game.run("click 0");
        assertTrue(out.contains("You do not have enough emeralds (14 required)."), out);
        out = game.run("click 1", "inv");
        assertTrue(out.contains("10 minecraft:coal") && out.contains("3 minecraft:emerald"), out);
        assertEquals(5, v.getTreasury());
        assertTrue(c.getInventory().method_5438(1).method_7960());

        // Fire: the citizen leaves and drops what it carried.
        game.run("as Keeper", "tp " + c.method_23317() + " 64 " + c.method_23321(), "use " + id, "click 6");
        assertTrue(c.isRemoved());
        assertEquals(1, citizens(v).size());
        out = game.run("tick 20", "inv");
        assertTrue(out.contains("2 minecraft:diamond"), out);
    }

    @Test
    void citizensProduceTaxBreedAndBuild() {
        game.run("as Worker");
        Town.found(game, 6000, 0, "Workton");
        Village v = Town.named("Workton");
        game.run("give minecraft:red_bed");
        game.run("hold " + Town.slot(game, "minecraft:red_bed"), "useon 6005 63 5");
        CitizenEntity farmer = citizens(v).get(0);
        CitizenEntity builder = citizens(v).get(1);
        farmer.setProfession(Profession.FARMER);
        builder.setProfession(Profession.BUILDER);
        // The farmer's own inventory is full, so its harvest goes to the town storage.
        for (int i = 0; i < CitizenEntity.INVENTORY_SIZE; i++) farmer.getInventory().method_5447(i, new class_1799(class_1802.field_20391, 64));
        builder.getInventory().method_5447(0, new class_1799(class_1802.field_8583, 32));
        builder.getInventory().method_5447(1, new class_1799(class_1802.field_8687, 2));
        String out = game.run("tick 2400");
        assertFalse(VillageStorage.of(v).method_5442(), "the harvest went to storage");
        assertTrue(v.getTreasury() >= 2, "tax: " + v.getTreasury());
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("a new house was built: (-?\\d+), (-?\\d+), (-?\\d+)").matcher(out);
        assertTrue(m.find(), out);
        int x = Integer.parseInt(m.group(1)), y = Integer.parseInt(m.group(2)), z = Integer.parseInt(m.group(3));
        out = game.run("block " + x + " " + y + " " + z, "block " + (x + 1) + " " + (y - 1) + " " + (z + 1),
                "block " + (x + 1) + " " + y + " " + (z + 4), "block " + (x + 3) + " " + (y + 1) + " " + 5);
        assertTrue(out.contains("oak_log") && out.contains("oak_planks") && out.contains("crafting_table"), out);
        assertTrue(builder.getInventory().method_5442(), "wood and emeralds used");

        // Two citizens with bread near each other breed while a bed is free.
        farmer.getInventory().method_5448();
        farmer.getInventory().method_5447(0, new class_1799(class_1802.field_8229, 3));
        builder.getInventory().method_5447(0, new class_1799(class_1802.field_8229, 3));
        builder.method_24203(farmer.method_23317(), farmer.method_23318(), farmer.method_23321() + 1);
        farmer.setState(1);
        builder.setState(1);
        out = game.run("tick 6000");
        assertTrue(out.contains("a new citizen was born (3/3)"), out);
        assertEquals(3, citizens(v).size());
    }

    @Test
    void eachProfessionHasItsTexture() {
        game.run("as Painter");
        Town.found(game, 8000, 0, "Skinton");
        CitizenEntity c = citizens(Town.named("Skinton")).get(0);
        String out = game.run("render " + c.method_5628());
        assertTrue(out.contains("texture bannerlordcraft:textures/entity/citizen/none.png (found)"), out);
        for (Profession p : Profession.values()) {
            c.setProfession(p);
            out = game.run("render " + c.method_5628());
            assertTrue(out.contains("citizen/" + p.getId() + ".png (found)"), out);
        }
        assertNotNull(getClass().getResource("/assets/bannerlordcraft/textures/entity/citizen/miner.png"));
    }
}
