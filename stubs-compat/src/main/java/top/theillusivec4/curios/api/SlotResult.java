/* Stand-in for Curios' SlotResult: a worn stack and the curio slot it is in. */
package top.theillusivec4.curios.api;

import net.minecraft.class_1799;

public record SlotResult(String slot, class_1799 stack) {}
