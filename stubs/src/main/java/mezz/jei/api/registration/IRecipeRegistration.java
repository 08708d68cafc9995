/* Stand-in for JEI's IRecipeRegistration: plugins add information pages for item stacks. */
package mezz.jei.api.registration;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2561;

public interface IRecipeRegistration {
    void addItemStackInfo(List<class_1799> stacks, class_2561... lines);

    default void addItemStackInfo(class_1799 stack, class_2561... lines) {
        addItemStackInfo(List.of(stack), lines);
    }
}
