/* Stand-in for Minecraft's GuiGraphics (intermediary class_332): draws nothing, records every text and shape into HostRecord. */
package net.minecraft;

import net.minecraft.client.HostRecord;

/**
 * Draws nothing, unlike Minecraft's GuiGraphics: each text call adds its string to
 * HostRecord.TEXT, skipping empty ones, and each fill, outline, blit, item, scissor, sprite and
 * tooltip call adds a description line to HostRecord.DRAWN. Text colour and shadow flags are
 * ignored, and widths come from the stub font.
 */
public class class_332 {
    private final int width;
    private final int height;
    private final class_4587 pose = new class_4587();

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public class_4587 method_51448() {
        return pose;
    }

    /** Draws a string; returns the x just past it. */
    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        if (!text.isEmpty()) HostRecord.TEXT.add(text);
        return x + font.method_1727(text);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(font, text.getString(), x, y, color, shadow);
    }

    public int method_51430(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
        return method_51433(font, text.getString(), x, y, color, shadow);
    }

    public int method_25303(class_327 font, String text, int x, int y, int color) {
        return method_51433(font, text, x, y, color, true);
    }

    public void method_27534(class_327 font, class_2561 text, int centreX, int y, int color) {
        String s = text.getString();
        method_51433(font, s, centreX - font.method_1727(s) / 2, y, color, true);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        HostRecord.DRAWN.add(String.format("fill %d,%d..%d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void method_49601(int x, int y, int w, int h, int color) {
        HostRecord.DRAWN.add(String.format("outline %d,%d %dx%d #%08X", x, y, w, h, color));
    }

    public void method_25302(class_2960 texture, int x, int y, int u, int v, int w, int h) {
        HostRecord.DRAWN.add("blit " + texture + " " + x + "," + y + " " + w + "x" + h);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) HostRecord.DRAWN.add("item " + stack + " " + x + "," + y);
    }

    public void method_44379(int x0, int y0, int x1, int y1) {
        HostRecord.DRAWN.add("scissor " + x0 + "," + y0 + ".." + x1 + "," + y1);
    }

    public void method_44380() {
        HostRecord.DRAWN.add("scissor off");
    }

    /** A GUI sprite stretched over a rectangle (widget backgrounds). */
    public void blitSprite(String sprite, int x, int y, int w, int h) {
        HostRecord.DRAWN.add("sprite " + sprite + " " + x + "," + y + " " + w + "x" + h);
    }

    /** A tooltip box at the mouse. */
    public void renderTooltip(class_2561 text, int x, int y) {
        HostRecord.DRAWN.add("tooltip " + x + "," + y);
        HostRecord.TEXT.add(text.getString());
    }
}
