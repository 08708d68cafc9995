package dev.rendatro.client.render;

import dev.rendatro.RendaTro;

import java.lang.reflect.Field;

import net.minecraft.class_1007;
import net.minecraft.class_5599;
import net.minecraft.class_5602;
import net.minecraft.class_583;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_922;

/**
 * Replaces a player renderer's model with {@link FallPlayerModel}, for both
 * skin variants, by setting the renderer's private model field through
 * reflection. If that fails, a warning is logged once.
 */
public final class PlayerModelSwapper {
	private static boolean warned;

	private PlayerModelSwapper() {}

	public static void install(class_922<?, ?> renderer, class_5599 models) {
		if (!(renderer instanceof class_1007)) return;
		if (renderer.method_4038() instanceof FallPlayerModel<?>) return;

		boolean slim = isSlim(renderer.method_4038());
		class_630 root = models.method_32072(slim ? class_5602.field_27581 : class_5602.field_27577);
		setModel(renderer, new FallPlayerModel<>(root, slim));
	}

	/**
	 * Reads the slim-arms flag of a player model: the first {@code boolean}
	 * field the player model class declares.
	 */
	private static boolean isSlim(class_583<?> model) {
		if (!(model instanceof class_591)) return false;

		try {
			for (Field field : class_591.class.getDeclaredFields()) {
				if (field.getType() != boolean.class) continue;

				field.setAccessible(true);
				return field.getBoolean(model);
			}
		} catch (ReflectiveOperationException | RuntimeException e) {
			fail(e);
		}

		return false;
	}

	private static void setModel(class_922<?, ?> renderer, class_583<?> model) {
		try {
			for (Field field : class_922.class.getDeclaredFields()) {
				if (!class_583.class.isAssignableFrom(field.getType())) continue;

				field.setAccessible(true);
				field.set(renderer, model);
				return;
			}

			fail(null);
		} catch (ReflectiveOperationException | RuntimeException e) {
			fail(e);
		}
	}

	private static void fail(Throwable cause) {
		if (warned) return;
		warned = true;
		RendaTro.LOGGER.warn("Could not install the pose-aware player model. Body orientation will still work, but limb positions will stay vanilla.", cause);
	}
}
