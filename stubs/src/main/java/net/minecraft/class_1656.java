/* Stand-in for Minecraft's Abilities (intermediary class_1656): what a player may do (flying, creative building). */
package net.minecraft;

public class class_1656 {
    public boolean field_7480;
    public boolean field_7479;
    public boolean field_7478;
    public boolean field_7477;

    public void copyFrom(class_1656 o) {
        field_7480 = o.field_7480;
        field_7479 = o.field_7479;
        field_7478 = o.field_7478;
        field_7477 = o.field_7477;
    }
}
