/*
 * Presents a backpack item stack's contents as a Container sized by the item's capacity. The array
 * is loaded from the stack once, at construction. Every change through removeItem or setItem calls
 * setChanged, which writes the whole array back into the stack through
 * ItemBackpack.setBackpackContents, and flush does the same write on demand. stillValid ties the
 * container to the player's main-inventory slot given at construction.
 */
package com.bellevio.betterwithbags.gui;

import com.bellevio.betterwithbags.item.ItemBackpack;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.Container;
import net.minecraft.core.player.inventory.container.ContainerInventory;

/**
 * Wraps a backpack ItemStack as a Container. Capacity comes from the backpack item; contents are written
 * back to the stack's NBT whenever they change and on flush().
 */
public class BackpackInventoryContainer implements Container {

    private final ContainerInventory playerInventory;
    private final int slotIndex;
    private final ItemStack backpackStack;
    private final int capacity;
    private final ItemStack[] contents;

    public BackpackInventoryContainer(ContainerInventory playerInventory, int slotIndex, ItemStack backpackStack) {
        this.playerInventory = playerInventory;
        this.slotIndex = slotIndex;
        this.backpackStack = backpackStack;
        ItemBackpack backpack = (ItemBackpack) backpackStack.getItem();
        this.capacity = backpack.getCapacity();
        ItemStack[] loaded = ItemBackpack.getBackpackContents(backpackStack);
        // A stack with no saved contents (a null result) starts as an empty array of the item's
        // capacity.
        this.contents = loaded != null ? loaded : new ItemStack[capacity];
    }

    private ItemStack getBackpackStack() {
        return this.backpackStack;
    }

    @Override
    public int getContainerSize() {
        return capacity;
    }

    @Override
    public ItemStack getItem(int slot) {
        // Indices outside 0 to capacity-1 return null instead of throwing.
        if (slot < 0 || slot >= capacity) {
            return null;
        }
        return this.contents[slot];
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        if (slot < 0 || slot >= capacity || contents[slot] == null) {
            return null;
        }
        ItemStack result;
        // When the request covers the whole stack, the stored instance is handed out whole;
        // otherwise splitStack removes the amount, and the zero check clears a slot the split
        // emptied.
        if (contents[slot].stackSize <= amount) {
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
        if (slot < 0 || slot >= capacity) {
            return;
        }
        // Unlike the block's tile entity, the stack size is not clamped here.
        contents[slot] = stack;
        setChanged();
    }

    @Override
    public String getNameTranslationKey() {
        return "container.backpack";
    }

    @Override
    public int getMaxStackSize() {
        return 64;
    }

    @Override
    public void setChanged() {
        ItemStack current = getBackpackStack();
        // The write-back is skipped unless the captured stack still holds an ItemBackpack; the
        // captured reference itself never changes.
        if (current != null && current.getItem() instanceof ItemBackpack) {
            ItemBackpack.setBackpackContents(current, this.contents);
        }
    }

    public void flush() {
        ItemStack current = getBackpackStack();
        if (current != null && current.getItem() instanceof ItemBackpack) {
            ItemBackpack.setBackpackContents(current, this.contents);
        }
    }

    @Override
    public boolean stillValid(Player entityplayer) {
        // On the client, only the item in the slot is compared. The server requires the exact
        // instance captured at construction, so a copy placed in that slot fails the check.
        if (entityplayer.world != null && entityplayer.world.isClientSide) {
            ItemStack current = playerInventory.mainInventory[slotIndex];
            return current != null && current.getItem() == this.backpackStack.getItem();
        }
        return playerInventory.mainInventory[slotIndex] == this.backpackStack;
    }

    @Override
    public void sort() {

    }
}
