/*
 * Records each jump on the client and shows a summary card for it. tick feeds the LOG recorder
 * from the player's state every tick. When LOG returns a closed jump, record adds it to the lazily
 * loaded book and saves it. If the jump is announced, record also builds summary lines and starts
 * a 200-tick countdown, which drawSummary turns into a slide-in and a fade. reset files any open
 * jump silently and clear empties the book. load and save keep the book on disk: save writes a
 * temporary file and moves it over logbook.txt, and both methods log failures instead of throwing.
 */
package dev.rendatro.client;

import dev.rendatro.FPConfig;
import dev.rendatro.RendaTro;
import dev.rendatro.core.FallMath;
import dev.rendatro.core.FallState;
import dev.rendatro.core.JumpLog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_5250;
import net.minecraft.class_746;

/**
 * The client half of the logbook: feeds the jump log from the local fall state, keeps the
 * saved book in memory and on disk, and slides a summary card in from the left edge of the HUD.
 */
public final class JumpLogClient {

    /**
     * LOG keeps the open jump across ticks; book stays null until the first call to book().
     */
    private static final JumpLog LOG = new JumpLog();
    private static JumpLog.Book book;
    private static final int SHOW_TICKS = 200;
    /** Ticks spent sliding in on arrival. */
    private static final int SLIDE_TICKS = 6;
    /** Ticks of life left at which the card starts to fade. */
    private static final int FADE_TICKS = 30;
    /** Shortest horizontal track that the summary reports (blocks). */
    private static final double TRACK_SHOWN = 30.0D;

    /**
     * The state of the card on screen: it is visible while shownTicks, counting down from
     * SHOW_TICKS, is above zero.
     */
    private static JumpLog.Entry shown;
    private static List<class_2561> shownLines = List.of();
    private static int shownTicks;

    private JumpLogClient() {}

    /** Drive the recorder from the local fall state; call once per client tick while in play. */
    public static void tick(class_746 player, FallState state, boolean airborne) {
        // The countdown runs every tick whether or not a card is showing, and it runs before a
        // newly closed jump can reset it to SHOW_TICKS.
        if (shownTicks > 0) {
            shownTicks--;
        }

        class_243 velocity = player.method_18798();
        // The fourth flag is true only while the canopy reads as deployed with zero deploy ticks,
        // and the vertical velocity is negated so that a fall is recorded as a positive speed.
        JumpLog.Jump closed = LOG.tick(
                airborne,
                state.engaged(),
                state.canopyDeployed(),
                state.canopyDeployed() && state.canopyDeployTicks() == 0,
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                velocity.method_1033(),
                -velocity.field_1351,
                state.tricksLanded(),
                state.namedCombo(),
                player.method_6032());

        if (closed != null) {
            record(closed, true);
        }
    }

    /** Closes any open jump into the book without announcing it, then starts the recorder afresh. */
    public static void reset() {
        // flush hands back a jump that was still open, if there is one; it is filed without a
        // card, then the recorder and any visible card are cleared so the next jump starts clean.
        JumpLog.Jump abandoned = LOG.flush();
        if (abandoned != null) {
            record(abandoned, false);
        }
        LOG.reset();
        shownTicks = 0;
    }

    /** The saved book, loading it from disk on first use. */
    public static JumpLog.Book book() {
        if (book == null) {
            book = load();
        }
        return book;
    }

    public static void clear() {
        book().clear();
        // Also hides any card and saves at once, so the file on disk matches the empty book.
        shownTicks = 0;
        save();
    }

    private static void record(JumpLog.Jump jump, boolean announce) {
        // Every closed jump is saved immediately; the returned entry carries the records mask that
        // the card and the chime check.
        JumpLog.Entry entry = book().add(jump);
        save();
        // A jump that is not announced, or any jump while summaries are switched off, is still
        // recorded and saved; only the card and the chime are skipped.
        if (!announce || !FPConfig.showJumpSummary()) {
            return;
        }
        shown = entry;
        shownLines = summary(entry);
        shownTicks = SHOW_TICKS;
        // New records on a survived jump get a chime.
        if (entry.records() != 0 && !entry.jump().fatal()) {
            class_310.method_1551()
                    .method_1483()
                    .method_4873(class_1109.method_4757(class_3417.field_14709, 1.6F, 0.35F));
        }
    }

