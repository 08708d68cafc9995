package dev.rendatro.client.render;

import dev.rendatro.RendaTro;

import net.minecraft.class_1921;
import net.minecraft.class_3532;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/**
 * The parachute model. One model, two looks: the stowed {@code pack} part and
 * the inflated {@code canopy} part with its {@code lines} are shown and hidden
 * each frame through their {@code field_3665}, so only the visible geometry is
 * drawn.
 *
 * <p>The canopy is a centre cell with {@value #WING_CELLS} cells chained
 * outward on each side. Every cell hangs from the previous one and is offset
 * and rolled by {@link #setupCanopy}, so the wing curves down toward its tips
 * and furls together when packed.
 *
 * <p>The risers run from the harness to a cascade point on each side, and the
 * lines from there to attachment points under the cells. Lines are fixed-length
 * strips that {@link #aim} rotates and stretches to span each gap.
 */
public class ParachuteModel extends class_3879 {
	public static final class_5601 LAYER = new class_5601(RendaTro.id("parachute"), "main");

	/** Cells per wing, outward from the centre cell. */
	private static final int WING_CELLS = 3;
	/** Line attachment stations per side, one per outer cell. */
	private static final int LINE_STATIONS = 3;
	private static final int LINES_PER_SIDE = LINE_STATIONS * 2;

	private static final float CELL_SPACING = 9.0f;
	private static final float CELL_WIDTH = 10.0f;
	/** Cell spacing when packed. */
	private static final float PACKED_SPACING = 3.6f;
	/** Front and back of the canopy chord. */
	private static final float NOSE_Z = -12.0f;
	private static final float TAIL_Z = 12.0f;
	private static final float BOTTOM_Y = 5.0f;
	private static final float TOP_Y = -2.0f;
	/** Roll between neighbouring cells, radians. */
	private static final float ARC_PACKED = 0.86f;
	private static final float ARC_OPEN = 0.185f;

	/** Cell scales when packed. */
	private static final float INFLATE_PACKED = 0.16f;
	private static final float CHORD_PACKED = 0.55f;

	private static final float HARNESS_HALF = 5.0f;
	/** How far from the harness toward the canopy the lines fan out. */
	private static final float CASCADE_T = 0.62f;
	/** Modelled length of a riser, line or bridle. */
	private static final float LINE_LENGTH = 40.0f;
	private static final float SLIDER_WIDTH = 14.0f;
	private static final float SLIDER_DEPTH = 12.0f;
	private static final float SLIDER_PACKED = 0.88f;
	private static final float SLIDER_OPEN = 0.06f;
	private static final float PILOT_LEAD_Y = -26.0f;
	private static final float PILOT_LEAD_Z = 3.0f;
	private static final float PILOT_TRAIL_Y = -7.0f;
	private static final float PILOT_TRAIL_Z = 25.0f;
	private static final float FLAP_OPEN = 1.25f;

	private final class_630 root;
	private final class_630 canopy;
	private final class_630 pack;
	private final class_630 lines;
	private final class_630 flap;
	private final class_630 slider;
	private final class_630 pilot;
	private final class_630 bridle;

	/** {@code [side][0]} is the centre cell, {@code [side][1..]} step outward. */
	private final class_630[][] cells = new class_630[2][1 + WING_CELLS];
	/** The shell of each cell. {@code [side][0]} is the centre cell's. */
	private final class_630[][] shells = new class_630[2][1 + WING_CELLS];
	/** One riser per side, {@code [side]}. */
	private final class_630[] risers = new class_630[2];
	/** The line runs to their attachment points, {@code [side][station*2+chord]}. */
	private final class_630[][] lineParts = new class_630[2][LINES_PER_SIDE];

	/** The harness attachment in model space, as last passed to {@link #setupCanopy}. */
	private float harnessY = 44.0f;
	private float harnessZ = 1.0f;

	// Scratch for setupCanopy, reused every frame rather than allocated.
	private final float[] chain = new float[3];
	private final float[] attach = new float[LINES_PER_SIDE * 3];
	private final float[] cascade = new float[2 * 3];
	/** Mean line attachment point of the first side, x and y, used by the slider. */
	private final float[] spread = new float[2];

