package dev.rendatro.gear;

import com.mojang.datafixers.util.Pair;

import dev.rendatro.RendaTro;
import dev.rendatro.item.ParachuteItem;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

/**
 * Optional support for wearing a parachute in a Trinkets slot.
 *
 * <p>It reaches Trinkets by reflection rather than by compiling against it, so
 * an API that does not look as expected costs the Trinkets slot rather than the
 * whole mod failing to load.
 */
public final class TrinketsCompat {

	public static final String TRINKETS_MOD_ID = "trinkets";

	private TrinketsCompat() {}

	/** Register the Trinkets provider. */
	public static void install() {
		try {
			Provider provider = Provider.create();
			FallGearApi.registerProvider(provider);
			RendaTro.LOGGER.info("Trinkets detected - parachutes can be worn in a Trinkets slot");
		} catch (ReflectiveOperationException | RuntimeException e) {
			// The mod's own slot works regardless.
			RendaTro.LOGGER.warn(
					"Trinkets is installed but its API did not look the way this build expects, "
					+ "so the Trinkets slot is unavailable. The mod's own equipment slot still works.", e);
		}
	}

	/**
	 * Reads equipped parachutes through
	 * {@code TrinketsApi.getTrinketComponent(entity).orElse(null).getEquipped(predicate)}.
	 */
	private static final class Provider implements FallGearProvider {

		private final MethodHandle getTrinketComponent;
		private final MethodHandle unwrapComponent;
		private final MethodHandle getEquipped;

		private Provider(MethodHandle getTrinketComponent, MethodHandle unwrapComponent,
				MethodHandle getEquipped) {
			this.getTrinketComponent = getTrinketComponent;
			this.unwrapComponent = unwrapComponent;
			this.getEquipped = getEquipped;
		}

		static Provider create() throws ReflectiveOperationException {
			MethodHandles.Lookup lookup = MethodHandles.publicLookup();
			Class<?> api = Class.forName("dev.emi.trinkets.api.TrinketsApi");
			Class<?> component = Class.forName("dev.emi.trinkets.api.TrinketComponent");
			Class<?> livingEntity = class_1309.class;

			Method componentMethod = api.getMethod("getTrinketComponent", livingEntity);
			Method unwrapMethod = componentMethod.getReturnType().getMethod("orElse", Object.class);
			return new Provider(
					lookup.unreflect(componentMethod),
					lookup.unreflect(unwrapMethod),
					lookup.unreflect(component.getMethod("getEquipped", Predicate.class)));
		}

		@Override
		@SuppressWarnings("unchecked")
		public class_1799 findParachute(class_1657 player) {
			try {
				Object wrappedComponent = getTrinketComponent.invoke(player);
				if (wrappedComponent == null) {
					return class_1799.field_8037;
				}
				// Unwrap the returned optional; null means there is no component.
				Object component = unwrapComponent.invoke(wrappedComponent, (Object) null);
				if (component == null) {
					return class_1799.field_8037;
				}
				List<?> equipped = (List<?>) getEquipped.invoke(component,
						(Predicate<class_1799>) TrinketsCompat::isParachute);
				if (equipped == null) {
					return class_1799.field_8037;
				}
				for (Object entry : equipped) {
					if (entry instanceof Pair<?, ?> pair
							&& pair.getSecond() instanceof class_1799 stack) {
						return stack;
					}
				}
				return class_1799.field_8037;
			} catch (Throwable t) {
				// Any trouble reading them counts as "none found", never a crash.
				return class_1799.field_8037;
			}
		}

		@Override
		public int priority() {
			return 100;
		}

		@Override
		public String name() {
			return "trinkets:accessory";
		}
	}

	private static boolean isParachute(class_1799 stack) {
		return stack.method_7909() instanceof ParachuteItem;
	}

}
