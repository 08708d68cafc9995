package dev.rendatro.client.render;

import dev.rendatro.client.ClientFallStates;
import dev.rendatro.core.anim.PoseFrame;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

/**
 * Whole-body orientation for falling players.
 *
 * <p>{@link #onRenderPre} wraps the entity render in a rotation about the
 * pivot height and {@link #onRenderPost} pops it.
 *
 * <p>The name tag is drawn inside the same wrap, so
 * {@link #onRenderNameTag} undoes the rotation for it.
 */
public final class PlayerPoseRenderer {
	private static final float MIN_AUTHORITY = 0.002f;
	private static boolean pushed;
	private static float activePivot;
	private static float activeYaw;
	private static float activePitch;
	private static float activeRoll;
	private static float activeSpin;

	private PlayerPoseRenderer() {}

	public static void onRenderPre(class_1657 player, class_4587 matrices, float partial) {
		pushed = false;

		ClientFallStates.Entry entry = ClientFallStates.peek(player.method_5628());
		if (entry == null) return;

		float authority = entry.animator.authority(partial);
		if (authority < MIN_AUTHORITY) return;

		PoseFrame frame = entry.animator.frame(partial, (float) entry.state.windIntensity());
		activePitch = frame.get(PoseFrame.BODY_PITCH) * authority;
		activeRoll = frame.get(PoseFrame.BODY_ROLL) * authority;
		activeSpin = frame.get(PoseFrame.BODY_YAW) * authority;
		activePivot = frame.get(PoseFrame.PIVOT_Y);

		// Interpolated body yaw, so the rotation turns with the body.
		float bodyYaw = class_3532.method_17821(partial, player.field_6220, player.field_6283);
		activeYaw = 180.0f - bodyYaw;

		matrices.method_22903();
		applyRotation(matrices, activePivot, activeYaw, activeSpin, activePitch, activeRoll);
		pushed = true;
	}

	public static void onRenderPost(class_4587 matrices) {
		if (!pushed) return;
		matrices.method_22909();
		pushed = false;
	}

	/**
	 * Undoes the body orientation for a player's name tag, so the tag is not
	 * rotated with the body.
	 */
	public static void onRenderNameTag(class_1297 entity, class_4587 matrices) {
		if (!pushed || !(entity instanceof class_1657)) return;
		applyInverseRotation(matrices, activePivot, activeYaw, activeSpin, activePitch, activeRoll);
	}

	private static void applyRotation(class_4587 matrices, float pivot, float yaw, float spin, float pitch, float roll) {
		matrices.method_46416(0.0f, pivot, 0.0f);

		// Turn into the body's frame (plus spin), pitch and roll there, then
		// turn back by the yaw alone.
		matrices.method_22907(class_7833.field_40716.rotationDegrees(yaw + spin));
		matrices.method_22907(class_7833.field_40714.rotationDegrees(pitch));
		matrices.method_22907(class_7833.field_40718.rotationDegrees(roll));
		matrices.method_22907(class_7833.field_40716.rotationDegrees(-yaw));

		matrices.method_46416(0.0f, -pivot, 0.0f);
	}

	private static void applyInverseRotation(class_4587 matrices, float pivot, float yaw, float spin, float pitch, float roll) {
		matrices.method_46416(0.0f, pivot, 0.0f);
		matrices.method_22907(class_7833.field_40716.rotationDegrees(yaw));
		matrices.method_22907(class_7833.field_40718.rotationDegrees(-roll));
		matrices.method_22907(class_7833.field_40714.rotationDegrees(-pitch));
		matrices.method_22907(class_7833.field_40716.rotationDegrees(-yaw - spin));
		matrices.method_46416(0.0f, -pivot, 0.0f);
	}
}
