/* Stand-in for Minecraft's ClickType (intermediary class_1713): how a menu slot was clicked. */
package net.minecraft;

public enum class_1713 {
    /** A plain click: button 0 takes or places all, button 1 half or one. */
    field_7790,
    /** A shift-click: the menu's quick move. */
    field_7794
}
