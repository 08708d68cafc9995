/* Stand-in for Minecraft's DamageSource (intermediary class_1282): the kind of damage and the entity causing it. */
package net.minecraft;

public class class_1282 {
    private final String type;
    private final class_1297 attacker;

    public class_1282(String type, class_1297 attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    public static class_1282 fall() {
        return new class_1282("fall", null);
    }

    public String method_5525() {
        return type;
    }

    public class_1297 method_5529() {
        return attacker;
    }

    @Override
    public String toString() {
        return "DamageSource(" + type + ")";
    }
}
