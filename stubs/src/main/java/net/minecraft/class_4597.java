/* Stand-in for Minecraft's MultiBufferSource (intermediary class_4597): hands out one vertex consumer per render type. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.HostRecord;

public interface class_4597 {
    class_4588 getBuffer(class_1921 renderType);

    /** MultiBufferSource.BufferSource: collects vertices per render type; endBatch records what was drawn. */
    class class_4598 implements class_4597 {
        private final Map<class_1921, class_287> buffers = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 renderType) {
            return buffers.computeIfAbsent(renderType, t -> new class_287(class_293.class_5596.field_27382, class_290.field_1580));
        }

        public void method_22993() {
            buffers.forEach((type, b) -> {
                if (b.vertexCount() > 0) HostRecord.DRAWN.add("batch " + type + " vertices=" + b.vertexCount());
            });
            buffers.clear();
        }
    }
}
