/* Stand-in for Minecraft's FormattedCharSequence (intermediary class_5481): one line of text ready to draw. */
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    String getString();

    static class_5481 of(String text) {
        return () -> text;
    }
}
