/*
 * Extends the player inventory menu with a fixed pool of backpack storage slots plus one
 * attachment slot, appended after the menu's own slots when it is constructed. Every storage slot
 * shares one WornBackpackContainer built on the same ContainerInventory. Each slotsChanged call
 * flushes that container, then re-reads the chest armor slot to lay out as many slots as the worn
 * tier holds and park the rest off-screen. getTargetSlots is intercepted to route quick moves
 * between the main inventory, the hotbar and the visible backpack slots, using the start index and
 * row count recorded during layout.
 */
package com.bellevio.betterwithbags.mixin;

import com.bellevio.betterwithbags.gui.WornBackpackContainer;
import com.bellevio.betterwithbags.item.BackpackTier;
import com.bellevio.betterwithbags.item.ItemBackpack;
import com.bellevio.betterwithbags.mixin.accessor.MenuAbstractAccessor;
import com.bellevio.betterwithbags.slot.SlotBackpack;
import com.bellevio.betterwithbags.slot.SlotBackpackAttachment;
import com.bellevio.betterwithbags.util.BackpackMenuCapable;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.InventoryAction;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.HumanArmorShape;
import net.minecraft.core.item.IArmorItem;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.Container;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.inventory.menu.MenuInventory;
import net.minecraft.core.player.inventory.slot.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds backpack storage slots and an attachment slot to the player's inventory menu.
 *
 * All slots start off-screen at -9999. slotsChanged() repositions the slots used by
 * the worn backpack below the hotbar and hides them again when no backpack is worn.
 */
@Mixin(value = MenuInventory.class, remap = false)
public abstract class MenuInventoryMixin implements BackpackMenuCapable {

    @Shadow public ContainerInventory inventory;

    @Unique private static final int STANDARD_HEIGHT = 166;
    /**
     * Vertical spacing between backpack rows, equal to the 18-pixel column spacing used for x.
     */
    @Unique private static final int ROW_HEIGHT = 18;
    @Unique private static final int EXTENSION_TITLE_HEIGHT = 14;

    // Off-screen position for unequipped/not-used slots
    @Unique private static final int HIDDEN_POSITION = -9999;

    @Unique private boolean bwb$hasBackpackSlots = false;
    /**
     * Menu index of backpack slot 0; stays -1 until the constructor hook runs, and getTargetSlots
     * does nothing while it is negative.
     */
    @Unique private int bwb$backpackSlotStartIndex = -1;
    /**
     * Row count of the worn tier, or zero when hidden; getTargetSlots takes the active slot range
     * as this times nine.
     */
    @Unique private int bwb$backpackRows = 0;
    /**
     * Ordered so that list entry i is backpack slot i and sits at menu index start index plus i.
     */
    @Unique private List<SlotBackpack> bwb$backpackSlots = new ArrayList<>();
    @Unique private SlotBackpackAttachment bwb$attachmentSlot = null;
    /**
     * Shared by every storage slot; flushed at the head of each slotsChanged before the layout is
     * redone.
     */
    @Unique private WornBackpackContainer bwb$backpackContainer = null;

    // --- BackpackMenuCapable ---

    @Override public boolean betterWithBags$hasBackpackSlots() { return bwb$hasBackpackSlots; }
    @Override public int betterWithBags$getBackpackSlotStartIndex() { return bwb$backpackSlotStartIndex; }
    @Override public int betterWithBags$getBackpackRows() { return bwb$backpackRows; }

    // --- Slot injection ---

    @Inject(method = "<init>(Lnet/minecraft/core/player/inventory/container/ContainerInventory;)V", at = @At("RETURN"))
    private void bwb$addBackpackSlotsInConstructor(ContainerInventory inventory, CallbackInfo ci) {
        // The mixin is merged into MenuInventory, so casting through Object reaches the target's
        // public members such as slots.
        MenuInventory self = (MenuInventory) (Object) this;

        // Taken before any slot is added, so the storage slots occupy a contiguous block from here
        // and the attachment slot follows right after it.
        bwb$backpackSlotStartIndex = self.slots.size();
        bwb$backpackContainer = new WornBackpackContainer(inventory);

        // Register slots for the maximum backpack size (Reinforced).
        // Slots beyond the worn tier's capacity stay at HIDDEN_POSITION.
        int maxCapacity = BackpackTier.REINFORCED.getSlots();
        // One slot per slot of the largest tier is registered once, so switching to a smaller tier
        // only moves slots and never changes the menu's slot list.
        for (int i = 0; i < maxCapacity; i++) {
            SlotBackpack slot = new SlotBackpack(bwb$backpackContainer, inventory, i, HIDDEN_POSITION, HIDDEN_POSITION);
            bwb$backpackSlots.add(slot);
            ((MenuAbstractAccessor) this).invokeAddSlot(slot);
        }

        // Built on the player inventory rather than the shared backpack container, and added last.
        bwb$attachmentSlot = new SlotBackpackAttachment(inventory, HIDDEN_POSITION, HIDDEN_POSITION);
        ((MenuAbstractAccessor) this).invokeAddSlot(bwb$attachmentSlot);
    }

    // --- Slot positioning ---

