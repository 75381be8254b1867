package com.bellevio.betterwithbags.gui;

import com.bellevio.betterwithbags.item.ItemBackpack;

import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.Container;
import net.minecraft.core.player.inventory.slot.Slot;

/**
 * A content slot of a held or placed backpack. Backpacks cannot be nested inside a backpack.
 */
public class SlotBackpackItem extends Slot {

    public SlotBackpackItem(Container container, int slot, int x, int y) {
        super(container, slot, x, y);
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return stack != null && !(stack.getItem() instanceof ItemBackpack);
    }
}
