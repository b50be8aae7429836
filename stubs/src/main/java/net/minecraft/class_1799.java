// Stand-in for Minecraft's ItemStack (intermediary class_1799), for the launcher in stubs/.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);

    private final class_1792 item;
    private int count;
    private final Map<class_2960, Integer> enchantments = new LinkedHashMap<>();

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.AIR : item; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public int method_7914() { return item == null ? 64 : item.getMaxCount(); }
    public void method_7939(int count) { if (this != field_8037) this.count = count; }
    public void method_7933(int n) { method_7939(count + n); }
    public void method_7934(int n) { method_7939(count - n); }
    public boolean method_31574(class_1792 other) { return method_7909() == other; }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.AIR || count <= 0;
    }

    public class_2561 method_7964() { return class_2561.method_43471(method_7909().getTranslationKey()); }

    public class_1799 method_7971(int n) {
        int taken = Math.min(n, method_7947());
        class_1799 part = copyWithCount(taken);
        method_7934(taken);
        return part;
    }

    public class_1799 method_7972() { return method_7960() ? field_8037 : copyWithCount(count); }

    private class_1799 copyWithCount(int n) {
        if (method_7960() || n <= 0) return field_8037;
        class_1799 c = new class_1799(item, n);
        c.enchantments.putAll(enchantments);
        return c;
    }

    /**
     * An entry that is not a registry reference is silently dropped here, whereas Minecraft
     * records an enchantment given by any kind of entry.
     */
    public void method_7978(class_6880<class_1887> enchantment, int level) {
        if (enchantment instanceof class_6880.class_6883<class_1887> ref) {
            enchantments.put(ref.key().method_29177(), level);
        }
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && a.enchantments.equals(b.enchantments);
    }

    /**
     * An empty stack is written here as an air id with count 0, whereas Minecraft refuses to
     * encode an empty stack and throws.
     */
    public class_2520 method_57358(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(method_7909())));
        nbt.method_10569("count", method_7947());
        if (!enchantments.isEmpty()) {
            class_2487 ench = new class_2487();
            enchantments.forEach((id, level) -> ench.method_10569(id.toString(), level));
            nbt.method_10566("enchantments", ench);
        }
        return nbt;
    }

    public static Optional<class_1799> method_57360(class_7225.class_7874 registries, class_2520 element) {
        if (!(element instanceof class_2487 nbt) || !nbt.method_10545("id")) return Optional.empty();
        class_1792 item = class_7923.field_41178.method_63535(class_2960.method_60654(nbt.method_10558("id")));
        if (item == class_1802.AIR) return Optional.empty();
        class_1799 stack = new class_1799(item, Math.max(1, nbt.method_10550("count")));
        class_2487 ench = nbt.method_10562("enchantments");
        for (String id : ench.method_10541()) stack.enchantments.put(class_2960.method_60654(id), ench.method_10550(id));
        return Optional.of(stack);
    }

    @Override
    public String toString() { return method_7947() + " " + method_7909(); }

    @Override
    public int hashCode() { return Objects.hash(item, count); }
}
