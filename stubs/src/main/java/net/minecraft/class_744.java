/* Stand-in for Minecraft's client Input (intermediary class_744): movement impulses from the keys. */
package net.minecraft;

public class class_744 {
    /** Forward impulse (-1 back .. 1 forward). */
    public float field_3905;
    /** Sideways impulse (-1 right .. 1 left). */
    public float field_3907;
    public boolean field_3904;
    public boolean field_3903;
}
