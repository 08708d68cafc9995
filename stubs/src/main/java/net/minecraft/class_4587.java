/* Stand-in for Minecraft's PoseStack (intermediary class_4587): a real stack of pose and normal matrices. */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.addLast(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    public void method_46416(float x, float y, float z) {
        stack.getLast().pose.translate(x, y, z);
    }

    public void method_22905(float x, float y, float z) {
        class_4665 p = stack.getLast();
        p.pose.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0) p.normal.scale(-1);
            return;
        }
        float ix = 1 / x, iy = 1 / y, iz = 1 / z, cbrt = (float) Math.cbrt(ix * iy * iz);
        p.normal.scale(cbrt * ix, cbrt * iy, cbrt * iz);
    }

    public void method_22907(Quaternionf rotation) {
        class_4665 p = stack.getLast();
        p.pose.rotate(rotation);
        p.normal.rotate(rotation);
    }

    public void method_34425(Matrix4f matrix) {
        class_4665 p = stack.getLast();
        p.pose.mul(matrix);
        p.normal.mul(new Matrix3f(matrix).invert().transpose());
    }

    public void method_22903() {
        class_4665 p = stack.getLast();
        stack.addLast(new class_4665(new Matrix4f(p.pose), new Matrix3f(p.normal)));
    }

    public void method_22909() {
        // Throws when only the base entry is left; Minecraft's PoseStack makes no such check.
        if (stack.size() <= 1) throw new IllegalStateException("PoseStack pop with nothing pushed");
        stack.removeLast();
    }

    public class_4665 method_23760() {
        return stack.getLast();
    }

    public boolean method_22911() {
        return stack.size() == 1;
    }

    /** Number of entries on the stack (1 when nothing is pushed). */
    public int depth() {
        return stack.size();
    }

    /** One stack entry: the pose matrix and its normal matrix. */
    public static final class class_4665 {
        final Matrix4f pose;
        final Matrix3f normal;

        class_4665(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f method_23761() {
            return pose;
        }

        public Matrix3f method_23762() {
            return normal;
        }
    }
}
