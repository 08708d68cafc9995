/* Stand-in for Minecraft's Attributes (intermediary class_5134): the entity attributes the host uses. */
package net.minecraft;

public class class_5134 {
    public static final class_1320 field_49079 = new class_1320("safe_fall_distance", 3.0);
    public static final class_1320 FALL_DAMAGE_MULTIPLIER = new class_1320("fall_damage_multiplier", 1.0);
    public static final class_1320 MAX_HEALTH = new class_1320("max_health", 20.0);
    public static final class_1320 SCALE = new class_1320("scale", 1.0);
}
