/* Stand-in for Minecraft's DefaultVertexFormat (intermediary class_290): the named vertex formats. */
package net.minecraft;

public class class_290 {
    public static final class_293 field_1576 = new class_293("POSITION_COLOR");
    public static final class_293 field_1584 = new class_293("PARTICLE");
    public static final class_293 field_1580 = new class_293("NEW_ENTITY");
}
