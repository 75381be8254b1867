/*
 * A slot that shows and edits the bedroll attached to the player's worn backpack instead of
 * holding items in a container. Every read and write goes through `getBackpackStack`, which looks
 * up the worn backpack on each call. The attachment is then read or stored on that backpack stack.
 * `isActive` decides whether the slot can be used: only large, reinforced and nether backpacks
 * qualify. That decision drives placement, locking, dragging and item interaction together.
 * Without a worn backpack, reads return null and writes do nothing.
 */
package com.bellevio.betterwithbags.slot;

import com.bellevio.betterwithbags.item.BackpackTier;
import com.bellevio.betterwithbags.item.ItemBackpack;
import com.bellevio.betterwithbags.item.ItemBedroll;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.Container;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.inventory.slot.Slot;

public class SlotBackpackAttachment extends Slot {
    private final ContainerInventory playerInventory;

    public SlotBackpackAttachment(ContainerInventory playerInventory, int x, int y) {
        // `Slot` requires a container, so an inert one with index 0 is supplied; the real storage
        // is the backpack stack.
        super(new DummyContainer(), 0, x, y);
        this.playerInventory = playerInventory;
    }

    private ItemStack getBackpackStack() {
        Player player = this.playerInventory.player;
        if (player == null) {
            return null;
        }
        return ItemBackpack.getWornBackpackStack(player);
    }

    @Override
    public ItemStack getItemStack() {
        ItemStack backpackStack = getBackpackStack();
        if (backpackStack == null) {
            return null;
        }
        // The attachment is fetched fresh from the backpack each time, so the slot caches no item
        // of its own.
        return ItemBackpack.getAttachment(backpackStack);
    }

    public void set(ItemStack stack) {
        ItemStack backpackStack = getBackpackStack();
        if (backpackStack == null) {
            return;
        }
        ItemBackpack.setAttachment(backpackStack, stack);
        // `setChanged` is called only after a backpack was found and updated.
        this.setChanged();
    }

    public ItemStack remove(int amount) {
        ItemStack current = this.getItemStack();
        if (current == null) {
            return null;
        }

        ItemStack result;
        // Removing at least the whole stack returns a copy and clears the attachment. For example,
        // with 1 held and amount 1, a copy of 1 is returned and the attachment is set to null.
        if (current.stackSize <= amount) {
            result = current.copy();
            this.set(null);
        } else {
            // Otherwise the stack is split. For example, with 3 held and amount 1, the result is 1
            // and 2 remain on the backpack.
            result = current.splitStack(amount);
            // A split that leaves an empty stack clears the attachment rather than storing a
            // zero-size stack.
            if (current.stackSize == 0) {
                this.set(null);
            } else {
                ItemStack backpackStack = getBackpackStack();
                if (backpackStack != null) {
                    // The reduced stack is written back so the attachment stored on the backpack
                    // matches what remains.
                    ItemBackpack.setAttachment(backpackStack, current);
                }
            }
        }

        this.setChanged();
        return result;
    }

    @Override
    public boolean hasItem() {
        return this.getItemStack() != null;
    }

    /**
     * Only a single item can be attached.
     */
    public int getMaxStackSize() {
        return 1;
    }

    public boolean isLocked() {
        return !this.isActive();
    }

    public boolean enableDragAndPickup() {
        return this.isActive();
    }

    public boolean allowItemInteraction() {
        return this.isActive();
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        if (!this.isActive()) {
            return false;
        }
        if (stack == null) {
            return false;
        }
        return stack.getItem() instanceof ItemBedroll;
    }

    public boolean isActive() {
        ItemStack backpackStack = getBackpackStack();
        if (backpackStack == null) {
            return false;
        }
        // This check guards the cast below, since `getWornBackpackStack` could return a stack of
        // another item.
        if (!(backpackStack.getItem() instanceof ItemBackpack)) {
            return false;
        }

        ItemBackpack backpackItem = (ItemBackpack) backpackStack.getItem();
        BackpackTier tier = backpackItem.getTier();
        return tier == BackpackTier.LARGE
                || tier == BackpackTier.REINFORCED
                || tier == BackpackTier.NETHER;
    }

    /**
     * Every storage call here is a no-op or returns null, because the outer slot overrides item
     * access to use the backpack.
     */
    private static class DummyContainer implements Container {
        public int getContainerSize() {
            return 1;
        }

        public ItemStack getItem(int slot) {
            return null;
        }

        public ItemStack removeItem(int slot, int amount) {
            return null;
        }

        @Override
        public void setItem(int slot, ItemStack stack) {
        }

        public String getNameTranslationKey() {
            return "";
        }

        public int getMaxStackSize() {
            return 1;
        }

        public void setChanged() {
        }

        public boolean stillValid(Player player) {
            return true;
        }

        public void sort() {
        }

        public boolean locked(int slot) {
            return false;
        }
    }
}
