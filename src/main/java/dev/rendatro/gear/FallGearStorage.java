/*
 * Keeps one parachute stack per player on the server. It lives under a parachute entry inside a
 * rendatro compound in the player's persistent NBT and, after the first read, in a UUID-keyed map.
 * getParachute reads through the map, setParachute writes the map and the NBT together, and
 * invalidate or forget drop an entry so the next read reloads it. On the client, reads return the
 * empty stack and writes do nothing.
 */
package dev.rendatro.gear;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2487;

/**
 * The mod's own gear slot.
 *
 * <p>Stored in the player's persistent NBT and cached per player on the server.
 * On the client the slot always reads empty.
 */
public final class FallGearStorage {
	private static final String ROOT_TAG = "rendatro";
	private static final String PARACHUTE_TAG = "parachute";
	private static final Map<UUID, class_1799> CACHE = new ConcurrentHashMap<>();

	private FallGearStorage() {}

	public static class_1799 getParachute(class_1657 player) {
		if (player.method_37908().method_8608()) {
			return class_1799.field_8037;
		}
		// The cached object itself is returned, so a caller that edits it in place also changes
		// the cache.
		class_1799 cached = CACHE.get(player.method_5667());
		if (cached != null) {
			return cached;
		}
		class_1799 loaded = read(player);
		CACHE.put(player.method_5667(), loaded);
		return loaded;
	}

	public static void setParachute(class_1657 player, class_1799 stack) {
		if (player.method_37908().method_8608()) {
			return;
		}
		// A null stack is stored as the empty stack.
		class_1799 gear = stack == null ? class_1799.field_8037 : stack;
		CACHE.put(player.method_5667(), gear);
		write(player, gear);
	}

	public static void invalidate(class_1657 player) {
		CACHE.remove(player.method_5667());
	}

	public static void forget(UUID playerId) {
		CACHE.remove(playerId);
	}

	private static class_1799 read(class_1657 player) {
		class_2487 root = PersistentData.of(player).method_10562(ROOT_TAG);
		if (!root.method_10545(PARACHUTE_TAG)) {
			return class_1799.field_8037;
		}
		return class_1799.method_57359(player.method_56673(), root.method_10562(PARACHUTE_TAG));
	}

	private static void write(class_1657 player, class_1799 stack) {
		class_2487 persistent = PersistentData.of(player);
		class_2487 root = persistent.method_10562(ROOT_TAG);
		// An empty stack removes the entry rather than storing it.
		if (stack.method_7960()) {
			root.method_10551(PARACHUTE_TAG);
		} else {
			root.method_10566(PARACHUTE_TAG, stack.method_57358(player.method_56673()));
		}
		persistent.method_10566(ROOT_TAG, root);
	}

	/** Carry the parachute over from the old player entity to its clone. */
	public static void copyOnClone(class_1657 from, class_1657 to) {
		// The stack is read before invalidating so it comes from the old player's cache or NBT;
		// the set then fills the clone's cache and NBT.
		class_1799 stack = getParachute(from);
		invalidate(from);
		invalidate(to);
		setParachute(to, stack);
	}
}
