/* Stand-in for Minecraft's Particle (intermediary class_703): a point with velocity, gravity, friction, colour and a lifetime. */
package net.minecraft;

public abstract class class_703 {
    protected final class_638 field_3851;
    protected double field_3858, field_3838, field_3856;
    protected double field_3874, field_3854, field_3871;
    protected double field_3852, field_3869, field_3850;
    protected boolean field_3845;
    protected boolean field_3862 = true;
    protected boolean field_3843;
    protected int field_3866;
    protected int field_3847;
    protected float field_3844;
    protected float field_28786 = 0.98f;
    protected float field_3861 = 1.0f, field_3842 = 1.0f, field_3859 = 1.0f;
    protected float field_3841 = 1.0f;
    protected float field_17867;
    protected final class_5819 field_3840 = class_5819.method_43047();

    protected class_703(class_638 level, double x, double y, double z) {
        this.field_3851 = level;
        this.field_17867 = 0.1f * (field_3840.method_43057() * 0.5f + 0.5f) * 2.0f;
        method_3063(x, y, z);
        field_3858 = x;
        field_3838 = y;
        field_3856 = z;
        field_3847 = (int) (4.0f / (field_3840.method_43057() * 0.9f + 0.1f));
    }

    public void method_3063(double x, double y, double z) {
        field_3874 = x;
        field_3854 = y;
        field_3871 = z;
    }

    /** One tick: age, fall under gravity, move, slow by friction. */
    public void method_3070() {
        field_3858 = field_3874;
        field_3838 = field_3854;
        field_3856 = field_3871;
        if (field_3866++ >= field_3847) {
            method_3085();
            return;
        }
        field_3869 -= 0.04 * field_3844;
        method_3069(field_3852, field_3869, field_3850);
        field_3852 *= field_28786;
        field_3869 *= field_28786;
        // Ground contact is not tracked, so the extra 0.7 slowing of horizontal speed that
        // Minecraft's Particle applies on the ground never happens here.
        field_3850 *= field_28786;
    }

    /** Moves by the given amount (no block collision in this host). */
    public void method_3069(double dx, double dy, double dz) {
        method_3063(field_3874 + dx, field_3854 + dy, field_3871 + dz);
    }

    public abstract void method_3074(class_4588 consumer, class_4184 camera, float partialTick);

    public abstract class_3999 method_18122();

    /** No light engine here: everything is lit at full sky and block light. */
    public int method_3068(float partialTick) {
        return 0xF000F0;
    }

    public void method_3085() {
        field_3843 = true;
    }

    public boolean method_3086() {
        return !field_3843;
    }

    public int age() {
        return field_3866;
    }

    public double x() {
        return field_3874;
    }

    public double y() {
        return field_3854;
    }

    public double z() {
        return field_3871;
    }
}
