/* Stand-in for Minecraft's CustomPacketPayload (intermediary class_8710): a mod packet with its type id. */
package net.minecraft;

public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    /** Stand-in for CustomPacketPayload.Type: the id a payload is registered and sent under. */
    record class_9154<T extends class_8710>(class_2960 id) {
    }
}
