package dev.rendatro.gear;

import dev.rendatro.net.ClientboundGearPacket;
import dev.rendatro.net.FPNetwork;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/**
 * Pushes a rider's parachute slot to themselves and everyone tracking them.
 */
public final class GearSync {

	/** How often, in ticks, a rider's slot is re-checked for changes. */
	private static final int WATCH_INTERVAL = 10;

	/**
	 * The stack each rider was last sent with, so the watcher can tell a real
	 * change from an unchanged slot.
	 */
	private static final Map<UUID, class_1799> LAST_SENT = new ConcurrentHashMap<>();

	private GearSync() {}

	/** Send {@code player}'s slot to themselves and everyone tracking them. */
	public static void sync(class_1657 player) {
		if (player instanceof class_3222 serverPlayer) {
			class_1799 stack = FallGearApi.findParachute(serverPlayer);
			LAST_SENT.put(serverPlayer.method_5667(), stack.method_7972());
			FPNetwork.toTrackersAndSelf(serverPlayer, new ClientboundGearPacket(serverPlayer.method_5628(), stack));
		}
	}

	/** Send one rider's current slot to one viewer - for when a viewer starts watching. */
	public static void syncTo(class_3222 viewer, class_3222 subject) {
		FPNetwork.toPlayer(viewer, new ClientboundGearPacket(subject.method_5628(), FallGearApi.findParachute(subject)));
	}

	/**
	 * Every {@link #WATCH_INTERVAL} ticks, broadcast a rider's slot if it differs
	 * from what was last sent.
	 *
	 * <p>{@link #LAST_SENT} holds a copy, so editing the stack object in place
	 * cannot hide an edit from the comparison.
	 */
	public static void watch(class_3222 player) {
		if (player.field_6012 % WATCH_INTERVAL != 0) {
			return;
		}
		class_1799 last = LAST_SENT.get(player.method_5667());
		if (last != null && class_1799.method_7973(last, FallGearApi.findParachute(player))) {
			return;
		}
		sync(player);
	}

	/** Drop a rider's entry, so the map does not grow without bound. */
	public static void forget(UUID playerId) {
		LAST_SENT.remove(playerId);
	}
}
