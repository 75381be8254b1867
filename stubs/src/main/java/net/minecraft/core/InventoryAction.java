// Stand-in for the game: what a click in a menu asks for.
package net.minecraft.core;

public enum InventoryAction {
    /** Pick up, put down or swap with the cursor stack. */
    CLICK_LEFT,
    /** Shift-click: move the clicked stack to the menu's target slots. */
    MOVE_STACK,
    /** Move every stack like the clicked one, from the menu's move slots. */
    MOVE_ALL
}
