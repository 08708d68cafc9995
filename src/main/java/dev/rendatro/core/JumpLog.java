/*
 * Turns a per-tick stream of jumper observations into finished jump records and keeps them in a
 * per-player book that round-trips through text lines. tick drives a three-phase state machine:
 * idle until the engine engages, falling while engaged, then settling for a few ticks after
 * disengaging before the jump is written up and returned. It must be called once per tick in
 * order, because teleport detection and cutaway counting compare each tick with the one before. A
 * returned jump goes to Book.add, which numbers it, flags broken records and caps the full
 * history; Book.write and Book.read convert through the shared key=value parser.
 */
package dev.rendatro.core;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps a record of every jump, built from per-tick observations: positions, freefall versus canopy
 * ticks, speeds, tricks and health.
 *
 * <p>A jump starts when the engine engages and ends when it disengages. After a landing the log waits a
 * few ticks to settle, tracking the lowest health seen, before writing the jump up. A position step larger
 * than {@link #MAX_STEP} on any axis is treated as a teleport and abandons whatever was in progress.
 */
public final class JumpLog {

	/** Below this many ticks of freefall, a jump without a canopy is not logged. */
	public static final int MIN_FREEFALL_TICKS = 40;

	/** Ticks to wait past a landing before the jump is written up. */
	public static final int SETTLE_TICKS = 10;

	/** A larger step on any axis between two ticks is a teleport. */
	public static final double MAX_STEP = 16.0D;

	/**
	 * IDLE waits for an engage, FALLING accumulates the jump, SETTLING watches health after a
	 * landing before writing up.
	 */
	private enum Phase {IDLE, FALLING, SETTLING}

	private Phase phase = Phase.IDLE;
	/**
	 * NaN means no peak is being tracked; the highest airborne point becomes the jump's exit
	 * position.
	 */
	private double peakX = Double.NaN;
	private double peakY = Double.NaN;
	private double peakZ = Double.NaN;
	/**
	 * The previous tick's position, for the teleport check; haveLast is false after reset, so the
	 * first tick after it never counts as a teleport.
	 */
	private double lastX;
	private double lastY;
	private double lastZ;
	private boolean haveLast;

	// The record of the jump in progress.
	private int freefallTicks;
	private int canopyTicks;
	private double topSpeed;
	private double lastDescent;
	private boolean lastCanopyOpen;
	private boolean canopyWasOut;
	/**
	 * Set on each tick the canopy comes out after being in, so after a cutaway and redeploy it
	 * holds the last deployment height.
	 */
	private double deployY = Double.NaN;
	private int cutaways;
	/**
	 * The largest trick count reported during the jump, not a sum.
	 */
	private int tricks;
	private TrickCombo bestCombo;
	/**
	 * Refreshed on every engaged tick, so it ends as the health on the last engaged tick, the
	 * baseline for landing damage.
	 */
	private float healthBefore;
	private double exitX = Double.NaN;
	private double exitY = Double.NaN;
	private double exitZ = Double.NaN;
	private double landX;
	private double landY;
	private double landZ;
	/**
	 * Lowest health seen from the disengage tick through settling.
	 */
	private float lowestHealth;
	private int settleTicks;

	/** Record flags returned in {@link Entry#records()}. */
	public static final int RECORD_FREEFALL = 1;
	public static final int RECORD_DROP = 2;
	public static final int RECORD_SPEED = 4;

	/**
	 * Observe one tick; returns the jump that was written up this tick, if any. {@code healthNow} is
	 * the jumper's health this tick.
	 */
	public Jump tick(boolean airborne, boolean engaged, boolean canopyOut, boolean canopyOpen, double x, double y, double z, double speed, double descent, int tricks, TrickCombo combo, float healthNow) {
		// A step larger than MAX_STEP on any axis since the last tick counts as a teleport.
		boolean teleported = haveLast
				&& (Math.abs(x - lastX) > MAX_STEP || Math.abs(y - lastY) > MAX_STEP || Math.abs(z - lastZ) > MAX_STEP);
		// The position is stored before any early return, so even a settling tick becomes the
		// reference for the next teleport check.
		lastX = x;
		lastY = y;
		lastZ = z;
		haveLast = true;

		Jump completed = null;
		// While settling, every tick returns null except the one that ends it; that tick falls
		// through, so the same tick can also begin a new jump. settleTicks is 0 on the disengage
		// tick, so the write-up comes on the tenth tick after it.
		if (phase == Phase.SETTLING) {
			// A NaN on either side makes the comparison false, so the current health replaces the
			// stored value.
			if (!(healthNow >= lowestHealth)) lowestHealth = healthNow; // NaN-safe
			if (++settleTicks >= SETTLE_TICKS || engaged || teleported) {
				// Settling ends after SETTLE_TICKS, on a new engage, or on a teleport.
				completed = writeUp();
				phase = Phase.IDLE;
			} else {
				return null;
			}
		}

		// A write-up finished this tick is still returned, but a jump still falling is dropped
		// without a record.
		if (teleported) {
			abandon(airborne, x, y, z);
			return completed;
		}

		// The peak is tracked before engagement too, so a jump's exit point can lie above where
		// the engine engaged.
		if (phase == Phase.IDLE) {
			trackPeak(airborne || engaged, x, y, z);
			if (!engaged) return completed;
			begin(healthNow);
		}

		if (engaged) {
			trackPeak(true, x, y, z);
			if (canopyOut) {
				canopyTicks++;
				if (!canopyWasOut) deployY = y;
			} else {
				freefallTicks++;
				// Each change from canopy out to canopy in counts one cutaway, on the first
				// freefall tick after it.
				if (canopyWasOut) cutaways++;
			}
			canopyWasOut = canopyOut;
			lastCanopyOpen = canopyOpen;
			topSpeed = Math.max(topSpeed, speed);
			// The latest descent sample, never negative.
			lastDescent = Math.max(0.0D, descent);
			this.tricks = Math.max(this.tricks, tricks);
			if (combo != null && (bestCombo == null || combo.length() > bestCombo.length())) bestCombo = combo;
			healthBefore = healthNow;
			return completed;
		}

		// Disengaged: a long enough freefall or any canopy time counts as a jump and starts settling.
		if (freefallTicks >= MIN_FREEFALL_TICKS || canopyTicks > 0) {
			exitX = peakX;
			exitY = peakY;
			exitZ = peakZ;
			landX = x;
			landY = y;
			landZ = z;
			lowestHealth = healthNow;
			settleTicks = 0;
			phase = Phase.SETTLING;
		} else {
			phase = Phase.IDLE;
		}
		// Cleared so the next jump's exit point is taken fresh rather than from this jump's peak.
		clearPeak();
		return completed;
	}

	/** Forget everything in progress. */
	public void reset() {
		// Per-jump counters are left as they are; begin resets them on the next engage, and any
		// settling jump is discarded.
		phase = Phase.IDLE;
		haveLast = false;
		clearPeak();
	}

	/** Write up a jump that is still settling, if there is one. */
	public Jump flush() {
		// Only a settling jump is written up; a jump still falling is not, and the log returns to
		// idle either way.
		if (phase != Phase.SETTLING) return null;
		phase = Phase.IDLE;
		return writeUp();
	}

	public boolean falling() {
		return phase == Phase.FALLING;
	}

	/**
	 * Resets only the fields gathered while engaged; exit, landing and lowest health are set at
	 * disengage.
	 */
	private void begin(float healthNow) {
		phase = Phase.FALLING;
		freefallTicks = 0;
		canopyTicks = 0;
		topSpeed = 0.0D;
		lastDescent = 0.0D;
		lastCanopyOpen = false;
		canopyWasOut = false;
		deployY = Double.NaN;
		cutaways = 0;
		tricks = 0;
		bestCombo = null;
		healthBefore = healthNow;
	}

	/** Drop the jump in progress after a teleport. */
	private void abandon(boolean airborne, double x, double y, double z) {
		phase = Phase.IDLE;
		clearPeak();
		// Start tracking the peak afresh from the new position.
		trackPeak(airborne, x, y, z);
	}

	/**
	 * Keeps the first position reaching the greatest height; an equal later height does not
	 * replace it, and any grounded tick forgets the peak.
	 */
	private void trackPeak(boolean airborne, double x, double y, double z) {
		if (!airborne) clearPeak();
		else if (Double.isNaN(peakY) || y > peakY) {
			peakX = x;
			peakY = y;
			peakZ = z;
		}
	}

	private void clearPeak() {
		peakX = Double.NaN;
		peakY = Double.NaN;
		peakZ = Double.NaN;
	}

	/** Assemble the finished record. {@code landY} is where the touchdown was. */
	private Jump writeUp() {
		// With no peak the exit falls back to the landing height, giving a drop of zero; distance
		// is horizontal only. Damage example: health 20 before and lowest 6 gives 14, while a
		// lowest of -3 is floored to 0, giving 20 and marking the jump fatal. The number 0 is
		// replaced by Book.add.
		double exitAltitude = Double.isNaN(exitY) ? landY : exitY;
		double distance = Double.isNaN(exitX) ? 0.0D : Math.hypot(landX - exitX, landZ - exitZ);
		double deployHeight = Double.isNaN(deployY) ? Double.NaN : Math.max(0.0D, deployY - landY);
		float damage = Math.max(0.0F, healthBefore - Math.max(0.0F, lowestHealth));
		return new Jump(0, freefallTicks, canopyTicks, exitAltitude, landY, topSpeed, deployHeight, lastDescent,
				canopyTicks > 0 && lastCanopyOpen, tricks, bestCombo, cutaways, distance, damage, lowestHealth <= 0.0F);
	}

	/**
	 * One record in the book. {@code deployHeight} is NaN when the canopy was never deployed; damage is
	 * the health the landing cost.
	 */
	public record Jump(int number, int freefallTicks, int canopyTicks, double exitY, double landY, double topSpeed, double deployHeight, double landingSpeed, boolean landedUnderCanopy, int tricks, TrickCombo combo, int cutaways, double distance, float damage, boolean fatal) {
		/**
		 * Floored at zero, so a landing above the exit point reports no drop.
		 */
		public double drop() {
			return Math.max(0.0D, exitY - landY);
		}

		public double freefallSeconds() {
			// Ticks convert at 20 per second; 50 ticks is 2.5 seconds.
			return freefallTicks / 20.0D;
		}

		public double canopySeconds() {
			return canopyTicks / 20.0D;
		}

		public boolean deployed() {
			return !Double.isNaN(deployHeight);
		}

		Jump numbered(int number) {
			return new Jump(number, freefallTicks, canopyTicks, exitY, landY, topSpeed, deployHeight, landingSpeed, landedUnderCanopy, tricks, combo, cutaways, distance, damage, fatal);
		}

		String write() {
			// Heights and distance are written to one decimal, so a reread jump can differ
			// slightly; booleans become 1 or 0, and a missing deploy height or combo becomes "-".
			// Keys here must match those used by read.
			return String.format(Locale.ROOT, "n=%d;ff=%d;cn=%d;exit=%.1f;land=%.1f;top=%.3f;deploy=%s;landv=%.3f;open=%d;tricks=%d;combo=%s;cut=%d;dist=%.1f;dmg=%.1f;fatal=%d",
					number, freefallTicks, canopyTicks, exitY, landY, topSpeed,
					Double.isNaN(deployHeight) ? "-" : String.format(Locale.ROOT, "%.1f", deployHeight),
					landingSpeed, landedUnderCanopy ? 1 : 0, tricks, combo == null ? "-" : combo.getSerializedName(),
					cutaways, distance, damage, fatal ? 1 : 0);
		}

		/** Reads with defaults for any missing field; returns null for a line that cannot be parsed. */
		static Jump read(String line) {
			// Missing integers read as 0 and missing reals as NaN.
			Fields f = Fields.parse(line);
			// Number and freefall time are required; everything else may be missing or a dash.
			if (f == null || !f.has("n") || !f.has("ff")) return null;
			try {
				return new Jump(f.integer("n"), f.integer("ff"), f.integer("cn"), f.real("exit"), f.real("land"),
						f.real("top"), f.real("deploy"), f.real("landv"), f.integer("open") != 0, f.integer("tricks"),
						comboNamed(f.text("combo")), f.integer("cut"), f.real("dist"), (float) f.real("dmg"),
						f.integer("fatal") != 0);
			} catch (NumberFormatException bad) {
				// A single malformed number discards the whole line rather than defaulting that
				// field.
				return null;
			}
		}
	}

	/**
	 * What adding a jump to the book produced: the jump with its number, and which records it broke as
	 * {@code RECORD_*} flags. The first jump in a book never holds a record.
	 */
	public record Entry(Jump jump, int records) {
	}

	/**
	 * Matches by serialized name; a null or unknown name gives no combo.
	 */
	private static TrickCombo comboNamed(String name) {
		if (name == null) return null;
		for (TrickCombo combo : TrickCombo.values()) if (combo.getSerializedName().equals(name)) return combo;
		return null;
	}

	/** The per-player book: running totals, plus the most recent jumps in full. */
	public static final class Book {

		/** Jumps kept in full. */
		public static final int RECENT = 100;

		private static final String HEADER = "# Fall Physics logbook. Written by the mod; safe to delete.";

		/**
		 * Totals cover every jump ever added, not just those kept in recent.
		 */
		private int jumps;
		private int fatal;
		private long freefallTicks;
		private long canopyTicks;
		private long tricks;
		private int bestFreefallTicks;
		private double bestDrop;
		private double bestTopSpeed;
		private final Deque<Jump> recent = new ArrayDeque<>();

		/** Count a landed jump and keep it; returns it numbered by the book, with the records it broke. */
		public Entry add(Jump jump) {
			// first is taken before the count rises. Drop and speed must beat the best by a
			// margin: with a best drop of 100.0, a drop of 100.4 flags nothing yet still raises
			// the best to 100.4, so the next record needs more than 100.9.
			boolean first = jumps == 0;
			Jump numbered = jump.numbered(++jumps);
			// The first jump in a book cannot break a record.
			int records = 0;
			if (!first) {
				if (numbered.freefallTicks() > bestFreefallTicks) records |= RECORD_FREEFALL;
				if (numbered.drop() > bestDrop + 0.5D) records |= RECORD_DROP;
				if (numbered.topSpeed() > bestTopSpeed + 0.005D) records |= RECORD_SPEED;
			}
			absorb(numbered);
			recent.addLast(numbered);
			while (recent.size() > RECENT) recent.removeFirst();
			return new Entry(numbered, records);
		}

		private void absorb(Jump jump) {
			if (jump.fatal()) fatal++;
			freefallTicks += jump.freefallTicks();
			canopyTicks += jump.canopyTicks();
			tricks += jump.tricks();
			bestFreefallTicks = Math.max(bestFreefallTicks, jump.freefallTicks());
			bestDrop = Math.max(bestDrop, jump.drop());
			bestTopSpeed = Math.max(bestTopSpeed, jump.topSpeed());
		}

		public int jumps() {
			return jumps;
		}

		public int fatal() {
			return fatal;
		}

		public double freefallSeconds() {
			return freefallTicks / 20.0D;
		}

		public double canopySeconds() {
			return canopyTicks / 20.0D;
		}

		public long tricks() {
			return tricks;
		}

		public double bestFreefallSeconds() {
			return bestFreefallTicks / 20.0D;
		}

		public double bestDrop() {
			return bestDrop;
		}

		public double bestTopSpeed() {
			return bestTopSpeed;
		}

		/** The jumps kept in full, newest first. */
		public List<Jump> recent() {
			// A copy reversed to newest first; changing it does not affect the book.
			List<Jump> out = new ArrayList<>(recent);
			Collections.reverse(out);
			return out;
		}

		public void clear() {
			jumps = 0;
			fatal = 0;
			freefallTicks = 0L;
			canopyTicks = 0L;
			tricks = 0L;
			bestFreefallTicks = 0;
			bestDrop = 0.0D;
			bestTopSpeed = 0.0D;
			recent.clear();
		}

		/**
		 * Header, one totals line, then jumps oldest first, the order read appends them in.
		 */
		public List<String> write() {
			List<String> lines = new ArrayList<>();
			lines.add(HEADER);
			lines.add(String.format(Locale.ROOT, "totals:jumps=%d;fatal=%d;ff=%d;cn=%d;tricks=%d;bestff=%d;bestdrop=%.1f;besttop=%.3f",
					jumps, fatal, freefallTicks, canopyTicks, tricks, bestFreefallTicks, bestDrop, bestTopSpeed));
			for (Jump jump : recent) lines.add("jump:" + jump.write());
			return lines;
		}

		/**
		 * Rebuild the book, raising the jump count and bests to at least what the surviving jumps show,
		 * so one garbled line only costs that line.
		 */
		public static Book read(List<String> lines) {
			// Lines are trimmed and any line without a known prefix, the header included, is
			// skipped; a second totals line overwrites fields set by the first.
			Book book = new Book();
			for (String raw : lines) {
				String line = raw.trim();
				if (line.startsWith("totals:")) {
					// The seven characters of the prefix are stripped before parsing; a bad number
					// stops the assignments part way, keeping those already made.
					Fields f = Fields.parse(line.substring(7));
					if (f == null) continue;
					try {
						book.jumps = Math.max(0, f.integer("jumps"));
						book.fatal = Math.max(0, f.integer("fatal"));
						book.freefallTicks = Math.max(0L, f.longInteger("ff"));
						book.canopyTicks = Math.max(0L, f.longInteger("cn"));
						book.tricks = Math.max(0L, f.longInteger("tricks"));
						book.bestFreefallTicks = Math.max(0, f.integer("bestff"));
						book.bestDrop = Math.max(0.0D, f.real("bestdrop"));
						book.bestTopSpeed = Math.max(0.0D, f.real("besttop"));
					} catch (NumberFormatException ignored) {
					}
				} else if (line.startsWith("jump:")) {
					Jump jump = Jump.read(line.substring(5));
					if (jump != null) book.recent.addLast(jump);
				}
			}
			while (book.recent.size() > RECENT) book.recent.removeFirst();
			// Example: totals saying jumps=5 beside a kept jump numbered 7 give a count of 7.
			// Fatal count and summed times are not rebuilt from the jumps.
			for (Jump jump : book.recent) {
				book.jumps = Math.max(book.jumps, jump.number());
				book.bestFreefallTicks = Math.max(book.bestFreefallTicks, jump.freefallTicks());
				book.bestDrop = Math.max(book.bestDrop, jump.drop());
				book.bestTopSpeed = Math.max(book.bestTopSpeed, jump.topSpeed());
			}
			return book;
		}
	}

	/** {@code key=value;key=value} with every field optional. */
	private static final class Fields {
		private final Map<String, String> values = new HashMap<>();

		/**
		 * The first '=' splits key from value; pieces with no '=' or with an empty key are
		 * skipped, a repeated key keeps its last value, and a line yielding no pairs returns null.
		 */
		static Fields parse(String line) {
			Fields f = new Fields();
			for (String part : line.split(";")) {
				int eq = part.indexOf('=');
				if (eq > 0) f.values.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
			}
			return f.values.isEmpty() ? null : f;
		}

		boolean has(String key) {
			return values.containsKey(key);
		}

		String text(String key) {
			String v = values.get(key);
			// A dash is read as absent, matching what write emits for missing values.
			return v == null || v.equals("-") ? null : v;
		}

		int integer(String key) {
			String v = text(key);
			// A present but non-numeric value throws NumberFormatException, which the callers
			// catch.
			return v == null ? 0 : Integer.parseInt(v);
		}

		long longInteger(String key) {
			String v = text(key);
			return v == null ? 0L : Long.parseLong(v);
		}

		double real(String key) {
			String v = text(key);
			// Absence gives NaN rather than 0, so a missing deploy height still means never
			// deployed.
			return v == null ? Double.NaN : Double.parseDouble(v);
		}
	}
}