	public ParachuteModel(class_630 root) {
		super(class_1921::method_23578);
		this.root = root;
		this.canopy = root.method_32086("canopy");
		this.pack = root.method_32086("pack");
		this.lines = root.method_32086("lines");
		this.flap = pack.method_32086("flap");
		this.slider = lines.method_32086("slider");
		this.pilot = lines.method_32086("pilot");
		this.bridle = lines.method_32086("bridle");

		for (int side = 0; side < 2; side++) {
			class_630 cell = canopy.method_32086("cell");
			cells[side][0] = cell;
			shells[side][0] = cell.method_32086("shell");

			for (int i = 1; i <= WING_CELLS; i++) {
				cell = cell.method_32086(cellName(side, i));
				cells[side][i] = cell;
				shells[side][i] = cell.method_32086("shell");
			}

			risers[side] = lines.method_32086("riser" + side);

			for (int i = 0; i < LINES_PER_SIDE; i++) {
				lineParts[side][i] = lines.method_32086("line" + side + "_" + i);
			}
		}
	}

	private static String cellName(int side, int index) {
		return "cell" + side + "_" + index;
	}

	/**
	 * One cell's shell: thickest in the middle, between {@code TOP_Y} and
	 * {@code BOTTOM_Y}, and thinner toward the nose and the tail.
	 */
	private static class_5606 shell(int parity) {
		float halfW = CELL_WIDTH * 0.5f;
		return class_5606.method_32108()
				// Nose.
				.method_32101(0, 0)
				.method_32097(-3.5f, 1.0f, NOSE_Z, 7.0f, 3.0f, 2.0f)
				// Front of the cell. Alternate cells use different texels.
				.method_32101(parity == 0 ? 20 : 54, 0)
				.method_32097(-halfW, -1.0f, -11.0f, CELL_WIDTH, 6.0f, 7.0f)
				// Middle.
				.method_32101(parity == 0 ? 0 : 36, 14)
				.method_32097(-halfW, TOP_Y, -4.0f, CELL_WIDTH, 7.0f, 7.0f)
				// Rear.
				.method_32101(76, parity == 0 ? 44 : 54)
				.method_32097(-halfW, -1.0f, 3.0f, CELL_WIDTH, 5.0f, 4.0f)
				// Tail.
				.method_32101(parity == 0 ? 0 : 38, 30)
				.method_32097(-halfW, 1.0f, 3.0f, CELL_WIDTH, 3.0f, 9.0f);
	}

