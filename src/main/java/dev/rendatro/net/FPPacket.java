/*
 * Contract for outgoing packets: each names its channel and writes its own payload into a buffer.
 */
package dev.rendatro.net;

import net.minecraft.class_2540;
import net.minecraft.class_2960;

public interface FPPacket {
    class_2960 channel();

    void encode(class_2540 buf);
}
