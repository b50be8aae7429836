/*
 * Checks that villagers join a town only when it has room and, for a price or by their mood, a
 * free bed; that citizen eggs add citizens up to capacity and only inside one's own town; that the
 * citizen panel sets work, follows, stays, trades and fires; that citizens farm into storage, pay
 * tax, build and breed; and that each profession's texture is found. The class starts its own game
 * instead of extending Play and uses Town's helpers to found towns and click labels. Each test
 * runs as its own player and founds its town at its own x (0, 2000, 4000, 6000, 8000), so towns
 * and citizens of different tests stay apart.
 */
package com.veldevia.bannerlordcraft.village;

import static com.veldevia.bannerlordcraft.village.Town.click;
import static com.veldevia.bannerlordcraft.village.Town.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.veldevia.bannerlordcraft.Console;
import com.veldevia.bannerlordcraft.army.ArmyManager;
import com.veldevia.bannerlordcraft.dialog.VillagerDialog;
import com.veldevia.bannerlordcraft.entity.CitizenEntity;

import net.minecraft.class_1297;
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
    /**
     * Taken from the server once by start and used to look up entities by id.
     */
    static class_3218 world;

    @BeforeAll
    static void start() {
        game = Console.start(run);
        world = game.launcher.server.method_30002();
    }

    /**
     * The i-th citizen of the town, as listed by VillageMenu.citizensOf.
     */
    static CitizenEntity citizen(Village v, int i) {
        return VillageMenu.citizensOf(world, v).get(i);
    }

    /**
     * A tp command to the entity's x and z at height 64.
     */
    static String to(class_1297 e) {
        return "tp " + e.method_23317() + " 64 " + e.method_23321();
    }

    /** A villager of the given mood (fixed per villager). */
    static class_1646 villager(int mood) {
        // Spawns villagers at 3,64,0 until one has the wanted mood, removing each that does not
        // with method_31472.
        while (true) {
            class_1646 v = (class_1646) world.method_8469(Town.spawned(game.run("spawn villager 3 64 0")));
            if (VillagerDialog.moodOf(v) == mood) return v;
            v.method_31472();
        }
    }

    /**
     * Gives and holds a red bed, places it at the given block, then ticks 200 for it to count.
     */
    static void bed(String at) {
        game.run("give minecraft:red_bed");
        Town.hold(game, "minecraft:red_bed");
        game.run("useon " + at, "tick 200");
    }

    @Test
    void aVillagerJoinsOnlyWithATownAndAFreeBed() {
        class_1646 stubborn = villager(VillagerDialog.MOOD_STUBBORN), paid = villager(VillagerDialog.MOOD_PAID);
        // "Host" has no town yet, so the villager tells him to found one first.
        has(game.run("as Host", "sneakuse " + paid.method_5628(), "click 1", "screen"), "Found one of your own first.");
        Town.found(game, 0, 0, "Hosts");
        // With a town but no bed the villager asks for one; the bed is placed next.
        has(game.run(to(paid), "sneakuse " + paid.method_5628(), "click 1", "screen"), "Is there a bed for me in your village?");
        bed("5 63 5");

        // A stubborn villager refuses to leave whatever is offered.
        has(game.run(to(stubborn), "sneakuse " + stubborn.method_5628(), "click 1", "click 0", "screen"), "I am not leaving this village.");
        // The price is fixed for this villager; paying it from 40 emeralds leaves 40 minus the
        // price, removes the villager and puts a citizen egg in the inventory 15 ticks later.
        int price = VillagerDialog.priceOf(paid);
        game.run("give minecraft:emerald 40", to(paid), "sneakuse " + paid.method_5628(), "click 1");
        has(click(game, price + " emeralds, agreed."), "agreed to join your village (" + price + " emeralds paid)");
        assertEquals(40 - price, ArmyManager.countEmeralds(game.launcher.player));
        assertTrue(paid.isRemoved());
        has(game.run("tick 15", "inv"), "1 bannerlordcraft:citizen_egg");
    }

    @Test
    void aCitizenEggSpawnsACitizenWhileTheTownHasRoom() {
        game.run("as Hatcher");
        Village v = Town.found(game, 2000, 0, "Eggton");
        bed("2005 63 5");
        game.run("give bannerlordcraft:citizen_egg 2");
        Town.hold(game, "bannerlordcraft:citizen_egg");
        // The first egg fills the town to three of three citizens.
        has(game.run("useon 2002 63 2"), "(3/3)");
        // The second use is refused because the town is full, and the one at 2300,0 because it
        // lies outside the player's town; both refusals keep the egg, so one is left.
        has(game.run("useon 2002 63 2"), "kapasitesi dolu (3/3)");
        has(game.run("useon 2300 63 0"), "sadece kendi köyünde");
        assertEquals(3, VillageMenu.citizensOf(world, v).size());
        has(game.run("inv"), "1 bannerlordcraft:citizen_egg");
    }

    @Test
    void theCitizenPanelSetsWorkStaysFollowsTradesAndFires() {
        game.run("as Keeper");
        Village v = Town.found(game, 4000, 0, "Panelton");
        CitizenEntity c = citizen(v, 0);
        String use = "use " + c.method_5628();
        // Using a citizen opens its panel.
        has(game.run(to(c), use), "[screen] CitizenScreen");
        // Town.click clicks the option whose label holds the text.
        click(game, "Meslek:");
        click(game, "Oduncu");
        assertEquals(Profession.LUMBERJACK, c.getProfession());
        game.run(use);
        click(game, "Uretim:");
        click(game, "Ladin");
        assertEquals("spruce", c.getVariant());

        // Follow, then stay: it walks after the player, then keeps its place.
        game.run(use, "click 4", "tp 4010 64 10", "tick 100");
        // After following for 100 ticks the citizen must be close to the player, under 16 by
        // method_5858.
        assertTrue(c.method_5858(game.launcher.player) < 16, "follows");
        game.run(use, "click 3");
        net.minecraft.class_243 at = c.method_19538();
        game.run("tp 4030 64 30", "tick 100");
        // After the player goes 20 blocks off, a staying citizen must have moved less than 3
        // blocks (squared distance under 9).
        assertTrue(c.method_19538().squaredDistanceTo(at) < 9, "stays");
        game.run(to(c), use, "click 2");
        assertEquals(CitizenEntity.STATE_WORK, c.getState());

        // Its 9x3 inventory, prices, taxes.
        has(game.run("give minecraft:diamond 2", use, "click 5", "move 27 0", "screen", "close"), "slot 0: 2 minecraft:diamond");
        // These price buttons leave the town's price multiplier at 110.
        game.run(use, "click 10", use, "click 10", use, "click 8");
        assertEquals(110, v.getPriceMultiplier());
        v.addTreasury(7);
        // Option 7 moves the 7 emeralds added to the treasury into the player's inventory, leaving
        // the treasury at 0.
        has(game.run(use, "click 7", "inv"), "7 minecraft:emerald");

        // Trade: another player sees its stacks and prices, buys what he can pay for.
        c.getInventory().method_5447(1, new class_1799(class_1802.field_8713, 10));
        has(game.run("as Trader", to(c), "give minecraft:emerald 8", use, "screen"), "[screen] TradeScreen",
                "Diamond x2  14 zümrüt", "Coal x10  5 zümrüt");
        // "Trader" has 8 emeralds: the diamonds at 14 are refused, the coal at 5 is bought,
        // leaving him 3 and the treasury at 5.
        has(game.run("click 0"), "You do not have enough emeralds (14 required).");
        has(game.run("click 1", "inv"), "10 minecraft:coal", "3 minecraft:emerald");
        assertEquals(5, v.getTreasury());

        // Fire: the citizen leaves and drops what it carried.
        game.run("as Keeper", to(c), use, "click 6");
        // A fired citizen is removed and drops its two diamonds, which the player picks up within
        // 20 ticks.
        assertTrue(c.isRemoved());
        has(game.run("tick 20", "inv"), "2 minecraft:diamond");
    }

    @Test
    void citizensProduceTaxBreedAndBuild() {
        game.run("as Worker");
        Village v = Town.found(game, 6000, 0, "Workton");
        bed("6005 63 5");
        CitizenEntity farmer = citizen(v, 0), builder = citizen(v, 1);
        farmer.setProfession(Profession.FARMER);
        builder.setProfession(Profession.BUILDER);
        // The farmer's own inventory is full, so its harvest goes to the town storage.
        for (int i = 0; i < 27; i++) farmer.getInventory().method_5447(i, new class_1799(class_1802.field_20391, 64));
        // Stocks the builder with the stacks that the emptiness check below calls wood and
        // emeralds.
        builder.getInventory().method_5447(0, new class_1799(class_1802.field_8583, 32));
        builder.getInventory().method_5447(1, new class_1799(class_1802.field_8687, 2));
        String out = game.run("tick 2400");
        assertFalse(VillageStorage.of(v).method_5442(), "the harvest went to storage");
        assertTrue(v.getTreasury() >= 2, "tax");
        // The built house's corner is read from the output, and three blocks around it are checked
        // for log, planks and crafting table.
        Matcher m = Pattern.compile("a new house was built: (-?\\d+), (-?\\d+), (-?\\d+)").matcher(out);
        assertTrue(m.find(), out);
        int x = Integer.parseInt(m.group(1)), y = Integer.parseInt(m.group(2)), z = Integer.parseInt(m.group(3));
        has(game.run("block " + x + " " + y + " " + z, "block " + (x + 1) + " " + (y - 1) + " " + (z + 1),
                "block " + (x + 1) + " " + y + " " + (z + 4)), "oak_log", "oak_planks", "crafting_table");
        assertTrue(builder.getInventory().method_5442(), "wood and emeralds used");

        // Two citizens with bread near each other breed while a bed is free.
        farmer.getInventory().method_5448();
        // Both citizens get three of the same food; the builder is set 1 block from the farmer and
        // both stay, so they remain near each other.
        farmer.getInventory().method_5447(0, new class_1799(class_1802.field_8229, 3));
        builder.getInventory().method_5447(0, new class_1799(class_1802.field_8229, 3));
        builder.method_24203(farmer.method_23317(), farmer.method_23318(), farmer.method_23321() + 1);
        farmer.setState(CitizenEntity.STATE_STAY);
        builder.setState(CitizenEntity.STATE_STAY);
        // The birth fills the last free bed, bringing the town to three of three.
        has(game.run("tick 6000"), "a new citizen was born (3/3)");
    }

    @Test
    void eachProfessionHasItsTexture() {
        game.run("as Painter");
        CitizenEntity c = citizen(Town.found(game, 8000, 0, "Skinton"), 0);
        for (Profession p : Profession.values()) {
            c.setProfession(p);
            // For each profession the render output must report its texture file as found.
            has(game.run("render " + c.method_5628()), "texture bannerlordcraft:textures/entity/citizen/" + p.getId() + ".png (found)");
        }
    }
}
