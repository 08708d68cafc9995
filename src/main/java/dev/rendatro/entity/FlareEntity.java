package dev.rendatro.entity;

import dev.rendatro.core.FallTuning;
import dev.rendatro.core.anim.HandAnchor;
import dev.rendatro.item.FlareColor;
import dev.rendatro.registry.FPEntities;
import dev.rendatro.registry.FPSounds;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3419;
import net.minecraft.class_5819;
import net.minecraft.class_6089;

import org.jetbrains.annotations.Nullable;

/**
 * A lit flare.
 *
 * <p>Loose, it sinks slowly under a drag of its own and, once on the ground,
 * keeps a light block at its position. {@linkplain #attachTo Attached}, it
 * follows the right hand of whoever holds it.
 *
 * <p>The light block is cleared again when the flare burns out, is struck, or
 * is removed.
 */
public class FlareEntity extends class_1297 {

	private static final class_2940<Byte> DATA_COLOR =
			class_2945.method_12791(FlareEntity.class, class_2943.field_13319);
	private static final class_2940<Integer> DATA_BURN_TICKS =
			class_2945.method_12791(FlareEntity.class, class_2943.field_13327);
	/** The entity this flare is hanging from, or {@code -1} when it is loose. */
	private static final class_2940<Integer> DATA_HOLDER_ID =
			class_2945.method_12791(FlareEntity.class, class_2943.field_13327);

	/** Terminal sink speed of a loose flare; the drag in {@link #descend} is derived from it. */
	private static final double DROGUE_TERMINAL = 0.42;
	private static final double DROGUE_GRAVITY = 0.05;

	/** Client-side burn effects, set by the client. */
	public static Consumer<FlareEntity> CLIENT_EFFECTS = flare -> {};
	/** Client-side: positions a held flare at its holder's hand. */
	public static BiConsumer<FlareEntity, class_1297> CLIENT_ANCHOR =
			(flare, holder) -> {};

	/** Where the light block currently sits; null when there is no light placed. */
	private @Nullable class_2338 placedLight;

	/** Scratch for where a held flare sits, filled in by HandAnchor. */
	private final double[] anchor = new double[3];

	public FlareEntity(class_1299<? extends FlareEntity> type, class_1937 level) {
		super(type, level);
		this.field_23807 = false;
	}

	public FlareEntity(class_1937 level, FlareColor color, int burnTicks) {
		this(FPEntities.FLARE.get(), level);
		this.field_6011.method_12778(DATA_COLOR, (byte) color.ordinal());
		this.field_6011.method_12778(DATA_BURN_TICKS, burnTicks);
	}

	@Override
	protected void method_5693(class_2945.class_9222 builder) {
		builder.method_56912(DATA_COLOR, (byte) 0);
		builder.method_56912(DATA_BURN_TICKS, 0);
		builder.method_56912(DATA_HOLDER_ID, -1);
	}

	public FlareColor color() {
		return FlareColor.byId(field_6011.method_12789(DATA_COLOR));
	}

	public int burnTicks() {
		return field_6011.method_12789(DATA_BURN_TICKS);
	}

	public boolean isAttached() {
		return field_6011.method_12789(DATA_HOLDER_ID) >= 0;
	}

	/** Hang this flare from {@code player}, wherever their hand is right now. */
	public void attachTo(class_1657 player) {
		field_6011.method_12778(DATA_HOLDER_ID, player.method_5628());
		followHand(player);
	}

	/** How far through its burn the flare is, 0 fresh to 1 out. */
	public float burnProgress() {
		int total = Math.max(1, FallTuning.get().flareBurnTicks);
		return 1f - Math.min(1f, (float) burnTicks() / total);
	}

	@Override
	public void method_5773() {
		super.method_5773();

		int remaining = burnTicks();
		if (!method_37908().field_9236) {
			if (remaining <= 0) {
				extinguish();
				return;
			}
			field_6011.method_12778(DATA_BURN_TICKS, remaining - 1);
		}

		class_1297 holder = holder();
		if (holder != null) {
			followHand(holder);
		} else {
			descend();
		}

		if (method_37908().field_9236) {
			CLIENT_EFFECTS.accept(this);
		} else if (holder == null) {
			updateLight();

		}
	}

	/**
	 * Keep the flare in the right hand of whoever holds it, and let go once the
	 * holder is no longer alive.
	 */
	private void followHand(class_1297 holder) {
		if (!holder.method_5805()) {
			detach();
			return;
		}
		if (method_37908().field_9236) {
			CLIENT_ANCHOR.accept(this, holder);
		} else {
			HandAnchor.rightHand(HandAnchor.Body.upright(holder.method_36454()), 0, 0, 0, anchor);
			method_5814(holder.method_23317() + anchor[0], holder.method_23318() + anchor[1],
					holder.method_23321() + anchor[2]);
		}
		method_36456(holder.method_36454());
		method_18799(holder.method_18798());
	}

