// Stand-in for the game's inventory menu: crafting 0-4, armor 5-8, main 9-35, hotbar 36-44.
package net.minecraft.core.player.inventory.menu;

import it.unimi.dsi.fastutil.ints.IntList;

import net.minecraft.core.InventoryAction;
import net.minecraft.core.data.registry.Recipes;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.HumanArmorShape;
import net.minecraft.core.player.inventory.container.Container;
import net.minecraft.core.player.inventory.container.ContainerCrafting;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.inventory.slot.Slot;
import net.minecraft.core.player.inventory.slot.SlotArmor;

/**
 * Slot 0 is the 1x1 result of the 2x2 grid, recomputed by recipe lookup whenever a container
 * changes; main slots map to inventory 9-35 and hotbar slots to inventory 0-8.
 */
public class MenuInventory extends MenuAbstract {

    private static final HumanArmorShape[] ARMOR_ORDER = {
        HumanArmorShape.HEAD, HumanArmorShape.CHEST, HumanArmorShape.LEGS, HumanArmorShape.FEET
    };

    public ContainerInventory inventory;
    private final ContainerCrafting craftMatrix = new ContainerCrafting(2, 2);
    private final ContainerCrafting craftResult = new ContainerCrafting(1, 1);

    public MenuInventory(ContainerInventory inventory) {
        this.inventory = inventory;
        addSlot(new Slot(craftResult, 0, 144, 36));
        for (int i = 0; i < 4; i++) {
            addSlot(new Slot(craftMatrix, i, 88 + i % 2 * 18, 26 + i / 2 * 18));
        }
        for (int i = 0; i < 4; i++) {
            addSlot(new SlotArmor(inventory, ARMOR_ORDER[i], 8, 8 + i * 18));
        }
        for (int i = 0; i < 27; i++) {
            addSlot(new Slot(inventory, 9 + i, 8 + i % 9 * 18, 84 + i / 9 * 18));
        }
        for (int i = 0; i < 9; i++) {
            addSlot(new Slot(inventory, i, 8 + i * 18, 142));
        }
    }

    /** Crafting and armor go to the inventory, the main inventory to the hotbar and back. */
    @Override
    public IntList getTargetSlots(InventoryAction action, Slot slot, int button, Player player) {
        if (slot.index < 9) {
            return getSlots(9, 36, false);
        }
        return slot.index < 36 ? getSlots(36, 9, false) : getSlots(9, 27, false);
    }

    @Override
    public void slotsChanged(Container container) {
        craftResult.setItem(0, Recipes.findMatching(craftMatrix));
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
