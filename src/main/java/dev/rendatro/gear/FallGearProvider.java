package dev.rendatro.gear;

import net.minecraft.class_1657;
import net.minecraft.class_1799;

/**
 * Anything that can hand Fall Physics a parachute to deploy.
 *
 * <p>A provider says where a stack lives, not what it is; whether the thing found
 * is a parachute is checked by {@link FallGearApi}.
 */
public interface FallGearProvider {
	/**
	 * The stack found for {@code player}.
	 * Return {@link class_1799#field_8037} rather than {@code null}.
	 */
	class_1799 findParachute(class_1657 player);

	/** Called when that stack changes, to write it back into the source slot. */
	default void onStackChanged(class_1657 player, class_1799 stack) {}

	/** Higher runs first. Core is 0; a compat for a specific mod usually wants a positive number. */
	default int priority() {
		return 0;
	}

	/** Identifier of this provider. */
	String name();
}
