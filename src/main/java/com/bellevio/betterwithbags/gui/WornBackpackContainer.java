package com.bellevio.betterwithbags.gui;

import com.bellevio.betterwithbags.item.ItemBackpack;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.Container;
import net.minecraft.core.player.inventory.container.ContainerInventory;

/**
 * A {@link Container} view over a worn backpack's stored NBT contents.
 *
 * The container tracks which backpack {@link ItemStack} is currently bound
 * and writes changes back to that stack's NBT each time contents are
 * changed. Switching to a different backpack item rebuilds the buffer from
 * the new stack's NBT.
 */
public class WornBackpackContainer implements Container {

    private final ContainerInventory playerInventory;
    /**
     * Every change to this buffer is written to trackedBackpackStack's NBT.
     */
    private ItemStack[] contents;
    private ItemStack trackedBackpackStack;
    private int capacity;

    public WornBackpackContainer(ContainerInventory playerInventory) {
        this.playerInventory = playerInventory;
        // Starts empty, so the container reads as size 0 whenever no backpack is worn.
        this.contents = new ItemStack[0];
        this.capacity = 0;
        refresh();
    }

    /**
     * Re-bind to the currently worn backpack stack (if any). If a different
     * backpack instance is worn than last time, load the new backpack's
     * contents into the buffer.
     */
    private void refresh() {
        Player player = playerInventory.player;
        // With no player, the container is size 0 and nothing is written anywhere.
        if (player == null) {
            trackedBackpackStack = null;
            capacity = 0;
            contents = new ItemStack[0];
            return;
        }

        ItemStack backpackStack = ItemBackpack.getWornBackpackStack(player);
        // Compares by reference. The same stack instance keeps the buffer, while any other
        // instance reloads from NBT.
        if (backpackStack != trackedBackpackStack) {
            // Switching backpacks (or first bind). No flush of the previous
            // buffer here: setItem() already writes-through on every change,
            // so the previous stack's NBT is already up to date. Rebuilding
            // here just loads the new stack's NBT.
            trackedBackpackStack = backpackStack;

            if (backpackStack != null) {
                ItemBackpack backpack = (ItemBackpack) backpackStack.getItem();
                capacity = backpack.getCapacity();
                ItemStack[] nbtContents = ItemBackpack.getBackpackContents(backpackStack);
                // A backpack with no stored contents gets a fresh empty array sized to its
                // capacity.
                contents = nbtContents != null ? nbtContents : new ItemStack[capacity];
            } else {
                capacity = 0;
                contents = new ItemStack[0];
            }
        }
    }

    /**
     * Every accessor calls refresh() first, so a change of worn backpack is picked up before any
     * read or write.
     */
    public int getContainerSize() {
        refresh();
        return capacity;
    }

    public ItemStack getItem(int slot) {
        refresh();
        // Bounds use contents.length rather than capacity.
        if (slot < 0 || slot >= contents.length) return null;
        return contents[slot];
    }

    public ItemStack removeItem(int slot, int amount) {
        refresh();
        if (slot < 0 || slot >= contents.length || contents[slot] == null) return null;

        ItemStack result;
        if (contents[slot].stackSize <= amount) {
            // Hands out the stored instance itself and empties the slot.
            result = contents[slot];
            contents[slot] = null;
        } else {
            result = contents[slot].splitStack(amount);
            if (contents[slot].stackSize == 0) {
                contents[slot] = null;
            }
        }

        setChanged();
        return result;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        refresh();
        // Out-of-range writes are dropped without error.
        if (slot < 0 || slot >= contents.length) return;
        contents[slot] = stack;
        setChanged();
    }

    public String getNameTranslationKey() {
        return "container.backpack";
    }

    public int getMaxStackSize() {
        return 64;
    }

    public void setChanged() {
        if (trackedBackpackStack != null) {
            // Serialises the whole buffer on each change, not just the changed slot.
            ItemBackpack.setBackpackContents(trackedBackpackStack, contents);
        }
    }

    public void sort() {
        // No-op: backpacks aren't sortable.
    }

    /**
     * Persists the buffer state back to the worn backpack's NBT.
     */
    public void flush() {
        if (trackedBackpackStack != null) {
            ItemBackpack.setBackpackContents(trackedBackpackStack, contents);
        }
    }

    public boolean stillValid(Player player) {
        // Always true, so the container never closes itself for validity reasons.
        return true;
    }
}
