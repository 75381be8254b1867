// Stand-in for the game's menu: slots, click handling with the cursor stack, and change broadcasts.
package net.minecraft.core.player.inventory.menu;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;
import it.unimi.dsi.fastutil.ints.IntLists;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.InventoryAction;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.Container;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.inventory.slot.Slot;

public abstract class MenuAbstract {

    public List<Slot> slots = new ArrayList<>();
    public int containerId;
    private final List<ItemStack> sentStacks = new ArrayList<>();
    private final List<MenuListener> listeners = new ArrayList<>();
    private int stateId;

    protected void addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        sentStacks.add(null);
    }

    public Slot getSlot(int index) {
        return index >= 0 && index < slots.size() ? slots.get(index) : null;
    }

    /** The menu indices start .. start + count - 1, last first when reversed. */
    public IntList getSlots(int start, int count, boolean reverse) {
        IntList list = new IntArrayList();
        for (int i = 0; i < count; i++) {
            list.add(reverse ? start + count - 1 - i : start + i);
        }
        return list;
    }

    /** The slots a move-all (or a shift-click) takes stacks from. */
    public IntList getMoveSlots(InventoryAction action, Slot slot, int button, Player player) {
        return getSlots(slot.index, 1, false);
    }

    /** The slots a stack moved out of the given slot may go to, in order. */
    public IntList getTargetSlots(InventoryAction action, Slot slot, int button, Player player) {
        return IntLists.EMPTY_LIST;
    }

    public void slotsChanged(Container container) {
    }

    public abstract boolean stillValid(Player player);

    public void addSlotListener(MenuListener listener) {
        listeners.add(listener);
    }

    public int getStateId() {
        return stateId;
    }

    /** Sends each slot that changed since the last broadcast to the listeners. */
    public void broadcastChanges() {
        for (int i = 0; i < slots.size(); i++) {
            ItemStack stack = slots.get(i).getItemStack();
            if (!ItemStack.areItemStacksEqual(sentStacks.get(i), stack)) {
                ItemStack copy = stack == null ? null : stack.copy();
                sentStacks.set(i, copy);
                stateId++;
                for (MenuListener listener : listeners) {
                    listener.slotChanged(this, i, copy);
                }
            }
        }
    }

    /** A slot sent by the server. */
    public void setItem(int index, ItemStack stack) {
        getSlot(index).set(stack);
    }

    /** The cursor stack is dropped when the menu closes. */
    public void onCraftGuiClosed(Player player) {
        ContainerInventory inventory = player.inventory;
        if (inventory.getHeldItemStack() != null) {
            player.dropPlayerItem(inventory.getHeldItemStack());
            inventory.setHeldItemStack(null);
        }
    }

    public void clicked(InventoryAction action, int slotId, int button, Player player) {
        Slot slot = getSlot(slotId);
        if (slot == null) {
            return;
        }
        // Only a left click works with the cursor stack in this stub, and every other action moves
        // the clicked stack, while in the game a right click also picks up or places part of a
        // stack.
        if (action == InventoryAction.CLICK_LEFT) {
            clickWithCursor(slot, player.inventory);
        } else if (slot.getItemStack() != null) {
            ItemStack clicked = slot.getItemStack();
            for (int source : getMoveSlots(action, slot, button, player)) {
                Slot from = getSlot(source);
                ItemStack stack = from.getItemStack();
                if (stack != null && (source == slotId || stack.canStackWith(clicked))) {
                    moveToTargets(from, getTargetSlots(action, from, button, player));
                }
            }
        }
        slotsChanged(slot.container);
    }

    private void clickWithCursor(Slot slot, ContainerInventory inventory) {
        ItemStack cursor = inventory.getHeldItemStack();
        ItemStack inSlot = slot.getItemStack();
        if (cursor == null) {
            if (inSlot != null) {
                inventory.setHeldItemStack(slot.remove(inSlot.stackSize));
            }
        } else if (slot.mayPlace(cursor)) {
            if (inSlot == null) {
                if (cursor.stackSize <= slot.getMaxStackSize()) {
                    slot.set(cursor);
                    inventory.setHeldItemStack(null);
                } else {
                    slot.set(cursor.splitStack(slot.getMaxStackSize()));
                }
            } else if (inSlot.canStackWith(cursor)) {
                int moved = Math.min(cursor.stackSize,
                        Math.min(slot.getMaxStackSize(), inSlot.getMaxStackSize()) - inSlot.stackSize);
                if (moved > 0) {
                    inSlot.stackSize += moved;
                    cursor.stackSize -= moved;
                    slot.set(inSlot);
                }
            } else if (cursor.stackSize <= slot.getMaxStackSize()) {
                slot.set(cursor);
                inventory.setHeldItemStack(inSlot);
                return;
            }
            if (cursor.stackSize <= 0) {
                inventory.setHeldItemStack(null);
            }
        }
    }

    /** Onto like stacks first, then into empty slots that take it. */
    private void moveToTargets(Slot from, IntList targets) {
        ItemStack moving = from.getItemStack().copy();
        int left = moving.stackSize;
        for (int pass = 0; pass < 2 && left > 0; pass++) {
            for (int target : targets) {
                Slot to = getSlot(target);
                ItemStack there = to.getItemStack();
                int room = Math.min(to.getMaxStackSize(), moving.getMaxStackSize());
                if (left == 0 || !to.mayPlace(moving)) {
                    continue;
                }
                if (pass == 0 && there != null && there.canStackWith(moving) && there.stackSize < room) {
                    int moved = Math.min(left, room - there.stackSize);
                    there.stackSize += moved;
                    to.set(there);
                    left -= moved;
                } else if (pass == 1 && there == null) {
                    ItemStack put = moving.copy();
                    put.stackSize = Math.min(left, room);
                    to.set(put);
                    left -= put.stackSize;
                }
            }
        }
        if (left < moving.stackSize) {
            from.remove(moving.stackSize - left);
        }
    }
}
