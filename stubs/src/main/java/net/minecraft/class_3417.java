/* Stand-in for Minecraft's SoundEvents (intermediary class_3417): the vanilla sounds the mod plays. */
package net.minecraft;

/**
 * The Holder here is a plain lambda around the sound, not a registry reference.
 */
public class class_3417 {
    public static final class_6880<class_3414> field_14581 = holder(register("item.armor.equip_generic"));
    public static final class_3414 field_14709 = register("entity.player.levelup");

    private static class_3414 register(String name) {
        class_2960 id = class_2960.method_60655("minecraft", name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    private static class_6880<class_3414> holder(class_3414 sound) {
        return () -> sound;
    }
}