	public static class_5607 createLayer() {
		class_5609 data = new class_5609();
		class_5610 root = data.method_32111();

		// The centre cell, then each wing chained outward from it.
		class_5610 parent = root.method_32117("canopy", class_5606.method_32108(), class_5603.field_27701);
		class_5610 centre = parent.method_32117("cell", class_5606.method_32108(), class_5603.field_27701);
		centre.method_32117("shell", shell(0), class_5603.field_27701);

		for (int side = 0; side < 2; side++) {
			float dir = side == 0 ? 1.0f : -1.0f;
			class_5610 cell = centre;

			for (int i = 1; i <= WING_CELLS; i++) {
				// Each cell hangs from the previous one; setupCanopy moves and rolls it.
				cell = cell.method_32117(cellName(side, i), class_5606.method_32108(),
						class_5603.method_32090(dir * CELL_SPACING, 0.0f, 0.0f));
				cell.method_32117("shell", shell(i % 2), class_5603.field_27701);
			}

			// The stabiliser closes off the outer edge of the last cell.
			cell.method_32117("stabiliser", class_5606.method_32108()
					.method_32101(0, 44)
					.method_32097(-0.5f, 0.0f, -7.0f, 1.0f, 5.0f, 14.0f),
					class_5603.method_32090(dir * CELL_WIDTH * 0.5f, 0.0f, 0.0f));
		}

		class_5610 lines = root.method_32117("lines", class_5606.method_32108(), class_5603.field_27701);

		// Every line is a thin strip hanging straight down; aim() points and
		// stretches it between its two ends.
		for (int side = 0; side < 2; side++) {
			lines.method_32117("riser" + side, class_5606.method_32108()
					.method_32101(94, 0)
					.method_32097(-1.0f, 0.0f, -0.5f, 2.0f, LINE_LENGTH, 1.0f), class_5603.field_27701);

			for (int i = 0; i < LINES_PER_SIDE; i++) {
				lines.method_32117("line" + side + "_" + i, class_5606.method_32108()
						.method_32101(88, 0)
						.method_32097(-0.5f, 0.0f, -0.5f, 1.0f, LINE_LENGTH, 1.0f), class_5603.field_27701);
			}
		}

		// The slider, placed by positionSlider.
		lines.method_32117("slider", class_5606.method_32108()
				.method_32101(0, 88)
				.method_32097(-7.0f, -0.5f, -6.0f, SLIDER_WIDTH, 1.0f, SLIDER_DEPTH), class_5603.field_27701);

		// The bridle from the canopy to the pilot chute.
		lines.method_32117("bridle", class_5606.method_32108()
				.method_32101(100, 0)
				.method_32097(-0.5f, 0.0f, -0.5f, 1.0f, LINE_LENGTH, 1.0f), class_5603.field_27701);

		// The pilot chute.
		lines.method_32117("pilot", class_5606.method_32108()
				.method_32101(56, 88)
				.method_32097(-3.5f, -5.0f, -3.5f, 7.0f, 2.0f, 7.0f)
				.method_32101(56, 98)
				.method_32097(-4.5f, -3.0f, -4.5f, 9.0f, 3.0f, 9.0f), class_5603.field_27701);

		// The packed rig: container, reserve, harness and flap.
		parent = root.method_32117("pack", class_5606.method_32108(), class_5603.field_27701);
		parent.method_32117("container", class_5606.method_32108()
				.method_32101(0, 72)
				.method_32097(-4.0f, 1.0f, 2.0f, 8.0f, 9.0f, 4.0f), class_5603.field_27701);
		parent.method_32117("reserve", class_5606.method_32108()
				.method_32101(26, 72)
				.method_32097(-3.0f, -1.0f, 2.0f, 6.0f, 2.0f, 3.0f), class_5603.field_27701);

		// Hinged at its base; setupPack swings it open.
		parent.method_32117("flap", class_5606.method_32108()
				.method_32101(106, 0)
				.method_32097(-3.0f, -7.0f, 0.0f, 6.0f, 7.0f, 1.0f),
				class_5603.method_32090(0.0f, 9.0f, 6.0f));

		parent.method_32117("pouch", class_5606.method_32108()
				.method_32101(92, 72)
				.method_32097(-2.0f, 8.0f, 6.0f, 4.0f, 2.0f, 1.0f), class_5603.field_27701);
		parent.method_32117("chest", class_5606.method_32108()
				.method_32101(72, 72)
				.method_32097(-4.0f, 4.0f, -3.0f, 8.0f, 1.0f, 1.0f), class_5603.field_27701);
		parent.method_32117("handle", class_5606.method_32108()
				.method_32101(72, 76)
				.method_32097(-4.0f, 6.0f, -4.0f, 2.0f, 2.0f, 1.0f), class_5603.field_27701);
		parent.method_32117("reserve_handle", class_5606.method_32108()
				.method_32101(80, 76)
				.method_32097(2.0f, 6.0f, -4.0f, 2.0f, 2.0f, 1.0f), class_5603.field_27701);

		// The belt, dilated so it sits over the body.
		parent.method_32117("belt", class_5606.method_32108()
				.method_32101(0, 104)
				.method_32098(-4.0f, 10.0f, -2.0f, 8.0f, 1.0f, 4.0f, new class_5605(0.4f)),
				class_5603.field_27701);

		for (int side = 0; side < 2; side++) {
			float x = side == 0 ? 2.0f : -4.0f;
			parent.method_32117("strap" + side, class_5606.method_32108()
					.method_32101(46, 72)
					.method_32097(x, 0.0f, -3.0f, 2.0f, 9.0f, 1.0f), class_5603.field_27701);
			parent.method_32117("shoulder" + side, class_5606.method_32108()
					.method_32101(54, 72)
					.method_32097(x, -1.0f, -3.0f, 2.0f, 1.0f, 6.0f), class_5603.field_27701);
		}

		return class_5607.method_32110(data, 128, 128);
	}

	/** Shows the stowed rig, with the flap opened by {@code openness}. */
	public void setupPack(float openness) {
		pack.field_3665 = true;
		canopy.field_3665 = false;
		lines.field_3665 = false;
		float open = class_3532.method_15363(openness, 0.0f, 1.0f);
		flap.field_3654 = FLAP_OPEN * open;
	}

