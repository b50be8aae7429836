// Stand-in for Minecraft's Item (intermediary class_1792), for the launcher in stubs/.
package net.minecraft;

public class class_1792 implements class_1935 {
    private final class_5321<class_1792> key;
    private final int maxCount;

    public class_1792(class_1793 settings) {
        this.key = settings.key;
        this.maxCount = settings.maxCount;
    }

    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; }

    public int getMaxCount() { return maxCount; }

    /** The item's translation key, item.NAMESPACE.PATH. */
    public String getTranslationKey() {
        return key == null ? "item.unknown" : "item." + key.method_29177().getNamespace() + "." + key.method_29177().getPath();
    }

    @Override public class_1792 asItem() { return this; }

    @Override public String toString() { return key == null ? "unregistered" : key.method_29177().toString(); }

    public static class class_1793 {
        private class_5321<class_1792> key;
        private int maxCount = 64;
        private boolean fireproof;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /**
         * The fireproof flag is stored but never read, so the item gains none of the fire
         * resistance this setting gives in Minecraft.
         */
        public class_1793 method_24359() {
            this.fireproof = true;
            return this;
        }

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }
    }
}
