/* Stand-in for Minecraft's RandomSource (intermediary class_5819): a seeded random number source. */
package net.minecraft;

import java.util.Random;

/**
 * This stub offers only three of RandomSource's methods.
 */
public interface class_5819 {
    static class_5819 method_43047() {
        return method_43049(new Random().nextLong());
    }

    static class_5819 method_43049(long seed) {
        Random r = new Random(seed);
        return new class_5819() {
            public float method_43057() { return r.nextFloat(); }
            public double method_43058() { return r.nextDouble(); }
            public int method_43048(int bound) { return r.nextInt(bound); }
        };
    }

    float method_43057();

    double method_43058();

    int method_43048(int bound);
}
