/* Stand-in for Minecraft's Player (intermediary class_1657): inventory (main hand = selected slot), abilities, cooldowns, */
/* menus, item use and drops; NBT via addAdditionalSaveData (method_5652) / readAdditionalSaveData (method_5749). */
package net.minecraft;

import java.util.OptionalInt;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1796 cooldowns = new class_1796();
    public final class_1723 field_7498;
    public class_1703 field_7512;
    private boolean spectator;
    private int containerCounter;

    protected class_1657(class_1937 level, UUID uuid, String name) {
        super(class_1299.field_6097, level);
        this.name = name;
        method_5826(uuid);
        this.field_7498 = new class_1723(inventory, !level.field_9236, this);
        this.field_7512 = field_7498;
    }

    public String getName() {
        return name;
    }

    @Override
    protected float getEyeHeight() {
        return 1.62f * method_55693();
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public class_1796 method_7357() {
        return cooldowns;
    }

    public boolean method_7325() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return inventory.method_5438(hand == class_1268.field_5808 ? inventory.field_7545 : class_1661.OFFHAND);
    }

    @Override
    public void method_6122(class_1268 hand, class_1799 stack) {
        inventory.method_5447(hand == class_1268.field_5808 ? inventory.field_7545 : class_1661.OFFHAND, stack);
    }

    /** Right-click with the item in the hand: the item's use result replaces the held stack. */
    public class_1269 useItem(class_1268 hand) {
        class_1799 held = method_5998(hand);
        if (held.method_7960() || cooldowns.method_7904(held.method_7909())) return class_1269.PASS;
        class_1271<class_1799> result = held.method_7909().method_7836(method_37908(), this, hand);
        if (result == null) return class_1269.PASS;
        if (result.method_5466() != held) method_6122(hand, result.method_5466());
        return result.method_5467();
    }

    /** Drops a stack as an item entity in front of the player (or scattered); null for an empty stack. */
    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        // retainOwnership is ignored and no pickup delay is set; the game records the thrower and
        // holds pickup for 40 ticks.
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        if (throwRandomly) {
            double a = field_5974.method_43058() * Math.PI * 2;
            double f = field_5974.method_43057() * 0.5;
            item.method_18800(-Math.sin(a) * f, 0.2, Math.cos(a) * f);
        } else {
            item.method_18799(method_5720().method_1021(0.3).method_1019(new class_243(0, 0.1, 0)));
        }
        method_37908().method_8649(item);
        return item;
    }

    public void method_7353(class_2561 message, boolean actionBar) {
    }

    /** Opens a menu from the provider; the menu becomes field_7512. */
    public OptionalInt method_17355(class_3908 provider) {
        if (provider == null) return OptionalInt.empty();
        containerCounter = containerCounter % 100 + 1;
        class_1703 menu = provider.method_5385(containerCounter, inventory, this);
        if (menu == null) return OptionalInt.empty();
        field_7512 = menu;
        return OptionalInt.of(containerCounter);
    }

    public void method_7346() {
        field_7512 = field_7498;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        cooldowns.tick();
        if (!method_37908().field_9236 && field_7512 != field_7498 && !field_7512.method_7597(this)) method_7346();
    }

    @Override
    public boolean method_5747(float fallDistance, float multiplier, class_1282 source) {
        if (abilities.field_7478) return false;
        return super.method_5747(fallDistance, multiplier, source);
    }

    @Override
    protected void checkFallDamage(double dy, boolean onGround) {
        if (abilities.field_7479) field_6017 = 0;
        else super.checkFallDamage(dy, onGround);
    }

    @Override
    protected void travel() {
        if (abilities.field_7479) {
            method_5784(class_1313.field_6308, method_18798());
            method_18799(method_18798().method_1021(0.6));
        } else {
            super.travel();
        }
    }

    @Override
    protected void dropAllDeathLoot(class_1282 source) {
        // Unlike the game, items with the curse of vanishing are not destroyed first and no
        // experience orbs are dropped.
        if (!method_37908().method_8450().method_8355(class_1928.field_19389)) inventory.method_7388();
    }

    @Override
    public void method_5783(class_3414 sound, float volume, float pitch) {
        method_37908().method_43128(this, method_23317(), method_23318(), method_23321(), sound, method_5634(), volume, pitch);
    }

    @Override
    public class_3419 method_5634() {
        return class_3419.field_15248;
    }

    @Override
    protected void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Only inventory and selected slot are added; the game's player save also holds abilities,
        // experience, food and more.
        tag.method_10566("Inventory", inventory.save(method_56673()));
        tag.method_10569("SelectedItemSlot", inventory.field_7545);
    }

    @Override
    protected void method_5749(class_2487 tag) {
        super.method_5749(tag);
        inventory.load(method_56673(), tag.method_10562("Inventory"));
        inventory.field_7545 = tag.method_10550("SelectedItemSlot");
    }

    /** Saves the whole player (what the game writes to playerdata). */
    public class_2487 saveData() {
        return method_5647(new class_2487());
    }

    public void loadData(class_2487 tag) {
        method_5651(tag);
    }
}
