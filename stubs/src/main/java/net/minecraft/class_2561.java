/* Stand-in for Minecraft's Component (intermediary class_2561): chat/GUI text, literal or translatable. */
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    static class_5250 method_43470(String text) {
        return new class_5250(text, null, null);
    }

    static class_5250 method_43473() {
        return new class_5250("", null, null);
    }

    class_5250 method_27661();

    /** The plain text: translations resolved from the en_us language files, siblings appended. */
    String getString();
}