    /** Paint the summary card while one is showing and no screen is open. */
    public static void drawSummary(class_332 graphics, class_310 client, float partialTick) {
        if (shownTicks <= 0 || shown == null || shownLines.isEmpty() || client.field_1755 != null) {
            return;
        }

        // age counts ticks since the card appeared plus the frame's fraction: shownTicks 197 with
        // partialTick 0.5 gives 3.5.
        float age = SHOW_TICKS - shownTicks + FallMath.clamp(partialTick, 0F, 1F);
        // Ease out of the left edge: the card lands fast and floats the rest of the way.
        float t = FallMath.clamp(age / SLIDE_TICKS, 0F, 1F);
        // Quadratic ease-out: halfway through the slide (t 0.5) the card is already 75% of the way
        // in.
        t = 1F - (1F - t) * (1F - t);
        // Opacity stays full until the last 30 ticks: shownTicks 15 at partialTick 0 gives 0.5.
        float alpha = FallMath.clamp((shownTicks - partialTick) / FADE_TICKS, 0F, 1F);

        int shade = (int) (alpha * 255F);
        // Below a shade of 8, which is roughly the final tick, nothing is drawn at all, including
        // the backdrop.
        if (shade < 8) {
            return;
        }

        class_327 font = client.field_1772;
        int width = 0;
        for (class_2561 line : shownLines) {
            width = Math.max(width, font.method_27525(line));
        }
        int pad = 5;
        int lineHeight = 10;
        int cardWidth = width + pad * 2;
        // Five lines give 5*10 + 10 - 1 = 59 pixels.
        int cardHeight = shownLines.size() * lineHeight + pad * 2 - 1;

        // At t 0 a 100-pixel card sits at -104, so its right edge is 4 pixels off screen; at t 1
        // it rests at x 4.
        int left = 4 - Math.round((cardWidth + 8) * (1F - t));
        int top = graphics.method_51443() / 2 - cardHeight / 2 - 16;

        // Translucent backdrop with a coloured edge: red for a fatal jump, amber otherwise.
        int backdrop = (int) (alpha * 144F) << 24 | 0x101018;
        int edge = (int) (alpha * 192F) << 24 | (shown.jump().fatal() ? 0xA02020 : 0xE0A030);
        graphics.method_25294(left, top, left + cardWidth, top + cardHeight, backdrop);
        graphics.method_25294(left, top, left + 2, top + cardHeight, edge);

        int textTop = top + pad;
        for (class_2561 line : shownLines) {
            graphics.method_51439(
                    font,
                    line,
                    left + pad + 1,
                    textTop,
                    shade << 24 | 0xFFFFFF,
                    true);
            textTop += lineHeight;
        }
    }

    private static List<class_2561> summary(JumpLog.Entry entry) {
        JumpLog.Jump jump = entry.jump();
        List<class_2561> lines = new ArrayList<class_2561>();

        class_5250 header = class_2561.method_43469("rendatro.logbook.jump", jump.number());
        header.method_27695(class_124.field_1065, class_124.field_1067);
        lines.add(header);

        lines.add(class_2561
                .method_43469(
                        "rendatro.logbook.summary.freefall",
                        seconds(jump.freefallSeconds()),
                        blocks(jump.drop()))
                .method_27692(class_124.field_1068));

        class_5250 speed = class_2561.method_43469(
                        "rendatro.logbook.summary.speed", blocks(jump.topSpeed() * 20.0D))
                .method_27692(class_124.field_1068);
        // The track is appended only when the horizontal distance reaches 30 blocks.
        if (jump.distance() >= TRACK_SHOWN) {
            speed.method_10852(class_2561.method_43470(" \u00b7 "))
                    .method_10852(class_2561.method_43469(
                            "rendatro.logbook.summary.track", blocks(jump.distance())));
        }
        lines.add(speed);

        if (jump.deployed()) {
            class_5250 canopy = class_2561.method_43469(
                            "rendatro.logbook.summary.canopy",
                            blocks(jump.deployHeight()),
                            seconds(jump.canopySeconds()))
                    .method_27692(class_124.field_1075);
            // Cutaways are mentioned only when there was at least one.
            if (jump.cutaways() > 0) {
                canopy.method_10852(class_2561.method_43470(" \u00b7 "))
                        .method_10852(class_2561.method_43469(
                                "rendatro.logbook.summary.cutaways", jump.cutaways()));
            }
            lines.add(canopy);
        } else {
            lines.add(class_2561.method_43471("rendatro.logbook.summary.no_canopy")
                    .method_27692(class_124.field_1080));
        }

        lines.add(landing(jump));

        // The tricks line appears only when tricks were landed, and the combo name is added only
        // when there is one.
        if (jump.tricks() > 0) {
            class_5250 tricks = class_2561.method_43469(
                            "rendatro.logbook.summary.tricks", jump.tricks())
                    .method_27692(class_124.field_1068);
            if (jump.combo() != null) {
                tricks.method_10852(class_2561.method_43470(" \u00b7 "))
                        .method_10852(class_2561.method_43471(jump.combo().translationKey())
                                .method_27692(class_124.field_1054));
            }
            lines.add(tricks);
        }

        if (entry.records() != 0) {
            lines.add(class_2561
                    .method_43469("rendatro.logbook.summary.record", records(entry.records()))
                    .method_27692(class_124.field_1054));
        }

        return lines;
    }

