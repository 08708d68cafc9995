/*
 * Draws the jump book from JumpLogClient.book() in three blocks: lifetime totals, personal bests
 * and a table of recent jumps. The layout is rebuilt from the book on every method_25394 call, so
 * nothing is cached between draws. The bottom row holds an optional summary toggle bound to the
 * client config, a clear button that asks for a yes/no confirmation before calling
 * JumpLogClient.clear(), and a done button. Leaving through method_25419 saves client settings
 * first, so a toggle change is written before the parent screen is restored.
 */
package dev.rendatro.client.screen;

import dev.rendatro.FPConfig;
import dev.rendatro.client.JumpLogClient;
import dev.rendatro.core.JumpLog;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_410;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_5676;
import net.minecraft.class_7919;

/** The jumper's logbook - lifetime totals, personal bests, and the recent-jump table. */
public final class LogbookScreen extends class_437 {
    /**
     * Prefix shared by every translation key on this screen; "title" becomes
     * "rendatro.logbook.title".
     */
    private static final String KEY = "rendatro.logbook.";
    /**
     * Vertical step between text lines; section gaps add 6 to it.
     */
    private static final int ROW = 11;
    private static final int LABEL = 0xA0A0A0;
    private static final int VALUE = 0xFFFFFF;

    /**
     * Screen restored by method_25419; it is held only for that return.
     */
    private final class_437 parent;

