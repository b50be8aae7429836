// Stand-in for Minecraft's EntityType (intermediary class_1299), for the launcher in stubs/.
package net.minecraft;

import java.util.function.Supplier;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1498> field_6139 = vanilla("horse", class_1498::new, 1.4f, 1.6f, 1.52f, class_1498::createHorseAttributes);
    public static final class_1299<class_1646> VILLAGER = vanilla("villager", class_1646::new, 0.6f, 1.95f, 1.62f, class_1646::createVillagerAttributes);
    public static final class_1299<class_1439> IRON_GOLEM = vanilla("iron_golem", class_1439::new, 1.4f, 2.7f, 2.5f, class_1439::createIronGolemAttributes);
    public static final class_1299<ZombieEntity> ZOMBIE = vanilla("zombie", ZombieEntity::new, 0.6f, 1.95f, 1.74f, ZombieEntity::createZombieAttributes);
    public static final class_1299<class_3222> PLAYER = vanilla("player", null, 0.6f, 1.8f, 1.62f, class_1657::createPlayerAttributes);
    public static final class_1299<class_1667> ARROW = vanilla("arrow", class_1667::new, 0.5f, 0.5f, 0.13f, null);
    public static final class_1299<class_1542> ITEM = vanilla("item", class_1542::new, 0.25f, 0.25f, 0.2f, null);

    private final class_4049<T> factory;
    private final float width, height, eyeHeight;
    private final class_5321<class_1299<?>> key;
    private Supplier<class_5132.class_5133> defaultAttributes;

    private class_1299(class_4049<T> factory, float width, float height, float eyeHeight, class_5321<class_1299<?>> key) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
        this.key = key;
    }

    private static <T extends class_1297> class_1299<T> vanilla(String name, class_4049<T> factory, float w, float h, float eye,
            Supplier<class_5132.class_5133> attributes) {
        class_5321<class_1299<?>> key = class_5321.method_29179(class_7924.field_41266, class_2960.method_60656(name));
        class_1299<T> type = new class_1299<>(factory, w, h, eye, key);
        type.defaultAttributes = attributes;
        return class_2378.method_39197(class_7923.field_41177, key, type);
    }

    public T method_5883(class_1937 world, class_3730 reason) {
        return factory == null ? null : factory.create(this, world);
    }

    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public float getEyeHeight() { return eyeHeight; }
    public class_2561 getName() {
        return class_2561.method_43471("entity." + key.method_29177().getNamespace() + "." + key.method_29177().getPath());
    }

    /** Set by FabricDefaultAttributeRegistry, or by the stand-in for vanilla mobs. */
    public void setDefaultAttributes(Supplier<class_5132.class_5133> attributes) { this.defaultAttributes = attributes; }
    public class_5132.class_5133 getDefaultAttributes() { return defaultAttributes == null ? null : defaultAttributes.get(); }

    @Override public String toString() { return key.method_29177().toString(); }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private float width = 0.6f, height = 1.8f, eyeHeight = -1;

        private class_1300(class_4049<T> factory) { this.factory = factory; }

        /**
         * The spawn group is ignored in this stub; Minecraft's builder keeps it on the built type.
         */
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) {
            return new class_1300<>(factory);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_1300<T> method_55687(float eyeHeight) {
            this.eyeHeight = eyeHeight;
            return this;
        }

        /**
         * The tracking range is dropped here, unlike Minecraft, which keeps it on the type.
         */
        public class_1300<T> method_27299(int range) { return this; }

        public class_1299<T> method_5905(class_5321<class_1299<?>> key) {
            return new class_1299<>(factory, width, height, eyeHeight < 0 ? height * 0.85f : eyeHeight, key);
        }
    }
}
