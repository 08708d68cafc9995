/* Stand-in for Minecraft's BufferUploader (intermediary class_286): "draws" a mesh by recording it. */
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.HostRecord;

public class class_286 {
    public static void method_43433(class_9801 mesh) {
        HostRecord.DRAWN.add("mesh " + mesh.mode().name() + " " + mesh.format() + " vertices=" + mesh.vertexCount()
                + " shader=" + RenderSystem.shaderName() + " blend=" + RenderSystem.blend());
    }
}
