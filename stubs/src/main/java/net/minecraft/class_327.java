/* Stand-in for Minecraft's Font (intermediary class_327): measures text at a fixed width per character and wraps it. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public static final int CHAR_WIDTH = 6;
    /** Line height. */
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text.length() * CHAR_WIDTH;
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    /** Splits text into lines no wider than maxWidth, breaking at spaces where possible. */
    public List<class_5481> method_1728(class_2561 text, int maxWidth) {
        List<class_5481> lines = new ArrayList<>();
        int perLine = Math.max(1, maxWidth / CHAR_WIDTH);
        String rest = text.getString();
        while (rest.length() > perLine) {
            int cut = rest.lastIndexOf(' ', perLine);
            if (cut <= 0) cut = perLine;
            lines.add(class_5481.of(rest.substring(0, cut)));
            rest = rest.substring(cut).stripLeading();
        }
        lines.add(class_5481.of(rest));
        return lines;
    }

}