	/**
	 * Shows the inflated canopy and the lines holding it.
	 *
	 * @param inflation 0 packed, 1 fully open, clamped to at most 1.25
	 * @param harnessY where the risers start, model space
	 * @param harnessZ where the risers start, model space
	 * @param ageInTicks drives the ripple and the pilot chute's swing
	 */
	public void setupCanopy(float inflation, float harnessY, float harnessZ, float ageInTicks) {
		pack.field_3665 = false;
		canopy.field_3665 = true;
		lines.field_3665 = true;
		this.harnessY = harnessY;
		this.harnessZ = harnessZ;

		float inflate = class_3532.method_15363(inflation, 0.0f, 1.25f);
		float arc = class_3532.method_16439(inflate, ARC_PACKED, ARC_OPEN);
		float spacing = class_3532.method_16439(inflate, PACKED_SPACING, CELL_SPACING);
		float inflateScale = class_3532.method_16439(inflate, INFLATE_PACKED, 1.0f);
		float chordScale = class_3532.method_16439(inflate, CHORD_PACKED, 1.0f);

		for (int side = 0; side < 2; side++) {
			float dir = side == 0 ? 1.0f : -1.0f;

			for (int i = 0; i <= WING_CELLS; i++) {
				if (i > 0) {
					cells[side][i].field_3657 = dir * spacing;
					cells[side][i].field_3674 = dir * arc;
				}

				// Each cell ripples slightly out of phase with its neighbours;
				// the ripple fades out as the canopy packs.
				float wave = class_3532.method_15374(ageInTicks * 0.12f - i * 0.9f) * 0.035f * Math.min(1.0f, inflate);
				class_630 shell = shells[side][i];
				shell.field_3654 = wave;
				shell.field_37939 = inflateScale;
				shell.field_37940 = chordScale;
			}
		}

		positionLines(arc, spacing, chordScale);
		positionSlider(inflate, chordScale);
		positionPilot(inflate, chordScale, ageInTicks);
	}

	/**
	 * Aims each side's riser from the harness to a cascade point, and the lines
	 * from there to their attachment points under the cells.
	 */
	private void positionLines(float arc, float spacing, float chordScale) {
		float nose = -5.0f * chordScale;
		float tail = 6.0f * chordScale;

		for (int side = 0; side < 2; side++) {
			float dir = side == 0 ? 1.0f : -1.0f;
			float centreX = dir * HARNESS_HALF;
			float sumX = 0.0f;
			float sumY = 0.0f;
			float sumZ = 0.0f;

			for (int station = 0; station < LINE_STATIONS; station++) {
				// The attachment sits half a cell width below the chain node,
				// along the node's rolled down axis.
				chainNode(station + 1, arc, spacing, chain);
				float cx = dir * (chain[0] - HARNESS_HALF * class_3532.method_15374(chain[2]));
				float cy = chain[1] + HARNESS_HALF * class_3532.method_15362(chain[2]);

				for (int chord = 0; chord < 2; chord++) {
					int idx = station * 2 + chord;
					attach[idx * 3] = cx;
					attach[idx * 3 + 1] = cy;
					attach[idx * 3 + 2] = chord == 0 ? nose : tail;
					sumX += cx;
					sumY += cy;
					sumZ += attach[idx * 3 + 2];
				}
			}

			float attachX = sumX / LINES_PER_SIDE;
			float attachY = sumY / LINES_PER_SIDE;
			float attachZ = sumZ / LINES_PER_SIDE;

			float midX = class_3532.method_16439(CASCADE_T, centreX, attachX);
			float midY = class_3532.method_16439(CASCADE_T, harnessY, attachY);
			float midZ = class_3532.method_16439(CASCADE_T, harnessZ, attachZ);

			cascade[side * 3] = midX;
			cascade[side * 3 + 1] = midY;
			cascade[side * 3 + 2] = midZ;

			if (side == 0) {
				spread[0] = attachX;
				spread[1] = attachY;
			}

			aim(risers[side], centreX, harnessY, harnessZ, midX, midY, midZ);

			for (int i = 0; i < LINES_PER_SIDE; i++) {
				aim(lineParts[side][i], midX, midY, midZ,
						attach[i * 3], attach[i * 3 + 1], attach[i * 3 + 2]);
			}
		}
	}

