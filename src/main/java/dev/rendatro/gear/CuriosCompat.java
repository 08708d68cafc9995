package dev.rendatro.gear;

import dev.rendatro.RendaTro;
import dev.rendatro.item.ParachuteItem;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

/**
 * Optional Curios integration: lets a player wear a parachute in a Curios slot. The Curios API is
 * accessed <em>reflectively</em>, so a missing or differently shaped API only leaves Curios support
 * inactive and logs a warning, while the built-in equipment slot keeps working.
 */
public final class CuriosCompat {

    public static final String CURIOS_MOD_ID = "curios";

    /** Matches any stack that is a {@link ParachuteItem}. */
    private static final Predicate<class_1799> IS_PARACHUTE = stack -> stack.method_7909() instanceof ParachuteItem;

    private CuriosCompat() {}

    /** Resolves the Curios API and registers the provider; failures are logged, not thrown. */
    public static void install() {
        try {
            Provider provider = Provider.create();
            FallGearApi.registerProvider(provider);
            RendaTro.LOGGER.info("Curios detected - parachutes can be worn in a Curios back slot");
        } catch (ReflectiveOperationException | RuntimeException e) {
            RendaTro.LOGGER.warn(
                    "Curios is installed but its API did not look the way this build expects, "
                            + "so the Curios slot is unavailable. The mod's own equipment slot still works.", e);
        }
    }

    /**
     * A {@link FallGearProvider} that finds the first parachute in a player's Curios inventory.
     * Every Curios call goes through {@linkplain MethodHandle method handles} bound once at
     * install time.
     */
    private static final class Provider implements FallGearProvider {

        /** {@code CuriosApi.getCuriosInventory(LivingEntity)} - static. */
        private final MethodHandle getCuriosInventory;
        /** {@code orElse(Object)} on the return type of {@code getCuriosInventory} - unwraps the inventory handler. */
        private final MethodHandle unwrapInventory;
        /** {@code ICuriosItemHandler.findFirstCurio(Predicate)} - returns an {@code Optional}. */
        private final MethodHandle findFirstCurio;
        /** {@code SlotResult.stack()} - the worn {@link ItemStack}. */
        private final MethodHandle slotResultStack;

        private Provider(MethodHandle getCuriosInventory, MethodHandle unwrapInventory,
                         MethodHandle findFirstCurio, MethodHandle slotResultStack) {
            this.getCuriosInventory = getCuriosInventory;
            this.unwrapInventory = unwrapInventory;
            this.findFirstCurio = findFirstCurio;
            this.slotResultStack = slotResultStack;
        }

        /**
         * Resolves the Curios API reflectively and binds method handles. The declared return type
         * of {@code getCuriosInventory} decides which {@code orElse} method is bound.
         */
        static Provider create() throws ReflectiveOperationException {
            MethodHandles.Lookup lookup = MethodHandles.publicLookup();
            Class<?> curiosApi = Class.forName("top.theillusivec4.curios.api.CuriosApi");
            Class<?> curiosHandler = Class.forName("top.theillusivec4.curios.api.type.capability.ICuriosItemHandler");
            Class<?> slotResult = Class.forName("top.theillusivec4.curios.api.SlotResult");

            Class<?> livingEntityClass = class_1309.class;
            Method getCuriosInventory = curiosApi.getMethod("getCuriosInventory", livingEntityClass);
            // The inventory comes back wrapped; orElse(Object) on that wrapper type unwraps it.
            Class<?> inventoryLazy = getCuriosInventory.getReturnType();
            Method orElse = inventoryLazy.getMethod("orElse", Object.class);
            return new Provider(
                    lookup.unreflect(getCuriosInventory),
                    lookup.unreflect(orElse),
                    lookup.unreflect(curiosHandler.getMethod("findFirstCurio", Predicate.class)),
                    lookup.unreflect(slotResult.getMethod("stack")));
        }

        @Override
        public class_1799 findParachute(class_1657 player) {
            try {
                Object inventoryLazy = getCuriosInventory.invoke(player);
                if (inventoryLazy == null) {
                    return class_1799.field_8037;
                }
                Object handler = unwrapInventory.invoke(inventoryLazy, (Object) null);
                if (handler == null) {
                    return class_1799.field_8037;
                }
                Optional<?> found = (Optional<?>) findFirstCurio.invoke(handler, IS_PARACHUTE);
                if (found == null || found.isEmpty()) {
                    return class_1799.field_8037;
                }
                class_1799 stack = (class_1799) slotResultStack.invoke(found.get());
                return stack == null ? class_1799.field_8037 : stack;
            } catch (Throwable ignored) {
                // MethodHandle.invoke declares Throwable; any failure in the Curios call means no parachute here.
                return class_1799.field_8037;
            }
        }

        @Override
        public int priority() {
            return 100;
        }

        @Override
        public String name() {
            return "curios:back";
        }
    }
}
