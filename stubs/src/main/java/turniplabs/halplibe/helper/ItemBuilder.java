// Stand-in for the helper library's item builder (the creative inventory is not simulated).
package turniplabs.halplibe.helper;

import net.minecraft.core.item.Item;

import turniplabs.halplibe.helper.creativeInventory.CreativeInventoryPlacement;

public class ItemBuilder {

    private final String modId;
    private int stackSize;

    public ItemBuilder(String modId) {
        this.modId = modId;
    }

    public ItemBuilder setStackSize(int stackSize) {
        this.stackSize = stackSize;
        return this;
    }

    public ItemBuilder setCreativeInventoryPlacement(CreativeInventoryPlacement placement) {
        return this;
    }

    /** The item, its language key under the mod ("item.<modid>.<name>") and its stack size set. */
    public Item build(Item item) {
        item.languageKey = "item." + modId + item.languageKey.substring("item".length());
        if (stackSize > 0) {
            item.maxStackSize = stackSize;
        }
        return item;
    }
}
