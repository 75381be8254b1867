package com.bellevio.betterwithbags.mixin;

import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.Container;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.inventory.slot.Slot;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Overrides Slot.set() so that placing an item into the player inventory
 * also awards the "picked up" stat for that item.
 */
@Mixin(value = Slot.class, remap = false)
public abstract class SlotSetMixin {

    @Shadow @Final public Container container;
    @Shadow @Final public int slot;
    @Shadow public abstract void setChanged();

    /**
     * @reason Award the picked-up stat when an item is placed into the player inventory
     */
    @Overwrite
    public void set(ItemStack itemStack) {
        // Original logic — place the item
        this.container.setItem(this.slot, itemStack);
        // The slot is filled and marked changed before the stat check, so the stat is only awarded
        // once the stack is in place.
        this.setChanged();

        // Notify if this is a player inventory and there is a valid item
        if (this.container instanceof ContainerInventory inventory) {
            // A null stack clears the slot and awards nothing. Every non-null set into a player
            // inventory counts once.
            if (itemStack != null) {
                // An id with no registered item gives null here, and no stat is added.
                final Item item = Item.itemsList[itemStack.itemID];
                if (item != null) {
                    inventory.player.addStat(item.getStat("stat_picked_up"), 1);
                }
            }
        }
    }
}
