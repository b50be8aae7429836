// Stand-in for Minecraft's AbstractBlock (intermediary class_4970), for the launcher in stubs/.
package net.minecraft;

/**
 * Imitates Minecraft's AbstractBlock; its settings builder stores key, strength, opacity and map
 * colour.
 */
public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) { this.settings = settings; }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    /** Right-click on the block, as the game calls it (plain helper of the stand-in). */
    public class_1269 onUse(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return method_55766(state, world, pos, player, hit);
    }

    public class_3620 getMapColor() { return settings.mapColor; }

    public static class class_2251 {
        class_5321<class_2248> key;
        float strength;
        boolean opaque = true;
        /**
         * This stub defaults to STONE, whereas Minecraft's block settings default to the clear map
         * colour.
         */
        class_3620 mapColor = class_3620.STONE;

        public static class_2251 method_9637() { return new class_2251(); }

        public class_2251 method_63500(class_5321<class_2248> key) {
            this.key = key;
            return this;
        }

        public class_2251 method_9632(float strength) {
            this.strength = strength;
            return this;
        }

        public class_2251 method_22488() {
            this.opaque = false;
            return this;
        }

        public class_2251 mapColor(class_3620 color) {
            this.mapColor = color;
            return this;
        }
    }
}
