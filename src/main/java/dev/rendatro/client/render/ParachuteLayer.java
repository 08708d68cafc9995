package dev.rendatro.client.render;

import dev.rendatro.RendaTro;
import dev.rendatro.client.ClientFallStates;
import dev.rendatro.core.FallTuning;
import dev.rendatro.core.anim.CanopyMotion;
import dev.rendatro.item.ParachuteItem;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5599;
import net.minecraft.class_572;
import net.minecraft.class_742;
import net.minecraft.class_7833;

/**
 * Draws the parachute pack on the player's back while one is worn or the canopy is out,
 * and the canopy itself while it is deployed, opening or being released. Opening and
 * collapse amounts come from the entry's canopy motion so the canopy never pops in.
 */
public class ParachuteLayer<T extends class_1309, M extends class_572<T>> extends class_3887<T, M> {

    private static final class_2960 TEXTURE = RendaTro.id("textures/entity/parachute.png");

    private static final float CANOPY_HEIGHT = 42f / 16f; // riser attach height above the shoulders
    private static final float ANGLE_OF_ATTACK = 0.14f;   // flying lean, rad
    private static final float PACK_HEIGHT = 0.3f;        // canopy height before it lifts
    private static final float PACK_BACK = 0.4f;          // canopy offset behind the back before it lifts
    private static final float SHOULDER_DROP = 2f;        // riser pickup height below the shoulders
    private static final float SHOULDER_Z = 1f;           // riser pickup behind the shoulder line

    private static final float LINE_HANG = 30f;           // line drop of a cut-away canopy

    private static final int OPAQUE_WHITE = 0xFFFFFFFF;

    private final ParachuteModel model;
    private final float[] phases = new float[2];

    public ParachuteLayer(class_3883<T, M> parent, class_5599 models) {
        super(parent);
        this.model = new ParachuteModel(models.method_32072(ParachuteModel.LAYER));
    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 buffer, int packedLight, T entity,
                       float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        if (!(entity instanceof class_742 player)) {
            return;
        }
        ClientFallStates.Entry entry = ClientFallStates.peek(player.method_5628());
        if (entry == null) {
            return;
        }
        class_1799 stack = entry.parachute;
        boolean canopyVisible = entry.state.canopyDeployed() || entry.canopy.visible();
        if (!canopyVisible && (stack.method_7960() || !(stack.method_7909() instanceof ParachuteItem))) {
            return;
        }
        // Pack and canopy share one consumer.
        class_4588 consumer = buffer.getBuffer(model.method_23500(TEXTURE));
        renderPack(poseStack, consumer, packedLight, flapOpenness(entry, partialTicks));
        if (canopyVisible) {
            renderCanopy(poseStack, consumer, packedLight, player, entry, ageInTicks);
        }
    }

    // Draw the released canopy mid-collapse. A cut-away canopy rises and drifts back
    // with hanging lines; otherwise it sinks towards the back as it deflates.
    private void renderReleasedCanopy(class_4587 poseStack, class_4588 consumer, int packedLight,
                                  ClientFallStates.Entry entry, float partial, float progress, float ageInTicks) {
        boolean cutAway = entry.canopy.cutAway();
        float eased = progress * progress * (3f - 2f * progress); // 0 = open, 1 = fully released
        float inflate = 1f - eased;
        float height;
        float back;
        float tilt;
        if (cutAway) {
            height = CANOPY_HEIGHT + eased * 5f;
            back = eased * 2.5f;
            tilt = -0.5f * eased;
        } else {
            height = class_3532.method_16439(eased, CANOPY_HEIGHT, 0.4f);
            back = eased * 2f;
            tilt = -1.1f * eased;
        }

        poseStack.method_22903();
        poseStack.method_22907(class_7833.field_40718.rotation(entry.canopy.roll(partial)));
        poseStack.method_22907(class_7833.field_40714.rotation(entry.canopy.pitch(partial) + ANGLE_OF_ATTACK + tilt));
        poseStack.method_46416(0f, -height, back);
        if (cutAway) {
            model.setupCanopy(inflate, LINE_HANG, 4f, ageInTicks);
        } else {
            model.setupCanopy(inflate, height * 16f + SHOULDER_DROP, SHOULDER_Z - back * 16f, ageInTicks);
        }
        model.method_2828(poseStack, consumer, packedLight, class_4608.field_21444, OPAQUE_WHITE);
        poseStack.method_22909();
    }

    private void renderCanopy(class_4587 poseStack, class_4588 consumer, int packedLight, class_742 player,
                              ClientFallStates.Entry entry, float ageInTicks) {
        float partial = ageInTicks - player.field_6012;

        // A releasing canopy takes precedence over the opening animation.
        float progress = entry.canopy.collapseProgress(partial);
        if (progress >= 0f) {
            renderReleasedCanopy(poseStack, consumer, packedLight, entry, partial, progress, ageInTicks);
            return;
        }
        int deployTicks = FallTuning.get().parachuteDeployTicks;
        CanopyMotion.openingPhases(entry.canopy.openProgress(partial, deployTicks), phases);
        float lift = phases[0];
        float inflate = phases[1];

        poseStack.method_22903();
        // Swing only takes hold as the canopy lifts.
        float swingWeight = lift * lift;
        poseStack.method_22907(class_7833.field_40718.rotation(entry.canopy.roll(partial) * swingWeight));
        poseStack.method_22907(class_7833.field_40714.rotation(entry.canopy.pitch(partial) * swingWeight + ANGLE_OF_ATTACK * lift));

        float height = class_3532.method_16439(lift, PACK_HEIGHT, CANOPY_HEIGHT);
        float backOffset = (1f - lift) * PACK_BACK;
        poseStack.method_46416(0f, -height, backOffset);
        model.setupCanopy(inflate, height * 16f + SHOULDER_DROP, SHOULDER_Z - backOffset * 16f, ageInTicks);
        model.method_2828(poseStack, consumer, packedLight, class_4608.field_21444, OPAQUE_WHITE);
        poseStack.method_22909();
    }

    // Pack flap: opens with the deploy, closes again as a released canopy collapses.
    private static float flapOpenness(ClientFallStates.Entry entry, float partial) {
        float progress = entry.canopy.collapseProgress(partial);
        if (progress >= 0f) {
            return 1f - progress * progress;
        }
        if (!entry.canopy.visible()) {
            return 0f;
        }
        float openness = entry.canopy.openProgress(partial, FallTuning.get().parachuteDeployTicks);
        float t = class_3532.method_15363(openness * 3f, 0f, 1f);
        return t * t * (3f - 2f * t);
    }

    private void renderPack(class_4587 poseStack, class_4588 consumer, int packedLight,
                            float openness) {
        poseStack.method_22903();
        method_17165().field_3391.method_22703(poseStack);
        model.setupPack(openness);
        model.method_2828(poseStack, consumer, packedLight, class_4608.field_21444, OPAQUE_WHITE);
        poseStack.method_22909();
    }
}