	/**
	 * Place the flare at the given position, with the given previous position so
	 * that interpolation draws the move between the two.
	 */
	public void anchorAt(double x, double y, double z, double previousX, double previousY, double previousZ) {
		method_5814(x, y, z);
		field_6038 = field_6014 = previousX;
		field_6036 = field_5971 = previousY;
		field_5989 = field_5969 = previousZ;
	}

	/**
	 * A flare on a hand is positioned locally, so incoming position updates are
	 * ignored while it is attached.
	 */
	@Override
	public void method_5759(double x, double y, double z, float yRot, float xRot, int steps) {
		if (isAttached()) {
			return;
		}
		super.method_5759(x, y, z, yRot, xRot, steps);
	}

	private void detach() {
		field_6011.method_12778(DATA_HOLDER_ID, -1);
	}

	public @Nullable class_1297 holder() {
		int id = field_6011.method_12789(DATA_HOLDER_ID);
		return id < 0 ? null : method_37908().method_8469(id);
	}

	/**
	 * Fall under a slowing drag of its own - a damped gravity term that caps at a
	 * very low terminal speed.
	 */
	private void descend() {
		class_243 motion = method_18798();
		double drag = DROGUE_GRAVITY / (DROGUE_TERMINAL + DROGUE_GRAVITY);
		double y = (motion.field_1351 - DROGUE_GRAVITY) * (1 - drag);
		method_18800(motion.field_1352 * 0.86, y, motion.field_1350 * 0.86);
		method_5784(class_1313.field_6308, method_18798());

		if (method_24828()) {
			method_18799(method_18798().method_18805(0.4, 0, 0.4));
		}
	}

	/**
	 * Keep a light block at the grounded flare's position so it actually throws
	 * light. It only ever places into air and only ever removes a light block.
	 */
	private void updateLight() {
		int level = FallTuning.get().flareLightLevel;
		if (level <= 0 || !method_24828()) {
			return;
		}
		class_2338 pos = method_24515();
		if (pos.equals(placedLight) && method_37908().method_8320(pos).method_27852(class_2246.field_31037)) {
			return;
		}
		clearLight();
		if (method_37908().method_8320(pos).method_26215()) {
			class_2680 light = class_2246.field_31037.method_9564()
					.method_11657(class_6089.field_31187, level);
			method_37908().method_8501(pos, light);
			placedLight = pos;
		}
	}

	private void clearLight() {
		if (placedLight == null) {
			return;
		}
		class_2680 state = method_37908().method_8320(placedLight);
		if (state.method_27852(class_2246.field_31037)) {
			method_37908().method_8501(placedLight, class_2246.field_10124.method_9564());
		}
		placedLight = null;
	}

	private void extinguish() {
		clearLight();
		method_31472();
	}

	@Override
	public void method_5650(class_1297.class_5529 reason) {
		if (!method_37908().field_9236 && reason.method_31486()) {
			clearLight();
		}
		super.method_5650(reason);
	}

	@Override
	protected void method_5749(class_2487 tag) {
		field_6011.method_12778(DATA_COLOR, tag.method_10571("Color"));
		field_6011.method_12778(DATA_BURN_TICKS, tag.method_10550("BurnTicks"));
		if (tag.method_10545("LightX")) {
			placedLight = new class_2338(tag.method_10550("LightX"), tag.method_10550("LightY"),
					tag.method_10550("LightZ"));
		}
	}

	@Override
	protected void method_5652(class_2487 tag) {
		tag.method_10567("Color", field_6011.method_12789(DATA_COLOR));
		tag.method_10569("BurnTicks", burnTicks());
		if (placedLight != null) {
			tag.method_10569("LightX", placedLight.method_10263());
			tag.method_10569("LightY", placedLight.method_10264());
			tag.method_10569("LightZ", placedLight.method_10260());
		}
	}

	/** Pinned to the hand it hangs from, so there is no box to click. */
	@Override
	public boolean method_5863() {
		return !isAttached();
	}

	/** Striking a loose flare puts it out. */
	@Override
	public boolean method_5643(class_1282 source, float amount) {
		if (method_37908().field_9236 || isAttached()) {
			return false;
		}
		extinguish();
		return true;
	}

	public class_5819 rng() {
		return field_5974;
	}

	public void playIgnite() {
		method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), FPSounds.FLARE_IGNITE.get(),
				class_3419.field_15248, 0.8f, 1.0f);
	}
}
