/*
 * Throws or hands out a FlareEntity when the item is used. The hold flag picks the path: with it,
 * the flare is attached to the player; without it, the flare is launched from just ahead of the
 * eyes along the look vector. The entity is created only when level.field_9236 is false, but the
 * cooldown, stack shrink and result run on both sides. hasLitFlare scans a box around the player
 * so that a flare can't be held twice. Burn length comes from FallTuning and is also shown in the
 * tooltip.
 */
package dev.rendatro.item;

import dev.rendatro.core.FallTuning;
import dev.rendatro.entity.FlareEntity;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;

/**
 * A signal flare: right-click to throw a {@link FlareEntity}, shift + right-click to hold it
 * in hand.
 */
public class FlareItem extends class_1792 {
    /**
     * Multiplier on the unit look vector that is added to the player's own velocity; for example,
     * looking straight along +x adds 0.55 blocks per tick to x.
     */
    private static final double THROW_SPEED = 0.55;
    private final FlareColor color;

    public FlareItem(FlareColor color, class_1792.class_1793 properties) {
        super(properties);
        this.color = color;
    }

    public FlareColor getColor() {
        return color;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 held = player.method_5998(hand);
        boolean hold = player.method_5715();

        // A second flare in the other hand adds nothing — one in hand at a time is enough.
        if (hold && hasLitFlare(level, player)) {
            return class_1271.method_22431(held);
        }

        if (!level.field_9236) {
            // Burn time is read from FallTuning for each new flare, so a tuning change affects the
            // next throw without any restart.
            FlareEntity flare = new FlareEntity(level, color, FallTuning.get().flareBurnTicks);
            if (hold) {
                flare.attachTo(player);
            } else {
                // The flare spawns 0.4 blocks ahead horizontally along the look direction and 0.2
                // below eye height; the look's y component only affects velocity, not the spawn
                // point.
                class_243 look = player.method_5720();
                flare.method_5814(player.method_23317() + look.field_1352 * 0.4, player.method_23320() - 0.2,
                        player.method_23321() + look.field_1350 * 0.4);
                // The thrower's current motion is added to the throw, so a moving player's flare
                // keeps their momentum.
                flare.method_18799(player.method_18798().method_1019(look.method_1021(THROW_SPEED)));
            }
            level.method_8649(flare);
            flare.playIgnite();
        }

        // Both branches throw or ignite a flare, so both get the use-cooldown.
        player.method_7357().method_7906(this, 10);
        if (!player.method_31549().field_7477) {
            held.method_7934(1);
        }
        return class_1271.method_29237(held, level.field_9236);
    }

    /** True when a flare near {@code player} is held by that player. */
    private static boolean hasLitFlare(class_1937 level, class_1657 player) {
        // The search box is the player's block position grown by 3 in every direction, so a flare
        // held farther away than that is not found.
        List<FlareEntity> nearby = level.method_18467(FlareEntity.class,
                new class_238(player.method_24515()).method_1014(3.0));
        for (FlareEntity flare : nearby) {
            if (flare.holder() == player) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
            List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43471("item.rendatro.flare.desc")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("item.rendatro.flare.hand")
                .method_27692(class_124.field_1063));
        tooltip.add(class_2561.method_43469("item.rendatro.flare.burn",
                FallTuning.get().flareBurnTicks / 20).method_27692(class_124.field_1063));
    }
}
