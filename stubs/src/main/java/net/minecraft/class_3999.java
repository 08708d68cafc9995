/* Stand-in for Minecraft's ParticleRenderType (intermediary class_3999): the sheet a particle is drawn with. */
package net.minecraft;

public interface class_3999 {
    class_3999 field_17829 = () -> "PARTICLE_SHEET_TRANSLUCENT";

    String name();
}
