// Stand-in for the game's armor slot: takes one armor item of its shape.
package net.minecraft.core.player.inventory.slot;

import net.minecraft.core.enums.HumanArmorShape;
import net.minecraft.core.item.IArmorItem;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.ContainerInventory;

/**
 * Indexed past the main inventory by shape; holds one matching armor item.
 */
public class SlotArmor extends Slot {

    private final HumanArmorShape shape;

    public SlotArmor(ContainerInventory inventory, HumanArmorShape shape, int x, int y) {
        super(inventory, inventory.mainInventory.length + shape.getSlotIndex(), x, y);
        this.shape = shape;
    }

    @Override
    public int getMaxStackSize() {
        return 1;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return stack != null && stack.getItem() instanceof IArmorItem armor && armor.getArmorShape() == shape;
    }
}
