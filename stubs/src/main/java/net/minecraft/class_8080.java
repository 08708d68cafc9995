/* Stand-in for Minecraft's WalkAnimationState (intermediary class_8080): limb-swing speed and position. */
package net.minecraft;

public class class_8080 {
    private float speedOld;
    private float speed;
    private float position;

    /**
     * Speed changes only here; Minecraft also has setSpeed.
     */
    public void method_48568(float target, float factor) {
        speedOld = speed;
        speed += (target - speed) * factor;
        position += speed;
    }

    public float method_48570(float partialTick) {
        return class_3532.method_16439(partialTick, speedOld, speed);
    }

    public float method_48572(float partialTick) {
        return position - speed * (1.0f - partialTick);
    }
}
