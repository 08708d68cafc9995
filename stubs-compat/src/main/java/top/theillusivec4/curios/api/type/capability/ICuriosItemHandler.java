/* Stand-in for Curios' ICuriosItemHandler: an entity's curio slots and their stacks. */
package top.theillusivec4.curios.api.type.capability;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.class_1799;
import top.theillusivec4.curios.api.SlotResult;

public interface ICuriosItemHandler {
    void setStackInSlot(String slot, class_1799 stack);

    class_1799 getStackInSlot(String slot);

    Optional<SlotResult> findFirstCurio(Predicate<class_1799> filter);
}
