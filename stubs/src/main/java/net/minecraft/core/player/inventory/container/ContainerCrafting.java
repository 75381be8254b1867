// Stand-in for the game's crafting grid.
package net.minecraft.core.player.inventory.container;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;

public class ContainerCrafting implements Container {

    public final int width;
    public final int height;
    private final ItemStack[] stacks;

    public ContainerCrafting(int width, int height) {
        this.width = width;
        this.height = height;
        this.stacks = new ItemStack[width * height];
    }

    @Override
    public int getContainerSize() {
        return stacks.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return stacks[slot];
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = stacks[slot];
        if (stack == null) {
            return null;
        }
        if (stack.stackSize <= amount) {
            stacks[slot] = null;
            return stack;
        }
        return stack.splitStack(amount);
    }

    /**
     * Unlike the game's crafting grid, which tells its menu whenever a slot is set or taken from,
     * this stub holds no menu and tells nothing.
     */
    @Override
    public void setItem(int slot, ItemStack stack) {
        stacks[slot] = stack;
    }

    @Override
    public String getNameTranslationKey() {
        return "container.crafting";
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
