/* Stand-in for Minecraft's Heightmap (intermediary class_2902): only its Types enum (class_2903) is used. */
package net.minecraft;

public class class_2902 {
    public enum class_2903 {
        /** MOTION_BLOCKING: solid blocks and fluids. */
        field_13197;

        public boolean counts(class_2680 state) {
            return state.method_51366() || !state.method_26227().method_15769();
        }
    }
}
