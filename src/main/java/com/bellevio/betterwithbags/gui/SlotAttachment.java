/*
 * Slot that keeps its item inside a backpack item stack rather than in an inventory, so the base
 * slot is given a null container. Reads and writes go through ItemBackpack's attachment accessors
 * on the stored stack. Placement is limited to bedrolls on large, reinforced and nether tiers, one
 * item at most.
 */
package com.bellevio.betterwithbags.gui;

import com.bellevio.betterwithbags.item.BackpackTier;
import com.bellevio.betterwithbags.item.ItemBackpack;
import com.bellevio.betterwithbags.item.ItemBedroll;

import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.slot.Slot;

/**
 * Slot for attaching items to a backpack.
 * Currently only allows bedrolls on large, reinforced, and nether backpacks.
 */
public class SlotAttachment extends Slot {

    private final ItemStack backpackStack;

    public SlotAttachment(ItemStack backpackStack, int x, int y) {
        super(null, 0, x, y); // Pass null for inventory - we override everything
        this.backpackStack = backpackStack;
    }
    
    private ItemStack getBackpackStack() {
        return backpackStack;
    }

    @Override
    public ItemStack getItemStack() {
        return ItemBackpack.getAttachment(getBackpackStack());
    }

    public void set(ItemStack stack) {
        ItemBackpack.setAttachment(getBackpackStack(), stack);
        setChanged();
    }

    public ItemStack remove(int amount) {
        ItemStack current = getItemStack();
        if (current == null) return null;

        ItemStack result;
        // If the request covers the whole stack, a copy is returned and the attachment is cleared.
        // Otherwise splitStack takes the amount off current, and the reduced stack is written back
        // so the stored attachment matches it.
        if (current.stackSize <= amount) {
            result = current.copy();
            set(null);
        } else {
            result = current.splitStack(amount);
            if (current.stackSize == 0) {
                set(null);
            } else {
                ItemBackpack.setAttachment(getBackpackStack(), current);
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
        // Attachment changes are written straight to the backpack stack.
    }

    public int getMaxStackSize() {
        return 1; // Only one bedroll
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        if (stack == null) return false;

        // Only accept bedrolls
        if (!(stack.getItem() instanceof ItemBedroll)) return false;

        // Check if backpack supports attachments
        ItemStack backpackStack = getBackpackStack();
        // A slot built with a null backpack stack accepts nothing.
        if (backpackStack == null) return false;
        if (!(backpackStack.getItem() instanceof ItemBackpack)) return false;

        ItemBackpack backpack = (ItemBackpack) backpackStack.getItem();
        BackpackTier tier = backpack.getTier();
        return tier == BackpackTier.LARGE || tier == BackpackTier.REINFORCED || tier == BackpackTier.NETHER;
    }
}
