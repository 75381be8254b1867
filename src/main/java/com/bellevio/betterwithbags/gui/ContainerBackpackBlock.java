/*
 * Builds the menu for a placed backpack with the same slot order as the held one: backpack slots,
 * an optional attachment slot at index capacity, 27 main-inventory slots and then 9 hotbar slots.
 * The backpack slots read and write the TileEntityBackpack directly, so there is no flush step,
 * and the attachment slot is a SlotAttachmentBlock bound to the same entity. Shift-click routing
 * matches the held-backpack menu. Validity is delegated to the tile entity's identity and distance
 * check.
 */
package com.bellevio.betterwithbags.gui;

import com.bellevio.betterwithbags.block.TileEntityBackpack;
import com.bellevio.betterwithbags.item.BackpackTier;
import com.bellevio.betterwithbags.item.ItemBackpack;
import com.bellevio.betterwithbags.item.ItemBedroll;

import it.unimi.dsi.fastutil.ints.IntList;
import it.unimi.dsi.fastutil.ints.IntLists;

import net.minecraft.core.InventoryAction;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.inventory.menu.MenuAbstract;
import net.minecraft.core.player.inventory.slot.Slot;

/**
 * Menu for a placed backpack block. Slot count and rows come from the tile entity's tier.
 */
public class ContainerBackpackBlock extends MenuAbstract {

    private final TileEntityBackpack tileEntity;
    private final BackpackTier tier;
    private final int rows;
    private final int capacity;

    public ContainerBackpackBlock(ContainerInventory playerInventory, TileEntityBackpack tileEntity) {
        this.tileEntity = tileEntity;
        // The tier and capacity are read once, so the slot layout does not follow a later setTier
        // on the entity.
        this.tier = tileEntity.getTier();
        this.rows = tier.getRows();
        this.capacity = tier.getSlots();

        // Backpack slots — only create slots up to this tier's capacity.
        for (int row = 0; row < rows; ++row) {
            for (int col = 0; col < 9; ++col) {
                int slotIndex = row * 9 + col;
                // The last row can be partial when capacity is not a multiple of 9.
                if (slotIndex < capacity) {
                    this.addSlot(new SlotBackpackItem(tileEntity, slotIndex,
                            8 + col * 18, 18 + row * 18));
                }
            }
        }

        // This test must match hasAttachmentSlot, because the move methods assume the attachment
        // slot sits at index capacity.
        boolean supportsAttachment = tier == BackpackTier.LARGE || tier == BackpackTier.REINFORCED
                || tier == BackpackTier.NETHER;
        if (supportsAttachment) {
            this.addSlot(new SlotAttachmentBlock(tileEntity, 178, 18));
        }

        // Add player main inventory slots (3x9 grid)
        int playerInvY = 17 + rows * 18 + 22;
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.addSlot(new Slot(playerInventory, col + row * 9 + 9,
                        8 + col * 18, playerInvY + row * 18));
            }
        }

        // Add player hotbar slots
        int hotbarY = playerInvY + 54 + 4;
        for (int col = 0; col < 9; ++col) {
            this.addSlot(new Slot(playerInventory, col, 8 + col * 18, hotbarY));
        }
    }

    public int getRows() {
        return rows;
    }

    public BackpackTier getTier() {
        return this.tier;
    }

    private boolean hasAttachmentSlot() {
        return tier == BackpackTier.LARGE || tier == BackpackTier.REINFORCED || tier == BackpackTier.NETHER;
    }

    @Override
    public IntList getMoveSlots(InventoryAction action, Slot slot, int button, Player player) {
        int attachmentSlotIndex = hasAttachmentSlot() ? capacity : -1;
        int playerStart = hasAttachmentSlot() ? capacity + 1 : capacity;

        if (slot.index < capacity) {
            return getSlots(slot.index, 1, false);
        }

        if (slot.index == attachmentSlotIndex) {
            return getSlots(attachmentSlotIndex, 1, false);
        }

        // MOVE_ALL from the main grid gathers its 27 slots, and from the hotbar its 9; all other
        // clicks move only the clicked slot.
        if (action == InventoryAction.MOVE_ALL) {
            if (slot.index >= playerStart && slot.index < playerStart + 27) {
                return getSlots(playerStart, 27, false);
            }
            if (slot.index >= playerStart + 27) {
                return getSlots(playerStart + 27, 9, false);
            }
        }

        return getSlots(slot.index, 1, false);
    }

    @Override
    public IntList getTargetSlots(InventoryAction action, Slot slot, int button, Player player) {
        int attachmentSlotIndex = hasAttachmentSlot() ? capacity : -1;
        int playerStart = hasAttachmentSlot() ? capacity + 1 : capacity;

        // A shift-click from the backpack or attachment slot targets the 36 player slots.
        if (slot.index < capacity) {
            return getSlots(playerStart, 36, false);
        }

        if (slot.index == attachmentSlotIndex) {
            return getSlots(playerStart, 36, false);
        }

        if (slot.index >= playerStart) {
            ItemStack stack = slot.getItemStack();
            // Backpack items get an empty target list, so they cannot be shift-clicked into the
            // block.
            if (stack != null && stack.getItem() instanceof ItemBackpack) {
                return IntLists.EMPTY_LIST;
            }
            // A bedroll goes to the attachment slot only while it accepts the stack and is empty;
            // otherwise it goes to the backpack slots.
            if (attachmentSlotIndex >= 0 && stack != null && stack.getItem() instanceof ItemBedroll) {
                Slot attSlot = getSlot(attachmentSlotIndex);
                if (attSlot != null && attSlot.mayPlace(stack) && !attSlot.hasItem()) {
                    return getSlots(attachmentSlotIndex, 1, false);
                }
            }
            return getSlots(0, capacity, false);
        }

        return IntLists.EMPTY_LIST;
    }

    @Override
    public boolean stillValid(Player player) {
        // Closes when the block's tile entity is replaced or the player is more than 8 blocks from
        // its centre.
        return tileEntity.stillValid(player);
    }
}
