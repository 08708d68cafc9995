/* Stand-in for Minecraft's GameRenderer (intermediary class_757): sets up the camera each frame, builds the view pose and draws the level. */
package net.minecraft;

import net.minecraft.client.EntityRenderDispatcherHost;
import net.minecraft.client.HostRecord;
import org.joml.Matrix4f;

public class class_757 {
    private static final class_5944 POSITION_COLOR = new class_5944("position_color");
    private final class_4184 field_18765 = new class_4184();
    private double lastFov;
    private class_4587 lastView;

    public static class_5944 method_34540() {
        return POSITION_COLOR;
    }

    public class_4184 method_19418() {
        return field_18765;
    }

    /** Field of view in degrees: the FOV option when asked to use it, otherwise the fixed 70. */
    public double method_3196(class_4184 camera, float partialTick, boolean useFovSetting) {
        return useFovSetting ? class_310.method_1551().field_1690.method_41808().method_41753() : 70.0;
    }

    /**
     * Renders the level for one frame: camera setup on the local player, the view pose stack (hurt tilt, then the
     * camera's pitch and yaw), the entities through the render dispatcher, then the particles. Records the frame.
     */
    public void method_3188(class_9779 deltaTracker) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) return;
        float partialTick = deltaTracker.method_60637(true);
        class_5498 type = mc.field_1690.method_31044();
        field_18765.method_19321(mc.field_1687, mc.field_1724, !type.method_31034(), type == class_5498.field_26666, partialTick);
        lastFov = method_3196(field_18765, partialTick, true);
        class_4587 view = new class_4587();
        method_3198(view, partialTick);
        Matrix4f bob = view.method_23760().method_23761();
        float roll = (float) Math.toDegrees(Math.atan2(bob.m01(), bob.m00()));
        view.method_22907(class_7833.field_40714.rotationDegrees(field_18765.method_19329()));
        view.method_22907(class_7833.field_40716.rotationDegrees(field_18765.method_19330() + 180.0f));
        lastView = view;
        HostRecord.DRAWN.add(String.format("frame fov=%.2f yaw=%.2f pitch=%.2f roll=%.2f", lastFov,
                field_18765.method_19330(), field_18765.method_19329(), roll));
        EntityRenderDispatcherHost.renderLevel(mc.field_1687, field_18765, view, partialTick);
        mc.field_1713.render(field_18765, partialTick);
    }

    /** Hurt tilt of the view; the host keeps no hurt animation, so the pose stack is left as it is. */
    private void method_3198(class_4587 poseStack, float partialTick) {
    }

    /** FOV of the last rendered frame. */
    public double lastFov() {
        return lastFov;
    }

    /** View pose stack of the last rendered frame. */
    public class_4587 lastView() {
        return lastView;
    }
}
