/*
 * Defines three falling poses, each with a serialized name, a numeric id and a translation key,
 * plus a lookup from id back to pose.
 */
package dev.rendatro.core;

/**
 * Body pose of a falling player.
 */
public enum FallPose {
    REGULAR("regular", 0),
    SPREADING("spreading", 1),
    DIVING("diving", 2);

    private static final FallPose[] BY_ID = values();

    private final String serializedName;
    private final int id;

    FallPose(String serializedName, int id) {
        this.serializedName = serializedName;
        this.id = id;
    }

    public String getSerializedName() {
        return serializedName;
    }

    public int getId() {
        return id;
    }

    public String translationKey() {
        return "rendatro.pose." + serializedName;
    }

    public static FallPose byId(int id) {
        // Indexes by declaration order, so ids must stay 0, 1, 2; any other id, such as -1 or 3,
        // falls back to REGULAR.
        return id >= 0 && id < BY_ID.length ? BY_ID[id] : REGULAR;
    }
}
