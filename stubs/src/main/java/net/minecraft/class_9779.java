/* Stand-in for Minecraft's DeltaTracker (intermediary class_9779): the partial tick of the frame being drawn. */
package net.minecraft;

public interface class_9779 {
    float method_60637(boolean runsNormally);
}
