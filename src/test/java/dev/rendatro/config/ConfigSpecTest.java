/*
 * Builds a ConfigSpec with a root value and two sections and checks how it reads TOML-like text
 * and files. Values are clamped to their ranges, and unreadable or missing ones go back to their
 * defaults. Each key is read only in its own section, and load rewrites the file in a fixed layout
 * holding only the defined keys. build makes a fresh spec and rebinds the fields, so calling it
 * again discards loaded values.
 */
package dev.rendatro.config;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigSpecTest {
    enum Mode { SLOW, FAST }

    private ConfigSpec spec;
    private ConfigSpec.BooleanValue on;
    private ConfigSpec.IntValue count;
    private ConfigSpec.DoubleValue speed;
    private ConfigSpec.EnumValue<Mode> mode;
    private ConfigSpec.IntValue top;

    private void build() {
        ConfigSpec.Builder b = ConfigSpec.builder();
        // Defined before any push, so top belongs to the root section.
        top = b.defineInRange("top", 1, 0, 9);
        b.comment("Section A").push("a");
        on = b.comment("Switch").define("on", true);
        count = b.defineInRange("count", 5, 1, 10);
        // pop returns to the root before section b opens.
        b.pop().push("b");
        speed = b.defineInRange("speed", 2.5, 0.0, 4.0);
        mode = b.comment("Mode").defineEnum("mode", Mode.SLOW);
        spec = b.build();
    }

    @Test
    void valuesAreClampedAndBadOrMissingOnesFallBackToDefaults() {
        build();
        assertFalse(spec.isLoaded());
        // "yes" reads as false and 99 clamps to 10. "fast" is not a number, so speed keeps 2.5,
        // and the quoted "fast" matches FAST regardless of case.
        spec.loadFromText("top = 4\n[a]\n on = yes\n count = 99\n[b]\n speed = fast\n mode = \"fast\"\n");
        assertTrue(spec.isLoaded());
        assertEquals(4, top.get());
        assertFalse(on.get());
        assertEquals(10, count.get());
        assertEquals(2.5, speed.get());
        assertEquals(Mode.FAST, mode.get());

        // CRLF line endings are accepted, -1e9 clamps to the 0.0 floor and "Slow" matches SLOW.
        spec.loadFromText("[a]\r\ncount = -3\r\ncount = 3\r\n[b]\r\nspeed = -1e9\r\nmode = Slow\r\n");
        assertEquals(1, top.get(), "absent key resets to default");
        assertTrue(on.get());
        assertEquals(3, count.get(), "last occurrence wins");
        assertEquals(0.0, speed.get());
        assertEquals(Mode.SLOW, mode.get());

        // NaN, an unknown enum name and 2.0 given for an integer all fall back to their defaults.
        spec.loadFromText("[b]\nspeed = NaN\nmode = MEDIUM\n[a]\ncount = 2.0\n");
        assertEquals(2.5, speed.get(), "NaN is not a speed");
        assertEquals(Mode.SLOW, mode.get());
        assertEquals(5, count.get());

        speed.set(9.0);
        // set clamps too, so 9.0 becomes the 4.0 maximum.
        assertEquals(4.0, speed.get());
    }

    @Test
    void sectionsAreKeptApartAndTheFileIsNormalised(@TempDir Path dir) throws Exception {
        build();
        // count before any header belongs to the root, and on under [b] is not the on of [a].
        spec.loadFromText("count = 8\n[b]\non = false\n");
        assertEquals(5, count.get(), "a key only counts in its own section");
        assertTrue(on.get());

        Path file = dir.resolve("sub").resolve("x.toml");
        // Loading a missing file inside a missing directory writes the defaults there.
        spec.load(file);
        // The root section is written as "[]", entries are tab-indented, and enums are quoted with
        // their allowed values listed above them.
        assertEquals("[]\n\ttop = 1\n\n# Section A\n[a]\n\t# Switch\n\ton = true\n\tcount = 5\n\n[b]\n\tspeed = 2.5\n"
                + "\t# Mode\n\t# Allowed Values: SLOW, FAST\n\tmode = \"SLOW\"\n", Files.readString(file));

        // A stray comment, an unknown key, a lowercase enum and an out-of-range count exercise the
        // rewrite.
        Files.writeString(file, "# mine\n[b]\nmode=fast\nextra = 1\n[a]\ncount=12\n");
        spec.load(file);
        String text = Files.readString(file);
        assertTrue(text.contains("\tcount = 10\n") && text.contains("\tmode = \"FAST\"\n"), text);
        assertFalse(text.contains("extra") || text.contains("mine"), text);
        // A fresh spec proves the values come from the file and not from the previous load.
        build();
        spec.load(file);
        assertEquals(Mode.FAST, mode.get(), "written file reads back");
        assertEquals(10, count.get());
    }
}