	/**
	 * Moves the slider from up by the canopy, when packed, down to the cascade
	 * points as the canopy opens, sizing it to the span of the lines.
	 */
	private void positionSlider(float inflate, float chordScale) {
		float p = class_3532.method_15363(inflate, 0.0f, 1.0f);
		float s = class_3532.method_16439(p, SLIDER_PACKED, SLIDER_OPEN);
		float midX = cascade[0];
		float midY = (cascade[1] + cascade[4]) * 0.5f;
		float midZ = (cascade[2] + cascade[5]) * 0.5f;
		float width = class_3532.method_16439(s, midX, spread[0]);
		float depth = class_3532.method_16439(s, 3.0f, 11.0f * chordScale);
		slider.field_3657 = 0.0f;
		slider.field_3656 = class_3532.method_16439(s, midY, spread[1]) - 0.5f;
		slider.field_3655 = class_3532.method_16439(s, midZ, 0.5f * chordScale);
		slider.field_37938 = Math.max(0.2f, (width * 2.0f + 2.0f) / SLIDER_WIDTH);
		slider.field_37940 = Math.max(0.2f, (depth + 2.0f) / SLIDER_DEPTH);
	}

	/**
	 * Places the pilot chute above and behind the canopy with a small swing,
	 * aims the bridle at it and turns the chute along the bridle.
	 */
	private void positionPilot(float inflate, float chordScale, float ageInTicks) {
		float open = class_3532.method_15363(inflate, 0.0f, 1.0f);
		float wave = class_3532.method_15374(ageInTicks * 0.37f) * 1.2f;
		float x = class_3532.method_15374(ageInTicks * 0.23f + 1.3f) * 1.1f * open;
		float y = class_3532.method_16439(open, PILOT_LEAD_Y, PILOT_TRAIL_Y) + wave * open;
		float z = class_3532.method_16439(open, PILOT_LEAD_Z, PILOT_TRAIL_Z * chordScale);
		float topX = 0.0f;
		float topY = -2.0f * class_3532.method_16439(open, INFLATE_PACKED, 1.0f);
		float topZ = class_3532.method_16439(open, 0.0f, 2.0f) * chordScale;

		aim(bridle, topX, topY, topZ, x, y, z);
		float dx = x - topX;
		float dy = y - topY;
		float dz = z - topZ;
		float length = class_3532.method_15355(dx * dx + dy * dy + dz * dz);
		pilot.field_3657 = x;
		pilot.field_3656 = y;
		pilot.field_3655 = z;
		if (length > 0.0001f) {
			pilot.field_3654 = (float) Math.asin(class_3532.method_15363(-dz / length, -1.0f, 1.0f));
			pilot.field_3674 = (float) Math.atan2(dx, -dy);
		}

		float pilotScale = class_3532.method_16439(open, 1.0f, 0.55f);
		pilot.field_37938 = pilotScale;
		pilot.field_37940 = pilotScale;
		pilot.field_37939 = class_3532.method_16439(open, 1.0f, 0.80f);
	}

	/** Where chain node {@code index} sits and which way it points, root space. */
	private static void chainNode(int index, float arc, float spacing, float[] out) {
		float x = 0.0f;
		float y = 0.0f;
		float angle = 0.0f;

		for (int i = 0; i < index; i++) {
			x += spacing * class_3532.method_15362(angle);
			y += spacing * class_3532.method_15374(angle);
			angle += arc;
		}

		out[0] = x;
		out[1] = y;
		out[2] = angle;
	}

	/**
	 * Points a line part from one model-space position at another by setting
	 * its pivot, its rotation and its length.
	 *
	 * <p>A line is modelled {@link #LINE_LENGTH} units long, so its
	 * {@code field_37939} is set to span the distance exactly.
	 */
	private static void aim(class_630 line, float x0, float y0, float z0, float x1, float y1, float z1) {
		float dx = x1 - x0;
		float dy = y1 - y0;
		float dz = z1 - z0;
		float length = class_3532.method_15355(dx * dx + dy * dy + dz * dz);

		line.field_3657 = x0;
		line.field_3656 = y0;
		line.field_3655 = z0;

		// A zero-length line is flattened rather than given an undefined rotation.
		if (length < 0.0001f) {
			line.field_37939 = 0.0f;
			return;
		}

		line.field_3654 = (float) Math.asin(class_3532.method_15363(dz / length, -1.0f, 1.0f));
		line.field_3674 = (float) Math.atan2(-dx, dy);
		line.field_37939 = length / LINE_LENGTH;
	}

	@Override
	public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
		root.method_22699(matrices, vertices, light, overlay, color);
	}
}
