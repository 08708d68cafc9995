/* Stand-in for Minecraft's CompoundTag (intermediary class_2487): an ordered map of named NBT values. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    /** Values: Byte, Integer, Float, Double, String or a nested class_2520. */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10566(String key, class_2520 tag) {
        values.put(key, tag);
    }

    public void method_10567(String key, byte v) {
        values.put(key, v);
    }

    public void method_10569(String key, int v) {
        values.put(key, v);
    }

    public void method_10548(String key, float v) {
        values.put(key, v);
    }

    public void method_10549(String key, double v) {
        values.put(key, v);
    }

    public void method_10582(String key, String v) {
        values.put(key, v);
    }

    public void method_10556(String key, boolean v) {
        values.put(key, (byte) (v ? 1 : 0));
    }

    public byte method_10571(String key) {
        return values.get(key) instanceof Number n ? n.byteValue() : 0;
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public float method_10583(String key) {
        return values.get(key) instanceof Number n ? n.floatValue() : 0f;
    }

    public double method_10574(String key) {
        return values.get(key) instanceof Number n ? n.doubleValue() : 0.0;
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public boolean method_10577(String key) {
        return method_10571(key) != 0;
    }

    /** The nested compound, or a new empty one (not stored) when absent. */
    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    public class_2520 method_10580(String key) {
        // Only nested tags come back; a number or string stored by the typed setters gives null
        // here, unlike Minecraft, where every value is a tag and this getter returns it.
        return values.get(key) instanceof class_2520 t ? t : null;
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public void method_10551(String key) {
        values.remove(key);
    }

    public boolean method_33133() {
        return values.isEmpty();
    }

    public Set<String> method_10541() {
        return values.keySet();
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        values.forEach((k, v) -> copy.values.put(k, v instanceof class_2520 t ? t.method_10707() : v));
        return copy;
    }

    @Override
    public class_2520 method_10707() {
        return method_10553();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 c && c.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    /** SNBT-like text, e.g. {Color:1b,BurnTicks:200}. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        values.forEach((k, v) -> {
            if (sb.length() > 1) sb.append(',');
            sb.append(k).append(':');
            // Strings are quoted without escaping and keys are never quoted, unlike the game's
            // SNBT writer, which escapes quotes and backslashes and quotes keys that need it.
            if (v instanceof String s) sb.append('"').append(s).append('"');
            else sb.append(v).append(v instanceof Byte ? "b" : v instanceof Float ? "f" : v instanceof Double ? "d" : "");
        });
        return sb.append('}').toString();
    }
}