    public LogbookScreen(class_437 parent) {
        super(class_2561.method_43471(KEY + "title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // All three buttons share this y, 27 above the bottom edge, so the table below must stop
        // short of it.
        int y = this.field_22790 - 27;
        int centre = this.field_22789 / 2;
        // The summary toggle is added only when the client config is loaded; the clear and done
        // buttons are always present.
        if (FPConfig.clientLoaded()) {
            FPConfig.Client c = FPConfig.client();
            this.method_37063(class_5676.method_32613(c.jumpSummary.get())
                    .method_32618(v -> class_7919.method_47407(class_2561.method_43471(KEY + "show_summary.tooltip")))
                    .method_32617(centre - 154, y, 100, 20, class_2561.method_43471(KEY + "show_summary"),
                            (b, v) -> c.jumpSummary.set(v)));
        }
        this.method_37063(class_4185.method_46430(class_2561.method_43471(KEY + "clear"), b -> this.confirmClear())
                .method_46434(centre - 50, y, 100, 20)
                .method_46436(class_7919.method_47407(class_2561.method_43471(KEY + "clear.tooltip")))
                .method_46431());
        this.method_37063(class_4185.method_46430(class_5244.field_24334, b -> this.method_25419())
                .method_46434(centre + 54, y, 100, 20)
                .method_46431());
    }

    private void confirmClear() {
        // The confirmation callback reopens this screen whether the answer is yes or no. Only a
        // yes empties the log.
        this.field_22787.method_1507(new class_410(yes -> {
            if (yes) JumpLogClient.clear();
            this.field_22787.method_1507(this);
        }, class_2561.method_43471(KEY + "clear.title"), class_2561.method_43471(KEY + "clear.message")));
    }

    @Override
    public void method_25419() {
        // Toggles write straight into the config values, so saving here persists whatever was
        // changed while the screen was open.
        FPConfig.saveClientSettings();
        this.field_22787.method_1507(this.parent);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        this.drawContents(graphics);
    }

    private void drawContents(class_332 graphics) {
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, VALUE);

        JumpLog.Book book = JumpLogClient.book();
        int left = this.field_22789 / 2 - 150;
        int right = this.field_22789 / 2 + 10;
        int y = 30;

        // The fatal count appears only when it is non-zero. With 12 jumps and 0 fatal the value is
        // just "12"; with 2 fatal it uses the jumps_fatal format with both numbers.
        class_2561 jumps = book.fatal() > 0
                ? class_2561.method_43469(KEY + "jumps_fatal", book.jumps(), book.fatal())
                : class_2561.method_43470(Integer.toString(book.jumps()));
        stat(graphics, left, y, "total.jumps", jumps);
        stat(graphics, right, y, "total.tricks", class_2561.method_43470(Long.toString(book.tricks())));
        y += ROW;
        stat(graphics, left, y, "total.freefall", class_2561.method_43470(JumpLogClient.seconds(book.freefallSeconds())));
        stat(graphics, right, y, "total.canopy", class_2561.method_43470(JumpLogClient.seconds(book.canopySeconds())));
        y += ROW + 6;

        graphics.method_51439(this.field_22793, class_2561.method_43471(KEY + "bests").method_27692(class_124.field_1065), left, y, VALUE, true);
        y += ROW;
        stat(graphics, left, y, "best.freefall", class_2561.method_43470(JumpLogClient.seconds(book.bestFreefallSeconds())));
        stat(graphics, right, y, "best.drop", class_2561.method_43469(KEY + "blocks", JumpLogClient.blocks(book.bestDrop())));
        y += ROW;
        // Top speed is multiplied by 20.0 here and again in the table, so the best and the
        // per-jump values use the same scale.
        stat(graphics, left, y, "best.speed", class_2561.method_43469(KEY + "speed", JumpLogClient.blocks(book.bestTopSpeed() * 20.0)));
        y += ROW + 6;

        graphics.method_51439(this.field_22793, class_2561.method_43471(KEY + "recent").method_27692(class_124.field_1065), left, y, VALUE, true);
        y += ROW;
        List<JumpLog.Jump> recent = book.recent();
        // With no recent jumps, a single placeholder line replaces the table and its headers.
        if (recent.isEmpty()) {
            graphics.method_51439(this.field_22793, class_2561.method_43471(KEY + "empty").method_27692(class_124.field_1080), left, y, VALUE, true);
            return;
        }

        int tableLeft = this.field_22789 / 2 - 165;
        // Offsets are relative to centre minus 165, and the array is index-aligned with headers.
        // Adding a column means adding to both arrays and keeping the 6-entry loops in step.
        int[] columns = {tableLeft, tableLeft + 34, tableLeft + 100, tableLeft + 152, tableLeft + 212, tableLeft + 270};
        String[] headers = {"col.number", "col.freefall", "col.drop", "col.speed", "col.canopy", "col.landing"};
        for (int i = 0; i < columns.length; i++) {
            graphics.method_51439(this.field_22793, class_2561.method_43471(KEY + headers[i]), columns[i], y, LABEL, false);
        }
        y += ROW;

        // Rows stop before the button row. At height 240, bottom is 206, so a row starting at
        // y=199 would be skipped because 199+9 > 206.
        int bottom = this.field_22790 - 34;
        for (JumpLog.Jump jump : recent) {
            // Rows that do not fit are dropped, not scrolled, so a short window shows only the
            // first entries of recent.
            if (y + 9 > bottom) break;
            int colour = jump.fatal() ? 0xFF6060 : VALUE;
            graphics.method_51433(this.field_22793, "#" + jump.number(), columns[0], y, 0xFFD54A, false);
            graphics.method_51433(this.field_22793, JumpLogClient.seconds(jump.freefallSeconds()), columns[1], y, colour, false);
            graphics.method_51433(this.field_22793, JumpLogClient.blocks(jump.drop()), columns[2], y, colour, false);
            graphics.method_51433(this.field_22793, JumpLogClient.blocks(jump.topSpeed() * 20.0), columns[3], y, colour, false);
            // The deploy column shows the deploy height when a canopy was deployed and "-"
            // otherwise. The colour follows the same check.
            graphics.method_51433(this.field_22793,
                    jump.deployed() ? JumpLogClient.blocks(jump.deployHeight()) : "-",
                    columns[4], y, jump.deployed() ? 0x7FE0FF : LABEL, false);
            class_2561 landing;
            if (jump.fatal()) {
                landing = class_2561.method_43471(KEY + "fatal").method_27692(class_124.field_1061);
            } else if (jump.damage() >= 0.5F) {
                landing = class_2561.method_43470(String.format("-%.1f \u2764", jump.damage() / 2.0F))
                        .method_27692(class_124.field_1061);
            } else {
                landing = class_2561.method_43471(KEY + "unhurt").method_27692(class_124.field_1060);
            }
            graphics.method_51439(this.field_22793, landing, columns[5], y, VALUE, false);
            y += ROW;
        }
    }

    /**
     * Draws a label in the label colour, then its value 4 pixels past the label's measured width,
     * so values line up behind labels of any length.
     */
    private void stat(class_332 graphics, int x, int y, String key, class_2561 value) {
        class_2561 label = class_2561.method_43471(KEY + key);
        graphics.method_51439(this.field_22793, label, x, y, LABEL, false);
        graphics.method_51439(this.field_22793, value, x + this.field_22793.method_27525(label) + 4, y, VALUE, false);
    }
}