    /** Landing speed and what it cost. */
    public static class_5250 landing(JumpLog.Jump jump) {
        class_2561 cost;
        // A fatal jump always shows the fatal text; otherwise damage of 0.5 or more is shown in
        // hearts (5 damage gives "-2.5 ❤"), and anything less counts as unhurt.
        if (jump.fatal()) {
            cost = class_2561.method_43471("rendatro.logbook.fatal")
                    .method_27692(class_124.field_1061);
        } else if (jump.damage() >= 0.5F) {
            cost = class_2561.method_43470(String.format("-%.1f \u2764", jump.damage() / 2F))
                    .method_27692(class_124.field_1061);
        } else {
            cost = class_2561.method_43471("rendatro.logbook.unhurt")
                    .method_27692(class_124.field_1060);
        }
        return class_2561.method_43469(
                        "rendatro.logbook.summary.landing",
                        blocks(jump.landingSpeed() * 20.0D),
                        cost)
                .method_27692(class_124.field_1068);
    }

    /**
     * Bits 1, 2 and 4 stand for freefall, drop and speed; a mask of 5 lists "freefall, speed",
     * other bits are ignored, and a mask of 0 gives empty text.
     */
    private static class_2561 records(int mask) {
        class_5250 out = class_2561.method_43473();
        boolean any = false;
        String[] keys = {"freefall", "drop", "speed"};
        int[] bits = {1, 2, 4};
        for (int i = 0; i < keys.length; i++) {
            if ((mask & bits[i]) == 0) {
                continue;
            }
            if (any) {
                out.method_10852(class_2561.method_43470(", "));
            }
            out.method_10852(class_2561.method_43471("rendatro.logbook.record." + keys[i]));
            any = true;
        }
        return out;
    }

    /**
     * 42.34 gives "42.3 s" and 125.6 rounds to 126, which gives "2:06"; the check runs before
     * rounding, so 59.96 prints as "60.0 s".
     */
    public static String seconds(double value) {
        if (value < 60.0D) {
            return String.format("%.1f s", value);
        }
        long total = Math.round(value);
        if (total < 3600L) {
            return String.format("%d:%02d", total / 60L, total % 60L);
        }
        return String.format("%d:%02d:%02d", total / 3600L, total / 60L % 60L, total % 60L);
    }

    public static String blocks(double value) {
        // Shows whole blocks, with negatives shown as 0: 12.7 gives "13" and -3 gives "0".
        return String.format("%.0f", Math.max(0.0D, value));
    }

    private static Path file() {
        // The logbook lives in a rendatro folder under class_310's field_1697 directory.
        return class_310.method_1551().field_1697.toPath().resolve("rendatro").resolve("logbook.txt");
    }

    private static JumpLog.Book load() {
        Path path = file();
        // A missing file is not an error; it simply starts an empty book.
        if (!Files.isRegularFile(path)) {
            return new JumpLog.Book();
        }
        try {
            return JumpLog.Book.read(Files.readAllLines(path, StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException error) {
            // A damaged logbook must never keep the game from starting; begin a fresh one instead.
            RendaTro.LOGGER.warn("Could not read the logbook at {}; starting a new one", path, error);
            return new JumpLog.Book();
        }
    }

    private static void save() {
        Path path = file();
        try {
            // The folder must exist before the temporary file can be written into it.
            Files.createDirectories(path.getParent());
            // Writing to a sibling file and then moving it means an interrupted write leaves the
            // previous logbook intact; the plain move is used only where the file system refuses
            // an atomic one.
            Path temp = path.resolveSibling("logbook.txt.tmp");
            Files.write(temp, book().write(), StandardCharsets.UTF_8);
            try {
                Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException notAtomic) {
                Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException | RuntimeException error) {
            // A failed save only logs a warning: the in-memory book is kept, and the next save
            // writes the whole book again.
            RendaTro.LOGGER.warn("Could not write the logbook to {}", path, error);
        }
    }
}
