// Stand-in for the game: what is told of a menu's changed slots (a server player).
package net.minecraft.core.player.inventory.menu;

import net.minecraft.core.item.ItemStack;

public interface MenuListener {
    void slotChanged(MenuAbstract menu, int slot, ItemStack stack);
}
