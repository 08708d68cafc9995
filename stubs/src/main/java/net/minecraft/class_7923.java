/* Stand-in for Minecraft's BuiltInRegistries (intermediary class_7923): the registries the mod registers into. */
package net.minecraft;

/**
 * Only six registries; Minecraft's BuiltInRegistries also holds blocks and more.
 */
public final class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2370<>("sound_event");
    public static final class_2378<class_1299<?>> field_41177 = new class_2370<>("entity_type");
    public static final class_2378<class_1792> field_41178 = new class_2370<>("item");
    public static final class_2378<class_2396<?>> field_41180 = new class_2370<>("particle_type");
    public static final class_2378<class_3917<?>> field_41187 = new class_2370<>("menu");
    public static final class_2378<class_1761> field_44687 = new class_2370<>("creative_mode_tab");

    private class_7923() {}
}
