// Stand-in for the game's player inventory: hotbar 0-8, main 9-35, armor 36-39, and the cursor stack.
package net.minecraft.core.player.inventory.container;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;

public class ContainerInventory implements Container {

    public ItemStack[] mainInventory = new ItemStack[36];
    public ItemStack[] armorInventory = new ItemStack[4];
    public Player player;
    private int currentSlot;
    /** Which hotbar row is shown; only one row here. */
    private int hotbarOffset;
    private ItemStack heldItemStack;

    public ContainerInventory(Player player) {
        this.player = player;
    }

    public int getCurrentSlot() {
        return currentSlot;
    }

    public boolean currentSlotLocked() {
        return false;
    }

    public ItemStack getCurrentItem() {
        return mainInventory[currentSlot + hotbarOffset * 9];
    }

    /** The stack on the mouse cursor while a menu is open. */
    public ItemStack getHeldItemStack() {
        return heldItemStack;
    }

    public void setHeldItemStack(ItemStack stack) {
        heldItemStack = stack;
    }

    /**
     * Puts as much of the stack as fits into the main inventory, onto like stacks first; what does
     * not fit stays in the stack. The flag is not simulated.
     */
    public void insertItem(ItemStack stack, boolean flag) {
        for (int pass = 0; pass < 2 && stack.stackSize > 0; pass++) {
            for (int i = 0; i < mainInventory.length && stack.stackSize > 0; i++) {
                ItemStack there = mainInventory[i];
                if (pass == 0 && there != null && there.canStackWith(stack)) {
                    int moved = Math.min(stack.stackSize, there.getMaxStackSize() - there.stackSize);
                    there.stackSize += Math.max(0, moved);
                    stack.stackSize -= Math.max(0, moved);
                } else if (pass == 1 && there == null) {
                    mainInventory[i] = stack.splitStack(stack.stackSize);
                }
            }
        }
    }

    @Override
    public int getContainerSize() {
        return mainInventory.length + armorInventory.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot < mainInventory.length ? mainInventory[slot] : armorInventory[slot - mainInventory.length];
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = getItem(slot);
        if (stack == null) {
            return null;
        }
        if (stack.stackSize <= amount) {
            setItem(slot, null);
            return stack;
        }
        return stack.splitStack(amount);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot < mainInventory.length) {
            mainInventory[slot] = stack;
        } else {
            armorInventory[slot - mainInventory.length] = stack;
        }
    }

    @Override
    public String getNameTranslationKey() {
        return "container.inventory";
    }

    @Override
    public int getMaxStackSize() {
        return 64;
    }

    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void sort() {
    }
}
