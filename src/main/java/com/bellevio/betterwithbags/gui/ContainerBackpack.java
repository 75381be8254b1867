/*
 * Builds the menu for a held backpack. Slots are added in a fixed order: backpack slots at indices
 * 0 to capacity-1, then an attachment slot at index capacity for the LARGE, REINFORCED and NETHER
 * tiers, then 27 main-inventory slots and 9 hotbar slots. getMoveSlots and getTargetSlots route
 * shift-clicks from that layout. broadcastChanges and closing flush the BackpackInventoryContainer
 * into the stack, and on close the server also resends the held hotbar slot. Validity is tied to
 * the hotbar slot that was selected when the menu was built.
 */
package com.bellevio.betterwithbags.gui;

import com.bellevio.betterwithbags.item.BackpackTier;
import com.bellevio.betterwithbags.item.ItemBackpack;
import com.bellevio.betterwithbags.item.ItemBedroll;

import it.unimi.dsi.fastutil.ints.IntList;
import it.unimi.dsi.fastutil.ints.IntLists;

import net.minecraft.core.InventoryAction;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.net.packet.PacketContainerSetSlot;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.inventory.menu.MenuAbstract;
import net.minecraft.core.player.inventory.slot.Slot;
import net.minecraft.server.entity.player.PlayerServer;

/**
 * Menu for a backpack held in the player's hotbar. Slot count and rows come from the backpack item's tier.
 * Contents are kept in a BackpackInventoryContainer that writes them back to the item stack.
 */
public class ContainerBackpack extends MenuAbstract {

    private final BackpackTier tier;
    private final int rows;
    private final int capacity;
    private final BackpackInventoryContainer backpackContainer;
    private final ContainerInventory playerInventory;
    private final int heldSlotIndex;
    private final ItemStack backpackStack;

    public ContainerBackpack(ContainerInventory playerInventory, ItemStack backpackStack) {
        this.playerInventory = playerInventory;
        // Captured once, so picking a different hotbar slot later does not move the check;
        // isBackpackInSlot keeps reading this index.
        this.heldSlotIndex = playerInventory.getCurrentSlot();
        this.backpackStack = backpackStack;
        ItemBackpack backpack = (ItemBackpack) backpackStack.getItem();
        this.tier = backpack.getTier();
        this.rows = tier.getRows();
        this.capacity = tier.getSlots();
        this.backpackContainer = new BackpackInventoryContainer(playerInventory, this.heldSlotIndex, this.backpackStack);

        // Backpack slots — only create slots up to this tier's capacity.
        for (int row = 0; row < rows; ++row) {
            for (int col = 0; col < 9; ++col) {
                int slotIndex = row * 9 + col;
                // rows times 9 can exceed capacity, so the last row can be partial: with 3 rows
                // and 22 slots, the third row gets only 4 slots.
                if (slotIndex < capacity) {
                    this.addSlot(new SlotBackpackItem(backpackContainer, slotIndex,
                            8 + col * 18, 18 + row * 18));
                }
            }
        }

        // This test must match hasAttachmentSlot, because the index math in the move methods
        // assumes the attachment slot sits at index capacity exactly when that method returns
        // true.
        boolean supportsAttachment = tier == BackpackTier.LARGE || tier == BackpackTier.REINFORCED
                || tier == BackpackTier.NETHER;
        if (supportsAttachment) {
            this.addSlot(new SlotAttachment(this.backpackStack, 178, 18));
        }

        // Add player main inventory slots (3x9 grid)
        int playerInvY = 17 + rows * 18 + 22;
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Inventory indices 9 to 35 form the main grid; the hotbar (inventory indices 0 to
                // 8) is added afterwards, so it occupies menu indices playerStart+27 to
                // playerStart+35.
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

    /**
     * Get the number of backpack inventory rows.
     * Used by GUI rendering.
     */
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
        // -1 never equals a slot index, so the attachment branches are skipped for tiers without
        // that slot.
        int attachmentSlotIndex = hasAttachmentSlot() ? capacity : -1;
        int playerStart = hasAttachmentSlot() ? capacity + 1 : capacity;

        if (slot.index < capacity) {
            return getSlots(slot.index, 1, false);
        }

        if (slot.index == attachmentSlotIndex) {
            return getSlots(attachmentSlotIndex, 1, false);
        }

        // MOVE_ALL from the main grid gathers all 27 of its slots, and from the hotbar all 9;
        // every other case moves just the clicked slot.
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

        if (slot.index < capacity) {
            // A shift-click from the backpack or attachment slot targets all 36 player slots,
            // starting at playerStart.
            return getSlots(playerStart, 36, false);
        }

        if (slot.index == attachmentSlotIndex) {
            return getSlots(playerStart, 36, false);
        }

        if (slot.index >= playerStart) {
            ItemStack stack = slot.getItemStack();
            // A backpack in the player's inventory gets no target, so it cannot be shift-clicked
            // into a backpack.
            if (stack != null && stack.getItem() instanceof ItemBackpack) {
                return IntLists.EMPTY_LIST;
            }
            // A bedroll goes to the attachment slot only if that slot accepts it and is empty;
            // otherwise it falls through to the backpack slots.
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
    public void broadcastChanges() {
        // Once the backpack has left the held slot, neither the flush nor the base broadcast runs.
        if (!isBackpackInSlot()) {
            return;
        }
        backpackContainer.flush();
        super.broadcastChanges();
    }

    @Override
    public void onCraftGuiClosed(Player player) {
        super.onCraftGuiClosed(player);
        // The flush follows the base close handling, so the stack receives the final contents
        // before the server resends it.
        backpackContainer.flush();
        if (player instanceof PlayerServer && !player.world.isClientSide) {
            syncHeldItemToClient(player);
        }
    }

    private void syncHeldItemToClient(Player player) {
        PlayerServer serverPlayer = (PlayerServer) player;
        // Window 0 with inventoryMenu's state id addresses the player's own inventory menu; the
        // code offsets the hotbar index by 36 there, so hotbar slot 2 is sent as slot 38.
        serverPlayer.playerNetServerHandler.sendPacket(new PacketContainerSetSlot(0,
                serverPlayer.inventoryMenu.getStateId(),
                heldSlotIndex + 36,
                player.inventory.mainInventory[heldSlotIndex]));
    }

    @Override
    public boolean stillValid(Player entityplayer) {
        return isBackpackInSlot();
    }

    /**
     * Returns true if the backpack this menu was opened with is still in the held hotbar slot.
     * The client only checks the item type and tier; the server compares the stack reference.
     */
    private boolean isBackpackInSlot() {
        ItemStack current = playerInventory.mainInventory[heldSlotIndex];
        if (playerInventory.player.world != null && playerInventory.player.world.isClientSide) {
            return current != null && (current.getItem() instanceof ItemBackpack)
                    && ((ItemBackpack) current.getItem()).getTier() == tier;
        }
        return current == this.backpackStack;
    }
}
