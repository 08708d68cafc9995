/* Stand-in for Minecraft's MutableComponent (intermediary class_5250): text with siblings and a style. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private final List<class_124> formats = new ArrayList<>();

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_27692(class_124 format) {
        formats.add(format);
        return this;
    }

    public class_5250 method_27695(class_124... formats) {
        for (class_124 f : formats) method_27692(f);
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, args);
        copy.siblings.addAll(siblings);
        copy.formats.addAll(formats);
        return copy;
    }

    /** The translation key, or null for literal text. */
    public String getKey() {
        return key;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? literal : class_2477.format(key, args));
        for (class_2561 s : siblings) out.append(s.getString());
        return out.toString();
    }

    /**
     * toString gives the plain display text in this stub, unlike Minecraft's MutableComponent,
     * which prints a debug form of its contents, siblings and style.
     */
    @Override
    public String toString() {
        return getString();
    }
}
