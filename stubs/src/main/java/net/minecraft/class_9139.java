/* Stand-in for Minecraft's StreamCodec (intermediary class_9139): writes a value into a buffer and reads it back. */
package net.minecraft;

public interface class_9139<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);

    /** A codec from a member encoder (value, buffer) and a decoder (buffer -> value). */
    static <B, V> class_9139<B, V> method_56437(MemberEncoder<B, V> encoder, Decoder<B, V> decoder) {
        return new class_9139<>() {
            @Override
            public V decode(B buffer) {
                return decoder.decode(buffer);
            }

            @Override
            public void encode(B buffer, V value) {
                encoder.encode(value, buffer);
            }
        };
    }

    @FunctionalInterface
    interface MemberEncoder<B, V> {
        void encode(V value, B buffer);
    }

    @FunctionalInterface
    interface Decoder<B, V> {
        V decode(B buffer);
    }
}
