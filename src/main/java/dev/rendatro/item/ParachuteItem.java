/*
 * Equips a parachute by swapping the held stack with the one stored in FallGearStorage, and only
 * on the server. A copy of the held stack goes into storage and the old gear goes back into the
 * same hand; GearSync then pushes the change and a sound plays. The tooltip converts per-tick
 * tuning speeds into per-second figures. The repair material and isUsable decide when a stack
 * counts as serviceable.
 */
package dev.rendatro.item;

import dev.rendatro.core.FallTuning;
import dev.rendatro.gear.FallGearStorage;
import dev.rendatro.gear.GearSync;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3417;

/**
 * A parachute. Right-clicking swaps it into the parachute gear slot, handing whatever was worn there
 * back to the player.
 */
public class ParachuteItem extends class_1792 {
    public ParachuteItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 held = player.method_5998(hand);
        // The client side returns success without touching anything, leaving the swap to the
        // server alone.
        if (level.field_9236) {
            return class_1271.method_22427(held);
        }

        class_1799 previous = FallGearStorage.getParachute(player);
        // A copy is stored so storage never shares the instance that was in the hand. The hand is
        // then overwritten with previous, which may be an empty stack if nothing was worn.
        FallGearStorage.setParachute(player, held.method_7972());
        player.method_6122(hand, previous);

        GearSync.sync(player);
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14581.comp_349(), player.method_5634(), 1.0F, 1.0F);
        // The result stack is the old gear, which now sits in the hand.
        return class_1271.method_22427(previous);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
            List<class_2561> tooltip, class_1836 flag) {
        FallTuning tuning = FallTuning.get();
        tooltip.add(class_2561.method_43471("item.rendatro.parachute.desc")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43469("item.rendatro.parachute.descent",
                String.format("%.0f", tuning.parachuteTerminalVelocity * 20.0))
                .method_27692(class_124.field_1063));
        tooltip.add(class_2561.method_43469("item.rendatro.parachute.limit",
                String.format("%.0f", tuning.parachuteCollapseSpeed * 20.0))
                .method_27692(class_124.field_1063));
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 repairCandidate) {
        return repairCandidate.method_31574(class_1802.field_8276);
    }

    /** True when the stack is a parachute that isn't fully damaged. */
    public static boolean isUsable(class_1799 stack) {
        // Empty stacks and other items are rejected. Damage must stay below the maximum, so with a
        // maximum of 64, damage 63 is usable and damage 64 is not.
        return !stack.method_7960() && stack.method_7909() instanceof ParachuteItem
                && stack.method_7919() < stack.method_7936();
    }
}
