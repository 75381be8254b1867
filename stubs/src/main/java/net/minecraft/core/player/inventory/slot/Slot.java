// Stand-in for the game's menu slot: one slot of a container, placed on a screen.
package net.minecraft.core.player.inventory.slot;

import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.Container;

public class Slot {

    public final Container container;
    public final int slot;
    /** The slot's index in its menu, set when the menu adds it. */
    public int index;
    public int x;
    public int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItemStack() {
        return container.getItem(slot);
    }

    public void set(ItemStack stack) {
        container.setItem(slot, stack);
        setChanged();
    }

    public ItemStack remove(int amount) {
        return container.removeItem(slot, amount);
    }

    public boolean hasItem() {
        return getItemStack() != null;
    }

    public void setChanged() {
        container.setChanged();
    }

    public int getMaxStackSize() {
        return container.getMaxStackSize();
    }

    public boolean mayPlace(ItemStack stack) {
        return true;
    }
}
