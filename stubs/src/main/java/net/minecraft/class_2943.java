/* Stand-in for Minecraft's EntityDataSerializers (intermediary class_2943): the serializers the mod uses. */
package net.minecraft;

public class class_2943 {
    public static final class_2941<Byte> field_13319 = new class_2941<>() {};
    public static final class_2941<Integer> field_13327 = new class_2941<>() {};
}
