// Stand-in for Minecraft's DamageSource (intermediary class_1282), for the launcher in stubs/.
package net.minecraft;

public class class_1282 {
    private final String name;
    private final class_1297 source;
    private final class_1297 attacker;

    public class_1282(String name, class_1297 source, class_1297 attacker) {
        this.name = name;
        this.source = source;
        this.attacker = attacker;
    }

    public static class_1282 mobAttack(class_1309 attacker) { return new class_1282("mob", attacker, attacker); }
    public static class_1282 playerAttack(class_1657 attacker) { return new class_1282("player", attacker, attacker); }
    public static class_1282 arrow(class_1297 arrow, class_1297 shooter) { return new class_1282("arrow", arrow, shooter); }

    public class_1297 method_5526() { return source; }
    public class_1297 method_5529() { return attacker; }
    /**
     * Minecraft takes this name from the registered damage type; here each factory fixes it.
     */
    public String getName() { return name; }
}
