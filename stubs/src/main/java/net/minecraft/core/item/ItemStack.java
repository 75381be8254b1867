// Stand-in for the game's item stack: id, count, metadata and a data tag.
package net.minecraft.core.item;

import com.mojang.nbt.tags.CompoundTag;

import java.util.Objects;

public final class ItemStack {

    public int itemID;
    public int stackSize;
    private int metadata;
    private CompoundTag data;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int stackSize) {
        this(item, stackSize, 0);
    }

    public ItemStack(Item item, int stackSize, int metadata) {
        this(item.id, stackSize, metadata, null);
    }

    private ItemStack(int itemID, int stackSize, int metadata, CompoundTag data) {
        this.itemID = itemID;
        this.stackSize = stackSize;
        this.metadata = metadata;
        this.data = data;
    }

    public Item getItem() {
        return Item.itemsList[itemID];
    }

    public int getMetadata() {
        return metadata;
    }

    public void setMetadata(int metadata) {
        this.metadata = metadata;
    }

    public CompoundTag getData() {
        if (data == null) {
            data = new CompoundTag();
        }
        return data;
    }

    public int getMaxStackSize() {
        return getItem().maxStackSize;
    }

    /** Same item, metadata and data: the two may share one stack. */
    public boolean canStackWith(ItemStack other) {
        return other != null && itemID == other.itemID && metadata == other.metadata
                && Objects.equals(getData(), other.getData());
    }

    public static boolean areItemStacksEqual(ItemStack a, ItemStack b) {
        return a == null ? b == null : a.canStackWith(b) && a.stackSize == b.stackSize;
    }

    public ItemStack splitStack(int amount) {
        stackSize -= amount;
        return new ItemStack(itemID, amount, metadata, data == null ? null : data.copy());
    }

    public ItemStack copy() {
        return new ItemStack(itemID, stackSize, metadata, data == null ? null : data.copy());
    }

    public CompoundTag writeToNBT(CompoundTag tag) {
        tag.putShort("id", (short) itemID);
        tag.putByte("Count", (byte) stackSize);
        tag.putShort("Damage", (short) metadata);
        if (data != null) {
            tag.put("Data", data.copy());
        }
        return tag;
    }

    public static ItemStack readItemStackFromNbt(CompoundTag tag) {
        if (!tag.containsKey("id")) {
            return null;
        }
        return new ItemStack(tag.getShort("id"), tag.getByte("Count"), tag.getShort("Damage"),
                tag.containsKey("Data") ? tag.getCompound("Data").copy() : null);
    }
}
