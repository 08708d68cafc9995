/* Stand-in for Minecraft's Entity (intermediary class_1297): id, UUID, level, position, velocity, synched data, */
/* onGround and fall distance; move (method_5784) goes by the velocity and stops on solid blocks. */
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 {
    private static final AtomicInteger IDS = new AtomicInteger();
    private int id = IDS.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private final class_1299<?> type;
    private class_1937 level;
    protected final class_2945 field_6011;
    protected final class_5819 field_5974 = class_5819.method_43047();
    public int field_6012;
    public float field_6017;
    /** Position at the start of the tick (xo, yo, zo) and the previous position (xOld, yOld, zOld). */
    public double field_6014, field_6036, field_5969;
    public double field_6038, field_5971, field_5989;
    public float field_5982;
    public float field_6004;
    public boolean field_23807 = true;
    private double x, y, z;
    private class_243 deltaMovement = class_243.field_1353;
    private float yRot, xRot;
    private boolean onGround;
    private boolean shiftKeyDown;
    private class_1297 vehicle;
    private class_5529 removalReason;

    protected class_1297(class_1299<?> type, class_1937 level) {
        this.type = type;
        this.level = level;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.method_56916();
    }

    protected abstract void method_5693(class_2945.class_9222 builder);

    protected abstract void method_5749(class_2487 tag);

    protected abstract void method_5652(class_2487 tag);

    public class_1299<?> method_5864() {
        return type;
    }

    public int method_5628() {
        return id;
    }

    public void method_5838(int id) {
        this.id = id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    public class_1937 method_37908() {
        return level;
    }

    public void setLevel(class_1937 level) {
        this.level = level;
    }

    public class_2945 method_5841() {
        return field_6011;
    }

    /**
     * Always the empty registry access in this stub; Minecraft's entity returns its level's
     * registry access.
     */
    public class_5455 method_56673() {
        return class_5455.EMPTY;
    }

    public class_5819 method_59922() {
        return field_5974;
    }

    // ---- position, rotation, velocity
    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public double method_23320() {
        return y + getEyeHeight();
    }

    protected float getEyeHeight() {
        return method_17682() * 0.85f;
    }

    public class_2338 method_24515() {
        return class_2338.method_49637(x, y, z);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Teleport: the position without an interpolated move from the old one. */
    public void method_5808(double x, double y, double z, float yRot, float xRot) {
        method_5814(x, y, z);
        method_36456(yRot);
        method_36457(xRot);
        setOldPosAndRot();
    }

    public void setOldPosAndRot() {
        field_6014 = field_6038 = x;
        field_6036 = field_5971 = y;
        field_5969 = field_5989 = z;
        field_5982 = yRot;
        field_6004 = xRot;
    }

    public void method_5759(double x, double y, double z, float yRot, float xRot, int steps) {
        method_5814(x, y, z);
        method_36456(yRot);
        method_36457(xRot);
    }

    public class_243 method_18798() {
        return deltaMovement;
    }

    public void method_18799(class_243 v) {
        this.deltaMovement = v;
    }

    public void method_18800(double x, double y, double z) {
        this.deltaMovement = new class_243(x, y, z);
    }

    public float method_36454() {
        return yRot;
    }

    public float method_36455() {
        return xRot;
    }

    public void method_36456(float yRot) {
        this.yRot = yRot;
    }

    public void method_36457(float xRot) {
        this.xRot = xRot;
    }

    public class_243 method_5720() {
        double f = xRot * (Math.PI / 180.0);
        double g = -yRot * (Math.PI / 180.0);
        return new class_243(Math.sin(g) * Math.cos(f), -Math.sin(f), Math.cos(g) * Math.cos(f));
    }

    public float method_17681() {
        return type.method_17685();
    }

    public float method_17682() {
        return type.method_17686();
    }

    public class_238 method_5829() {
        double w = method_17681() / 2.0;
        return new class_238(x - w, y, z - w, x + w, y + method_17682(), z + w);
    }

    // ---- state
    public boolean method_24828() {
        return onGround;
    }

    public void method_24830(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean method_5715() {
        return shiftKeyDown;
    }

    public void method_5660(boolean down) {
        this.shiftKeyDown = down;
    }

    /**
     * This stub checks only the fluid in the block at the feet; Minecraft's entity answers from
     * the touching-water flag it updates each tick from its whole box.
     */
    public boolean method_5799() {
        return "water".equals(level.method_8320(method_24515()).method_26227().fluid());
    }

    public boolean method_5771() {
        return "lava".equals(level.method_8320(method_24515()).method_26227().fluid());
    }

    public boolean method_5765() {
        return vehicle != null;
    }

    /**
     * This stub only records the vehicle: nothing is checked, no result is returned and the
     * vehicle gets no passenger, unlike Minecraft's startRiding.
     */
    public void startRiding(class_1297 vehicle) {
        this.vehicle = vehicle;
    }

    public void method_5848() {
        this.vehicle = null;
    }

    public boolean method_5805() {
        return removalReason == null;
    }

    public boolean method_31481() {
        return removalReason != null;
    }

    public void method_5650(class_5529 reason) {
        if (removalReason == null) {
            removalReason = reason;
            level.removeEntity(this);
        }
    }

    public void method_31472() {
        method_5650(class_5529.DISCARDED);
    }

    public boolean method_5863() {
        return false;
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    // ---- ticking and movement
    public void method_5773() {
        // Only the water reset of fall distance happens here; Minecraft's base tick also handles
        // fire, portals, fluid pushing and more.
        if (method_5799()) field_6017 = 0;
    }

    /** Moves by the delta, stopping at solid blocks; sets onGround and accumulates fall distance. */
    public void method_5784(class_1313 mover, class_243 delta) {
        // This stub stops only at whole blocks whose state reports solid and never steps up,
        // whereas Minecraft collides with block shapes and entities and can step up.
        class_238 box = method_5829();
        double dy = clip(box, 1, delta.field_1351);
        box = box.method_989(0, dy, 0);
        double dx = clip(box, 0, delta.field_1352);
        box = box.method_989(dx, 0, 0);
        double dz = clip(box, 2, delta.field_1350);
        method_5814(x + dx, y + dy, z + dz);
        boolean vertical = dy != delta.field_1351;
        onGround = vertical && delta.field_1351 < 0;
        checkFallDamage(dy, onGround);
        class_243 v = deltaMovement;
        deltaMovement = new class_243(dx != delta.field_1352 ? 0 : v.field_1352, vertical ? 0 : v.field_1351,
                dz != delta.field_1350 ? 0 : v.field_1350);
    }

    /** How far the box can go along the axis (0 x, 1 y, 2 z) before touching a solid block. */
    private double clip(class_238 box, int axis, double d) {
        if (d == 0) return 0;
        double[] min = {box.field_1323, box.field_1322, box.field_1321};
        double[] max = {box.field_1320, box.field_1325, box.field_1324};
        double[] lo = min.clone();
        double[] hi = max.clone();
        if (d < 0) lo[axis] += d;
        else hi[axis] += d;
        double eps = 1.0e-7;
        for (int bx = (int) Math.floor(lo[0]); bx < Math.ceil(hi[0]); bx++) {
            for (int by = (int) Math.floor(lo[1]); by < Math.ceil(hi[1]); by++) {
                for (int bz = (int) Math.floor(lo[2]); bz < Math.ceil(hi[2]); bz++) {
                    if (!level.method_8320(new class_2338(bx, by, bz)).method_51366()) continue;
                    int[] b = {bx, by, bz};
                    boolean overlaps = true;
                    for (int a = 0; a < 3; a++) {
                        if (a != axis && (b[a] + 1 <= min[a] + eps || b[a] >= max[a] - eps)) overlaps = false;
                    }
                    if (!overlaps) continue;
                    if (d < 0 && b[axis] + 1 <= min[axis] + eps) d = Math.max(d, b[axis] + 1 - min[axis]);
                    else if (d > 0 && b[axis] >= max[axis] - eps) d = Math.min(d, b[axis] - max[axis]);
                }
            }
        }
        return d;
    }

    /** Fall distance grows while moving down in the air; on landing the fall damage is taken and it resets. */
    protected void checkFallDamage(double dy, boolean onGround) {
        if (onGround) {
            if (field_6017 > 0.0f) method_5747(field_6017, 1.0f, class_1282.fall());
            field_6017 = 0.0f;
        } else if (dy < 0.0) {
            field_6017 -= (float) dy;
        }
    }

    public boolean method_5747(float fallDistance, float multiplier, class_1282 source) {
        return false;
    }

    // ---- sound
    public void method_5783(class_3414 sound, float volume, float pitch) {
        level.method_43128(null, x, y, z, sound, method_5634(), volume, pitch);
    }

    /**
     * Minecraft's entity answers the neutral source; this stub answers field_15250, the source its
     * UI sounds use.
     */
    public class_3419 method_5634() {
        return class_3419.field_15250;
    }

    // ---- saving
    /** Saves the entity (position, motion, rotation, UUID, fall distance) and its own data. */
    public class_2487 method_5647(class_2487 tag) {
        // The layout differs from Minecraft's, which keeps Pos, Motion and Rotation as lists and
        // the UUID as an int array; here each value has its own key and the UUID is a string.
        tag.method_10549("X", x);
        tag.method_10549("Y", y);
        tag.method_10549("Z", z);
        tag.method_10549("MotionX", deltaMovement.field_1352);
        tag.method_10549("MotionY", deltaMovement.field_1351);
        tag.method_10549("MotionZ", deltaMovement.field_1350);
        tag.method_10548("Yaw", yRot);
        tag.method_10548("Pitch", xRot);
        tag.method_10548("FallDistance", field_6017);
        tag.method_10556("OnGround", onGround);
        tag.method_10582("UUID", uuid.toString());
        method_5652(tag);
        return tag;
    }

    public void method_5651(class_2487 tag) {
        method_5808(tag.method_10574("X"), tag.method_10574("Y"), tag.method_10574("Z"), tag.method_10583("Yaw"), tag.method_10583("Pitch"));
        deltaMovement = new class_243(tag.method_10574("MotionX"), tag.method_10574("MotionY"), tag.method_10574("MotionZ"));
        field_6017 = tag.method_10583("FallDistance");
        onGround = tag.method_10577("OnGround");
        if (tag.method_10545("UUID")) uuid = UUID.fromString(tag.method_10558("UUID"));
        method_5749(tag);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[id=" + id + ", " + String.format("%.2f, %.2f, %.2f", x, y, z) + "]";
    }

    /** Why an entity was removed. */
    public enum class_5529 {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);

        private final boolean destroy;

        class_5529(boolean destroy) {
            this.destroy = destroy;
        }

        public boolean method_31486() {
            return destroy;
        }
    }
}
