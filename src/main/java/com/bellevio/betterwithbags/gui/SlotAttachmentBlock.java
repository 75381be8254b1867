/*
 * Slot whose item lives in a placed backpack's tile entity attachment field instead of an
 * inventory. Reads, writes and splits go through getAttachment and setAttachment, and setChanged
 * forwards to the tile entity so the change is marked there. Unlike the item-based slot, mayPlace
 * checks only that the stack is a bedroll, not the backpack's tier.
 */
package com.bellevio.betterwithbags.gui;

import com.bellevio.betterwithbags.block.TileEntityBackpack;
import com.bellevio.betterwithbags.item.ItemBedroll;

import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.slot.Slot;

/**
 * Slot for attaching items to a backpack placed as a block.
 * Reads/writes directly from the TileEntity's attachment field.
 */
public class SlotAttachmentBlock extends Slot {

    private final TileEntityBackpack tileEntity;

    public SlotAttachmentBlock(TileEntityBackpack tileEntity, int x, int y) {
        super(null, 0, x, y); // Pass null for inventory - we override everything
        this.tileEntity = tileEntity;
    }

    @Override
    public ItemStack getItemStack() {
        return tileEntity.getAttachment();
    }

    public void set(ItemStack stack) {
        tileEntity.setAttachment(stack);
        setChanged();
    }

    public ItemStack remove(int amount) {
        ItemStack current = getItemStack();
        if (current == null) return null;

        ItemStack result;
        // Example: a stack of 1 with amount 1 is copied out and the field cleared. A larger stack
        // is split, and the remainder is stored back.
        if (current.stackSize <= amount) {
            result = current.copy();
            set(null);
        } else {
            result = current.splitStack(amount);
            if (current.stackSize == 0) {
                set(null);
            } else {
                tileEntity.setAttachment(current);
            }
        }

        setChanged();
        return result;
    }

    @Override
    public boolean hasItem() {
        return getItemStack() != null;
    }

    @Override
    public void setChanged() {
        tileEntity.setChanged();
    }

    public int getMaxStackSize() {
        return 1; // Only one bedroll
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        if (stack == null) return false;
        return stack.getItem() instanceof ItemBedroll;
    }
}
