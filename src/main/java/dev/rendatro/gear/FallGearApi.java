package dev.rendatro.gear;

import dev.rendatro.item.ParachuteItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1799;

/**
 * Looks for a parachute across the registered {@link FallGearProvider}s,
 * highest priority first. The mod's own slot is always registered.
 */
public final class FallGearApi {

	private static final List<FallGearProvider> PROVIDERS = new ArrayList<>();

	static {
		// The mod's own slot, at the default priority.
		PROVIDERS.add(new NativeSlotProvider());
	}

	private FallGearApi() {}

	/** Register a provider. Providers are searched highest priority first. */
	public static synchronized void registerProvider(FallGearProvider provider) {
		PROVIDERS.add(provider);
		PROVIDERS.sort(Comparator.comparingInt(FallGearProvider::priority).reversed());
	}

	/** Number of providers besides the mod's own slot. */
	public static int providerCount() {
		return PROVIDERS.size() - 1;
	}

	/** The parachute a player can deploy, or {@link class_1799#field_8037}. */
	public static class_1799 findParachute(class_1657 player) {
		for (int i = 0; i < PROVIDERS.size(); i++) {
			class_1799 stack = PROVIDERS.get(i).findParachute(player);
			if (!stack.method_7960() && stack.method_7909() instanceof ParachuteItem) {
				return stack;
			}
		}
		return class_1799.field_8037;
	}

	/**
	 * Tell the provider that owns a given stack that it changed, so it can write
	 * it back into the slot it came from.
	 */
	public static void notifyChanged(class_1657 player, class_1799 stack) {
		for (int i = 0; i < PROVIDERS.size(); i++) {
			FallGearProvider provider = PROVIDERS.get(i);
			if (provider.findParachute(player) == stack) {
				provider.onStackChanged(player, stack);
				return;
			}
		}
	}

	private static final class NativeSlotProvider implements FallGearProvider {
		@Override
		public class_1799 findParachute(class_1657 player) {
			return FallGearStorage.getParachute(player);
		}

		@Override
		public void onStackChanged(class_1657 player, class_1799 stack) {
			FallGearStorage.setParachute(player, stack);
		}

		@Override
		public String name() {
			return "rendatro:back";
		}
	}
}
