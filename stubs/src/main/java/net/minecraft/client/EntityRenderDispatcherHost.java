/*
 * Part of the host stand-in (not a Minecraft class; plays Minecraft's EntityRenderDispatcher): builds the entity
 * renderers on resource load and draws entities for a frame, recording what was drawn.
 */
package net.minecraft.client;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1007;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3887;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5599;
import net.minecraft.class_5601;
import net.minecraft.class_5602;
import net.minecraft.class_5605;
import net.minecraft.class_5607;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_7923;
import net.minecraft.class_897;
import net.minecraft.class_918;

public final class EntityRenderDispatcherHost {
    private static final int FULL_BRIGHT = 0xF000F0;
    private static final Map<class_1299<?>, class_897<?>> RENDERERS = new HashMap<>();
    private static class_1007 wide;
    private static class_1007 slim;
    private static class_5617.class_5618 context;

    private EntityRenderDispatcherHost() {}

    /**
     * Resource reload, as the game does after start: bakes the model set (player layers plus every layer from
     * EntityModelLayerRegistry), builds the registered entity renderers and both player renderers, fires
     * LivingEntityFeatureRendererRegistrationCallback for each player renderer, and rebuilds the particle providers.
     */
    public static void reload() {
        Map<class_5601, class_5607> layers = new LinkedHashMap<>();
        layers.put(class_5602.field_27577, class_5607.method_32110(class_591.method_32039(class_5605.field_27715, false), 64, 64));
        layers.put(class_5602.field_27581, class_5607.method_32110(class_591.method_32039(class_5605.field_27715, true), 64, 64));
        EntityModelLayerRegistry.providers().forEach((layer, provider) -> layers.put(layer, provider.createModelData()));
        context = new class_5617.class_5618(new class_918(), new class_5599(layers));
        RENDERERS.clear();
        EntityRendererRegistry.providers().forEach((type, provider) -> RENDERERS.put(type, provider.create(context)));
        wide = new class_1007(context, false);
        slim = new class_1007(context, true);
        for (class_1007 renderer : new class_1007[] {wide, slim}) {
            LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers(class_1299.field_6097, renderer,
                    new LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper() {
                        @Override
                        @SuppressWarnings({"unchecked", "rawtypes"})
                        public void register(class_3887 layer) {
                            renderer.method_4046(layer);
                        }
                    }, context);
        }
        class_310 mc = class_310.method_1551();
        if (mc != null) mc.field_1713.reload();
    }

    /** The player renderer for wide (slim false) or slim arms. */
    public static class_1007 playerRenderer(boolean slimArms) {
        return slimArms ? slim : wide;
    }

    /** The renderer for an entity: players get the wide player renderer, others the one registered for their type. */
    @SuppressWarnings("unchecked")
    public static <T extends class_1297> class_897<? super T> rendererFor(T entity) {
        if (entity instanceof class_742) return (class_897<? super T>) (class_897<?>) wide;
        return (class_897<? super T>) RENDERERS.get(entity.method_5864());
    }

    /** Draws one entity for a frame, seen from the given camera position, with its own pose stack and buffers. */
    public static void render(class_1297 entity, class_243 cameraPos, float partialTick) {
        class_4597.class_4598 buffers = new class_4597.class_4598();
        render(entity, cameraPos, partialTick, new class_4587(), buffers);
        buffers.method_22993();
    }

    /** Draws one entity: moves to its interpolated position (plus the renderer's offset) relative to the camera. */
    public static <T extends class_1297> boolean render(T entity, class_243 cameraPos, float partialTick, class_4587 poseStack, class_4597 buffers) {
        class_897<? super T> renderer = rendererFor(entity);
        if (renderer == null) return false;
        double x = entity.field_6038 + (entity.method_23317() - entity.field_6038) * partialTick - cameraPos.field_1352;
        double y = entity.field_5971 + (entity.method_23318() - entity.field_5971) * partialTick - cameraPos.field_1351;
        double z = entity.field_5989 + (entity.method_23321() - entity.field_5989) * partialTick - cameraPos.field_1350;
        class_243 offset = renderer.method_23169(entity, partialTick);
        Object typeId = class_7923.field_41177.method_10221(entity.method_5864());
        HostRecord.DRAWN.add(String.format("entity %s #%d at %.2f,%.2f,%.2f", typeId != null ? typeId : entity.getClass().getSimpleName(),
                entity.method_5628(), x + offset.field_1352, y + offset.field_1351, z + offset.field_1350));
        poseStack.method_22903();
        poseStack.method_22904(x + offset.field_1352, y + offset.field_1351, z + offset.field_1350);
        float yaw = entity.field_5982 + (entity.method_36454() - entity.field_5982) * partialTick;
        renderer.method_3936(entity, yaw, partialTick, poseStack, buffers, FULL_BRIGHT);
        poseStack.method_22909();
        return true;
    }

    /** Draws every entity of the level for a frame under the view pose; the camera's own entity only when detached. */
    public static void renderLevel(class_638 level, class_4184 camera, class_4587 viewPose, float partialTick) {
        class_4597.class_4598 buffers = new class_4597.class_4598();
        for (class_1297 entity : level.method_18112()) {
            if (entity == camera.method_19331() && !camera.method_19333()) continue;
            render(entity, camera.method_19326(), partialTick, viewPose, buffers);
        }
        buffers.method_22993();
    }
}
