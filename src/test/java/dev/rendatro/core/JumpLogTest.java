/*
 * Feeds JumpLog.tick one flight sample per tick and checks the Jump it writes up after landing. It
 * then exercises JumpLog.Book: numbering, record flags with their margins, totals, the
 * newest-first recent list, and the line-based write/read round trip, including damaged lines. The
 * helper tick collects every non-null Jump into done.
 */
package dev.rendatro.core;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class JumpLogTest {
    private final JumpLog log = new JumpLog();
    private final List<JumpLog.Jump> done = new ArrayList<>();

    private void tick(int n, boolean airborne, boolean engaged, boolean canopy, double x, double y, int tricks, TrickCombo combo, float health) {
        for (int i = 0; i < n; i++) {
            // The canopy flag fills two arguments, and 0, 1.2 and 0.4 are the same for every tick.
            JumpLog.Jump jump = log.tick(airborne, engaged, canopy, canopy, x, y, 0, 1.2, 0.4, tricks, combo, health);
            if (jump != null) done.add(jump);
        }
    }

    /**
     * Landing height is exit - drop. Every other field is fixed at 0, NaN, false or null, and the
     * Book assigns the jump number when the Jump is added.
     */
    private static JumpLog.Jump jump(int freefall, double exit, double drop, double top) {
        return new JumpLog.Jump(0, freefall, 0, exit, exit - drop, top, Double.NaN, 0.3, false, 0, null, 0, 0, 0, false);
    }

    @Test
    void recorderWritesUpAJumpAfterSettling() {
        // Trace: engaged ticks without a canopy are 40 + 1 + 2 = 43 of free fall. Canopy ticks are
        // 5 + 3 = 8, with one cut-away between them. The height goes from 200 to 186, a drop of
        // 14. The last deploy at 190 is 4 above the landing. x goes from 0 to 4. The trick peak is
        // 2. Health goes from 20 to 14, a damage of 6.
        tick(1, true, false, false, 0, 200, 0, null, 20);
        tick(40, true, true, false, 3, 195, 2, TrickCombo.WINDMILL, 20);
        tick(1, true, true, false, 3, 195, 1, TrickCombo.MIXER, 20);
        tick(5, true, true, true, 4, 192, 0, null, 20);
        tick(2, true, true, false, 4, 191, 0, null, 20);
        // YO_YO, reported in a canopy tick with zero tricks, does not replace MIXER as the
        // recorded combo.
        tick(3, true, true, true, 4, 190, 0, TrickCombo.YO_YO, 20);
        tick(1, false, false, false, 4, 186, 0, null, 14);
        // Health recovering to 16 after landing does not lower the recorded damage. No Jump
        // appears during the first 10 grounded ticks; the 11th writes it.
        tick(9, false, false, false, 4, 186, 0, null, 16);
        assertTrue(done.isEmpty());
        tick(1, false, false, false, 4, 186, 0, null, 16);
        JumpLog.Jump j = done.get(0);
        assertEquals(43, j.freefallTicks());
        assertEquals(8, j.canopyTicks());
        assertEquals(14, j.drop(), 1e-9);
        assertEquals(4, j.deployHeight(), 1e-9);
        assertEquals(1, j.cutaways());
        assertEquals(2, j.tricks());
        assertEquals(TrickCombo.MIXER, j.combo());
        assertEquals(6, j.damage(), 1e-6);
        assertEquals(4, j.distance(), 1e-9);
        assertTrue(j.landedUnderCanopy() && !j.fatal());

        done.clear();
        // 39 engaged ticks is below the minimum free fall, so nothing is recorded.
        tick(39, true, true, false, 0, 100, 0, null, 20);
        tick(20, false, false, false, 0, 90, 0, null, 20);
        assertTrue(done.isEmpty(), "too short a free fall");
        tick(45, true, true, false, 0, 100, 0, null, 20);
        // An x step of 40 blocks in a single tick abandons the jump in progress.
        tick(1, true, true, false, 40, 100, 0, null, 20);
        tick(20, false, false, false, 40, 90, 0, null, 20);
        assertTrue(done.isEmpty(), "a teleport abandons the jump");
        tick(45, true, true, false, 0, 100, 0, null, 20);
        // Landing at health -2 marks the jump fatal and caps damage at the 20 health held before.
        // flush hands the jump over before it settles, and a second flush returns null.
        tick(1, false, false, false, 0, 90, 0, null, -2);
        JumpLog.Jump fatal = log.flush();
        assertTrue(fatal.fatal());
        assertEquals(20, fatal.damage(), 1e-6);
        assertNull(log.flush());
    }

    @Test
    void bookNumbersJumpsAndFlagsRecordsByMargin() {
        JumpLog.Book book = new JumpLog.Book();
        assertEquals(0, book.add(jump(100, 200, 100, 2)).records());
        // 101 ticks beats 100 and is flagged. A drop of 100.4 against 100 and a top of 2.004
        // against 2 fall inside the margin and are not flagged. 101 and 2.1 are flagged on the
        // next jump.
        JumpLog.Entry second = book.add(jump(101, 200, 100.4, 2.004));
        assertEquals(2, second.jump().number());
        assertEquals(JumpLog.RECORD_FREEFALL, second.records());
        assertEquals(JumpLog.RECORD_DROP | JumpLog.RECORD_SPEED, book.add(jump(50, 300, 101, 2.1)).records());
        // With RECENT more jumps the total is 103, and the list is capped at RECENT entries with
        // the newest, number 103, first.
        for (int i = 0; i < JumpLog.Book.RECENT; i++) book.add(jump(1, 70, 1, 0.1));
        assertEquals(103, book.jumps());
        assertEquals(JumpLog.Book.RECENT, book.recent().size());
        assertEquals(103, book.recent().get(0).number());
        // The free-fall total counts every jump, including those already pushed out of the recent
        // list, and is converted at 20 ticks per second.
        assertEquals(101 + 100 + 50 + 100, book.freefallSeconds() * 20, 1e-9);
        assertEquals(101, book.bestDrop(), 1e-9);
    }

    @Test
    void bookSurvivesWriteReadAndDamage() {
        JumpLog.Book book = new JumpLog.Book();
        book.add(new JumpLog.Jump(0, 60, 200, 180, 64, 1.5, 120, 0.5, true, 2, TrickCombo.HELIX, 1, 12, 3, false));
        book.add(jump(80, 250, 186, 2.5));
        List<String> lines = book.write();
        JumpLog.Book back = JumpLog.Book.read(lines);
        assertEquals(lines, back.write());
        assertEquals(book.recent(), back.recent());

        List<String> damaged = new ArrayList<>(lines);
        damaged.set(1, "totals:jumps=5;fatal=1;ff=oops;cn=9");
        damaged.add("jump:n=7;ff=30;exit=90.0;land=64.0;combo=nonsense");
        damaged.add("jump:n=8;ff=x");
        damaged.add("jump:ff=900");
        damaged.add("garbage");
        // The jump count reads 7, the n of the appended jump. fatal=1 is kept and canopy seconds
        // read 0. Of the appended lines only n=7 is kept, so 2 + 1 jumps remain. Its unknown combo
        // reads as null.
        JumpLog.Book read = JumpLog.Book.read(damaged);
        assertEquals(7, read.jumps());
        assertEquals(1, read.fatal());
        assertEquals(0, read.canopySeconds());
        assertEquals(3, read.recent().size());
        JumpLog.Jump seventh = read.recent().get(0);
        assertNull(seventh.combo());
        assertFalse(seventh.deployed());
        assertEquals(186, read.bestDrop(), 1e-9);
        // 4.0 seconds is the 80-tick jump at 20 ticks per second, the longer of the two originals.
        assertEquals(4.0, read.bestFreefallSeconds(), 1e-9);
    }
}
