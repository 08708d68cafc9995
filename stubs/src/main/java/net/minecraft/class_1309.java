/* Stand-in for Minecraft's LivingEntity (intermediary class_1309): health, hurt, fall damage and death, hands, */
/* attributes, effects, sleeping, body/head rotation and travel under gravity. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    public float field_6220;
    public float field_6283;
    public float field_6259;
    public float field_6241;
    public final class_8080 field_42108 = new class_8080();
    private final Map<class_1320, Double> attributes = new HashMap<>();
    private final Map<class_1291, Integer> effects = new HashMap<>();
    private float health;
    private boolean dead;
    private boolean fallFlying;
    private class_2338 sleepingPos;
    private class_1799 mainHand = class_1799.field_8037;
    private class_1799 offHand = class_1799.field_8037;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 level) {
        super(type, level);
        this.health = method_6063();
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    // ---- health, damage, death
    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0f, Math.min(health, method_6063()));
    }

    public float method_6063() {
        return (float) method_45325(class_5134.MAX_HEALTH);
    }

    public boolean method_29504() {
        return health <= 0.0f;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0.0f;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908().field_9236 || method_29504() || amount <= 0.0f) return false;
        // Unlike the game, no armor, resistance or post-hit invulnerability ticks reduce or block
        // the hit; the full amount comes off health.
        method_6033(health - amount);
        if (method_29504()) method_6078(source);
        return true;
    }

    /** Death on the server: drops, then AFTER_DEATH. */
    public void method_6078(class_1282 source) {
        if (dead) return;
        dead = true;
        if (method_37908().field_9236) return;
        dropAllDeathLoot(source);
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
    }

    protected void dropAllDeathLoot(class_1282 source) {
    }

    @Override
    public boolean method_5747(float fallDistance, float multiplier, class_1282 source) {
        int damage = method_23329(fallDistance, multiplier);
        if (damage <= 0) return false;
        method_5643(source, damage);
        return true;
    }

    /** ceil((fall distance - safe fall distance) x multiplier x fall damage multiplier). */
    protected int method_23329(float fallDistance, float multiplier) {
        double safe = method_45325(class_5134.field_49079);
        return (int) Math.ceil((fallDistance - safe) * multiplier * method_45325(class_5134.FALL_DAMAGE_MULTIPLIER));
    }

    // ---- attributes and effects
    public double method_45325(class_1320 attribute) {
        return attributes.getOrDefault(attribute, attribute.method_6169());
    }

    public void setAttributeBase(class_1320 attribute, double value) {
        attributes.put(attribute, value);
    }

    public float method_55693() {
        return (float) method_45325(class_5134.SCALE);
    }

    @Override
    public float method_17682() {
        return super.method_17682() * method_55693();
    }

    @Override
    public float method_17681() {
        return super.method_17681() * method_55693();
    }

    public boolean method_6059(class_1291 effect) {
        return effects.containsKey(effect);
    }

    public void addEffect(class_1291 effect, int ticks) {
        effects.put(effect, ticks);
    }

    // ---- hands
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? mainHand : offHand;
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) mainHand = stack;
        else offHand = stack;
    }

    // ---- states
    public boolean method_6128() {
        return fallFlying;
    }

    public void setFallFlying(boolean flying) {
        this.fallFlying = flying;
    }

    /** On a climbable block (none exist in the host world). */
    public boolean method_6101() {
        return false;
    }

    public boolean method_6123() {
        return false;
    }

    public boolean method_6113() {
        return sleepingPos != null;
    }

    public void startSleeping(class_2338 pos) {
        sleepingPos = pos;
        method_18800(0, 0, 0);
    }

    /** Wakes up; on the server this fires STOP_SLEEPING. */
    public void stopSleeping() {
        class_2338 pos = sleepingPos;
        if (pos == null) return;
        sleepingPos = null;
        if (!method_37908().field_9236) EntitySleepEvents.STOP_SLEEPING.invoker().onStopSleeping(this, pos);
    }

    // ---- ticking
    /** Position and rotation the server last sent, reached in this entity's next tick (LivingEntity.lerpTo). */
    private double[] lerpTarget;

    @Override
    public void method_5759(double x, double y, double z, float yRot, float xRot, int steps) {
        // The step count is ignored; the game spreads the move over that many ticks, while here
        // the whole target is applied on the next tick.
        lerpTarget = new double[] {x, y, z, yRot, xRot};
    }

    @Override
    public void method_5773() {
        if (lerpTarget != null) {
            double[] t = lerpTarget;
            lerpTarget = null;
            super.method_5759(t[0], t[1], t[2], (float) t[3], (float) t[4], 1);
        }
        super.method_5773();
        field_6220 = field_6283;
        field_6259 = field_6241;
        effects.replaceAll((e, t) -> t - 1);
        effects.values().removeIf(t -> t <= 0);
        if (method_5805()) travel();
        field_6283 = method_36454();
        field_6241 = method_36454();
        double dx = method_23317() - field_6014;
        double dz = method_23321() - field_5969;
        field_42108.method_48568(Math.min((float) Math.sqrt(dx * dx + dz * dz) * 4.0f, 1.0f), 0.4f);
    }

    /** Moves under the velocity, then gravity and drag act on it (0.08 down, x0.98; x0.91 in air, x0.546 on ground). */
    protected void travel() {
        if (method_5765() || method_6113()) return;
        method_5784(class_1313.field_6308, method_18798());
        class_243 v = method_18798();
        // The ground factor is fixed at 0.6 x 0.91 rather than taken from the block below, and
        // fluids and slow falling are ignored.
        double friction = method_24828() ? 0.546 : 0.91;
        method_18800(v.field_1352 * friction, (v.field_1351 - 0.08) * 0.98, v.field_1350 * friction);
    }

    // ---- saving
    @Override
    protected void method_5652(class_2487 tag) {
        // Only health is written; the game's version also saves effects, attributes and other
        // living-entity state.
        tag.method_10548("Health", health);
    }

    @Override
    protected void method_5749(class_2487 tag) {
        // Read straight into the field without the clamp the game applies through its health
        // setter.
        if (tag.method_10545("Health")) health = tag.method_10583("Health");
    }
}
