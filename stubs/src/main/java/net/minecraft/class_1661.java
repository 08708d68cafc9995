/* Stand-in for Minecraft's Inventory (intermediary class_1661): 36 main slots (0-8 hotbar), 4 armor (36-39), offhand (40). */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 implements class_1263 {
    public static final int OFFHAND = 40;
    public final class_1657 field_7546;
    public int field_7545;
    private final List<class_1799> items = new ArrayList<>(Collections.nCopies(41, class_1799.field_8037));

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    public class_1799 method_7391() {
        return items.get(field_7545);
    }

    /** Puts the stack into matching stacks, then the first empty main slot; true if all of it went in. */
    public boolean method_7394(class_1799 stack) {
        // Unlike the game, the selected slot and offhand get no priority; stacks are merged in
        // main-slot order 0 to 35.
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            class_1799 s = items.get(i);
            if (!s.method_7960() && class_1799.method_31577(s, stack) && s.method_7947() < s.method_7914()) {
                int moved = Math.min(stack.method_7947(), s.method_7914() - s.method_7947());
                s.method_7933(moved);
                stack.method_7934(moved);
            }
        }
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            if (items.get(i).method_7960()) {
                items.set(i, stack.method_7972());
                stack.method_7939(0);
            }
        }
        return stack.method_7960();
    }

    @Override
    public int method_5439() {
        return items.size();
    }

    @Override
    public boolean method_5442() {
        return items.stream().allMatch(class_1799::method_7960);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < items.size() ? items.get(slot) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 s = method_5438(slot);
        if (s.method_7960() || amount <= 0) return class_1799.field_8037;
        class_1799 taken = s.method_7971(amount);
        if (s.method_7960()) items.set(slot, class_1799.field_8037);
        return taken;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 s = method_5438(slot);
        items.set(slot, class_1799.field_8037);
        return s;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        items.set(slot, stack == null ? class_1799.field_8037 : stack);
    }

    /**
     * Empty here; the game's inventory bumps its change counter on each call.
     */
    @Override
    public void method_5431() {
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return player == field_7546 && player.method_5805();
    }

    @Override
    public void method_5448() {
        Collections.fill(items, class_1799.field_8037);
    }

    /** Drops every stack into the world (death without keepInventory). */
    public void method_7388() {
        for (int i = 0; i < items.size(); i++) {
            class_1799 s = items.get(i);
            if (!s.method_7960()) {
                field_7546.method_7329(s, true, false);
                items.set(i, class_1799.field_8037);
            }
        }
    }

    public void method_7377(class_1661 other) {
        for (int i = 0; i < items.size(); i++) items.set(i, other.items.get(i).method_7972());
        field_7545 = other.field_7545;
    }

    /**
     * Stacks are keyed by slot number in a compound, not the game's list of stacks tagged with a
     * Slot byte, so the formats differ.
     */
    public class_2487 save(class_5455 registries) {
        class_2487 tag = new class_2487();
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).method_7960()) tag.method_10566(Integer.toString(i), items.get(i).method_57358(registries));
        }
        return tag;
    }

    public void load(class_5455 registries, class_2487 tag) {
        method_5448();
        for (String key : tag.method_10541()) items.set(Integer.parseInt(key), class_1799.method_57359(registries, tag.method_10562(key)));
    }
}