    /**
     * Position backpack slots below the hotbar, nine per row starting at y = 181,
     * with the attachment slot to the right of the first row when it is active.
     */
    @Override
    public void betterWithBags$refreshBackpackSlots() {
        // Without a player there is no chest slot to read, so everything is hidden.
        if (inventory == null || inventory.player == null) {
            hideBackpackSlots();
            return;
        }

        ItemStack chestSlot = inventory.player.inventory.armorInventory[HumanArmorShape.CHEST.getSlotIndex()];
        boolean hasBackpack = chestSlot != null && chestSlot.getItem() instanceof ItemBackpack;

        if (!hasBackpack) {
            hideBackpackSlots();
            return;
        }

        ItemBackpack backpack = (ItemBackpack) chestSlot.getItem();
        BackpackTier tier = backpack.getTier();
        int capacity = tier.getSlots();
        int rows = tier.getRows();

        bwb$hasBackpackSlots = true;
        bwb$backpackRows = rows;

        // Position active backpack slots just below the hotbar.
        for (int i = 0; i < bwb$backpackSlots.size(); i++) {
            SlotBackpack slot = bwb$backpackSlots.get(i);
            // Nine slots per row, 18 pixels apart; for example slot 10 falls in row 1, column 1,
            // giving x = 8 + 18 = 26 and y = 181 + 18 = 199.
            if (i < capacity) {
                int row = i / 9;
                int col = i % 9;
                slot.x = 8 + col * 18;
                slot.y = 181 + row * ROW_HEIGHT;
            } else {
                // Slots past the worn tier's capacity are parked off-screen so a smaller tier
                // shows only its own slots.
                slot.x = HIDDEN_POSITION;
                slot.y = HIDDEN_POSITION;
            }
        }

        // Whether the attachment slot shows is left to the slot's own isActive; when shown it sits
        // at x 178, to the right of the ninth column, whose x is 152.
        if (bwb$attachmentSlot != null && bwb$attachmentSlot.isActive()) {
            bwb$attachmentSlot.x = 178;
            bwb$attachmentSlot.y = 181;

        } else if (bwb$attachmentSlot != null) {
            bwb$attachmentSlot.x = HIDDEN_POSITION;
            bwb$attachmentSlot.y = HIDDEN_POSITION;
        }
    }

    /**
     * Runs before the menu's own slotsChanged handling, so pending backpack changes are flushed
     * and the layout follows the current chest slot after every change.
     */
    @Inject(method = "slotsChanged", at = @At("HEAD"))
    private void bwb$flushBackpackContainer(Container container, CallbackInfo ci) {
        if (bwb$backpackContainer != null) {
            bwb$backpackContainer.flush();
        }
        betterWithBags$refreshBackpackSlots();
    }

    // --- Helper ---

    @Unique
    private void hideBackpackSlots() {
        // Clearing the flag also turns off the getTargetSlots routing until a backpack is worn
        // again.
        bwb$hasBackpackSlots = false;
        bwb$backpackRows = 0;
        for (SlotBackpack slot : bwb$backpackSlots) {
            slot.x = HIDDEN_POSITION;
            slot.y = HIDDEN_POSITION;
        }
        if (bwb$attachmentSlot != null) {
            bwb$attachmentSlot.x = HIDDEN_POSITION;
            bwb$attachmentSlot.y = HIDDEN_POSITION;
        }
    }

    // --- Click mapping ---

    /**
     * Routes moves from the main inventory and hotbar into the backpack slots first,
     * and moves from backpack slots back into the player inventory.
     * Button 1 keeps the default targets.
     */
    @Inject(method = "getTargetSlots", at = @At("HEAD"), cancellable = true)
    private void bwb$addBackpackTargets(InventoryAction action, Slot slot, int button, Player player, CallbackInfoReturnable<IntList> cir) {
        // Falls through to the default targets when no backpack is worn or the constructor hook
        // has not set the start index.
        if (!bwb$hasBackpackSlots || bwb$backpackSlotStartIndex < 0) return;

        int capacity = bwb$backpackRows * 9;
        int slotIndex = slot.index;
        MenuInventory self = (MenuInventory) (Object) this;

        // Indices 9 to 35 are the main inventory and 36 to 44 the hotbar, matching the ranges
        // passed to getSlots below; button 1 is excluded so it keeps the default targets.
        if (slotIndex >= 9 && slotIndex <= 44 && button != 1) {
            // Armor items moved with button 2 keep the default targets
            if (button == 2 && slot.getItemStack() != null
                    && slot.getItemStack().getItem() instanceof IArmorItem) {
                return;
            }
            // Backpack slots are listed first; for example, with a two-row backpack, a move from
            // slot 20 targets the 18 backpack slots and then hotbar slots 36 to 44.
            IntArrayList list = new IntArrayList();
            for (int i = 0; i < capacity; i++) {
                list.add(bwb$backpackSlotStartIndex + i);
            }
            // The fallback is the other section of the player's own inventory, so items from the
            // main inventory go to the hotbar and items from the hotbar go to the main inventory.
            if (slotIndex < 36) {
                list.addAll(self.getSlots(36, 9, false));
            } else {
                list.addAll(self.getSlots(9, 27, false));
            }
            cir.setReturnValue(list);

        } else if (slotIndex >= bwb$backpackSlotStartIndex && slotIndex < bwb$backpackSlotStartIndex + capacity) {
            // Items leaving an active backpack slot go to slots 9 to 44, which cover the main
            // inventory and the hotbar.
            cir.setReturnValue(self.getSlots(9, 36, false));
        }
    }
}
