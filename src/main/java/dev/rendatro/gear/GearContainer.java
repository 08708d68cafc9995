/*
 * Exposes the FallGearStorage parachute as a one-slot inventory for its owner. Slot 0 reads and
 * writes storage directly, while other indexes read empty and ignore writes. The split and set
 * paths call method_5431, which syncs to clients only on the server.
 */
package dev.rendatro.gear;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

/**
 * A one-slot container viewing the owner's parachute.
 *
 * <p>Every write goes through {@link FallGearStorage}.
 */
public final class GearContainer implements class_1263 {

	private final class_1657 owner;

	public GearContainer(class_1657 owner) {
		this.owner = owner;
	}

	@Override
	public int method_5439() {
		return 1;
	}

	@Override
	public boolean method_5442() {
		return FallGearStorage.getParachute(owner).method_7960();
	}

	@Override
	public class_1799 method_5438(int slot) {
		return slot == 0 ? FallGearStorage.getParachute(owner) : class_1799.field_8037;
	}

	@Override
	public class_1799 method_5434(int slot, int amount) {
		if (slot != 0) {
			return class_1799.field_8037;
		}
		class_1799 current = FallGearStorage.getParachute(owner);
		if (current.method_7960()) {
			return class_1799.field_8037;
		}
		// Splitting shrinks the stored stack; store what is left of it.
		class_1799 taken = current.method_7971(amount);
		// For example, a stored stack of one split by 1 leaves current empty, so the empty stack
		// is stored and the split-off one is returned.
		FallGearStorage.setParachute(owner, current.method_7960() ? class_1799.field_8037 : current);
		method_5431();
		return taken;
	}

	@Override
	public class_1799 method_5441(int slot) {
		if (slot != 0) {
			return class_1799.field_8037;
		}
		class_1799 current = FallGearStorage.getParachute(owner);
		// The old stack is fetched before the slot is emptied so it can be returned.
		FallGearStorage.setParachute(owner, class_1799.field_8037);
		return current;
	}

	@Override
	public void method_5447(int slot, class_1799 stack) {
		if (slot != 0) {
			return;
		}
		FallGearStorage.setParachute(owner, stack);
		method_5431();
	}

	/** Pushes the stored slot out to the owner's client and trackers. */
	@Override
	public void method_5431() {
		if (!owner.method_37908().field_9236) {
			GearSync.sync(owner);
		}
	}

	@Override
	public boolean method_5443(class_1657 player) {
		// Only the owner, while alive, may use this container.
		return player == owner && player.method_5805();
	}

	@Override
	public void method_5448() {
		FallGearStorage.setParachute(owner, class_1799.field_8037);
	}
}
