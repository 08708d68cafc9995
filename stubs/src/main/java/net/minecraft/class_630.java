/* Stand-in for Minecraft's ModelPart (intermediary class_630): a posed part with cubes and named children; rendering records it. */
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import net.minecraft.client.HostRecord;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class class_630 {
    public float field_3657;
    public float field_3656;
    public float field_3655;
    public float field_3654;
    public float field_3675;
    public float field_3674;
    public float field_37938 = 1.0f;
    public float field_37939 = 1.0f;
    public float field_37940 = 1.0f;
    public boolean field_3665 = true;
    private final List<class_628> cubes;
    private final Map<String, class_630> children;
    /** Path of this part from the model root, e.g. "canopy/cell"; the root's is "". */
    String path = "";

    public class_630(List<class_628> cubes, Map<String, class_630> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void method_17138(class_630 other) {
        field_37938 = other.field_37938;
        field_37939 = other.field_37939;
        field_37940 = other.field_37940;
        field_3654 = other.field_3654;
        field_3675 = other.field_3675;
        field_3674 = other.field_3674;
        field_3657 = other.field_3657;
        field_3656 = other.field_3656;
        field_3655 = other.field_3655;
    }

    public void method_22703(class_4587 poseStack) {
        poseStack.method_46416(field_3657 / 16.0f, field_3656 / 16.0f, field_3655 / 16.0f);
        if (field_3654 != 0.0f || field_3675 != 0.0f || field_3674 != 0.0f) {
            poseStack.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
        if (field_37938 != 1.0f || field_37939 != 1.0f || field_37940 != 1.0f) {
            poseStack.method_22905(field_37938, field_37939, field_37940);
        }
    }

    /** Draws this part and its visible children: records each part with cubes and feeds its cube vertices to the consumer. */
    public void method_22699(class_4587 poseStack, class_4588 consumer, int light, int overlay, int color) {
        if (!field_3665 || (cubes.isEmpty() && children.isEmpty())) return;
        poseStack.method_22903();
        method_22703(poseStack);
        if (!cubes.isEmpty()) {
            Matrix4f pose = poseStack.method_23760().method_23761();
            Vector3f at = pose.transformPosition(0, 0, 0, new Vector3f());
            // Only this stub records drawn parts; Minecraft's ModelPart only feeds vertices to the
            // consumer.
            HostRecord.DRAWN.add(String.format("part %s cubes=%d at %.2f,%.2f,%.2f", path, cubes.size(), at.x, at.y, at.z));
            float a = (color >>> 24 & 255) / 255f, r = (color >> 16 & 255) / 255f, g = (color >> 8 & 255) / 255f, b = (color & 255) / 255f;
            for (class_628 cube : cubes) cube.emit(pose, consumer, light, r, g, b, a);
        }
        for (class_630 child : children.values()) child.method_22699(poseStack, consumer, light, overlay, color);
        poseStack.method_22909();
    }

    /** ModelPart.Cube: an axis-aligned box in part space (pixels). */
    public static final class class_628 {
        private static final int[][] FACES = {{0, 1, 3, 2}, {4, 6, 7, 5}, {0, 4, 5, 1}, {2, 3, 7, 6}, {0, 2, 6, 4}, {1, 5, 7, 3}};
        public final float field_3645, field_3644, field_3643, field_3648, field_3647, field_3646;

        public class_628(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
            field_3645 = minX;
            field_3644 = minY;
            field_3643 = minZ;
            field_3648 = maxX;
            field_3647 = maxY;
            field_3646 = maxZ;
        }

        void emit(Matrix4f pose, class_4588 consumer, int light, float r, float g, float b, float a) {
            for (int[] face : FACES) {
                for (int corner : face) {
                    float x = (corner & 4) != 0 ? field_3648 : field_3645;
                    float y = (corner & 2) != 0 ? field_3647 : field_3644;
                    float z = (corner & 1) != 0 ? field_3646 : field_3643;
                    // Each vertex gets texture coordinates 0,0, the colour and the light only.
                    // Overlay and normals are not written, unlike Minecraft's ModelPart, which
                    // maps the cube's texture and passes the overlay and face normals to the
                    // consumer.
                    consumer.method_22918(pose, x / 16.0f, y / 16.0f, z / 16.0f).method_22915(r, g, b, a)
                            .method_22913(0, 0).method_60803(light);
                }
            }
        }
    }
}
