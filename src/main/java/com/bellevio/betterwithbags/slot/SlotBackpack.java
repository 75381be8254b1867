/*
 * A slot in the worn-backpack menu that only accepts items while the player wears a backpack large
 * enough to reach it. Backpacks are never accepted, so one cannot be nested inside another.
 */
package com.bellevio.betterwithbags.slot;

import com.bellevio.betterwithbags.gui.WornBackpackContainer;
import com.bellevio.betterwithbags.item.ItemBackpack;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.inventory.slot.Slot;

public class SlotBackpack extends Slot {
    private final ContainerInventory playerInventory;
    private final int backpackSlotIndex;

    public SlotBackpack(WornBackpackContainer container, ContainerInventory containerInventory, int backpackSlotIndex, int x, int y) {
        // The backpack slot index is also passed to the superclass as this slot's container index.
        super(container, backpackSlotIndex, x, y);
        this.playerInventory = containerInventory;
        this.backpackSlotIndex = backpackSlotIndex;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        if (stack == null) return false;
        if (stack.getItem() instanceof ItemBackpack) return false;
        if (!this.isActive()) return false;
        return true;
    }

    public boolean isActive() {
        Player player = this.playerInventory.player;
        if (player == null) return false;
        ItemStack backpackStack = ItemBackpack.getWornBackpackStack(player);
        if (backpackStack == null) return false;
        // Unlike the attachment slot, this casts without an instanceof check.
        ItemBackpack backpackItem = (ItemBackpack) backpackStack.getItem();
        // For example, with capacity 9, indices 0 to 8 are active and index 9 onward rejects
        // placement.
        return this.backpackSlotIndex < backpackItem.getCapacity();
    }
}
