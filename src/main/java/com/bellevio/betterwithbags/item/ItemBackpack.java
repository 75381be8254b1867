package com.bellevio.betterwithbags.item;

import com.mojang.nbt.tags.CompoundTag;
import com.mojang.nbt.tags.ListTag;
import com.bellevio.betterwithbags.block.BackpackBlocks;
import com.bellevio.betterwithbags.block.TileEntityBackpack;
import com.bellevio.betterwithbags.gui.BagScreens;

import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.HumanArmorShape;
import net.minecraft.core.item.IArmorItem;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.material.ArmorMaterial;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

/**
 * Single item class that handles all backpack tiers.
 * The tier is determined by constructor parameters passed during item registration.
 * The item's maxDamage is set to slots + 1, and the metadata holds the number of free slots.
 */
public class ItemBackpack extends Item implements IArmorItem {

    /**
     * One tier per item instance, shared by every stack of this item.
     */
    private final BackpackTier tier;

    public ItemBackpack(String name, String texturePath, int id, BackpackTier tier) {
        super(name, texturePath, id);
        this.tier = tier;
        // Each stack keeps its own inventory in its data tag, so two backpacks must never merge
        // into one stack.
        this.maxStackSize = 1;
        // Metadata holds the number of free slots, so max damage covers every slot plus one.
        this.setMaxDamage(tier.getSlots() + 1);
    }

    public BackpackTier getTier() { return tier; }
    public int getCapacity() { return tier.getSlots(); }
    public int getRows() { return tier.getRows(); }

    @Override
    public ItemStack getDefaultStack() {
        // A new backpack starts empty, so its metadata (free slots) equals the full slot count.
        return new ItemStack(this, 1, tier.getSlots());
    }

    public boolean showFullDurability() {
        return true;
    }

    public ItemStack onUse(ItemStack itemStack, World world, Player player) {
        // Only the server opens the screen. A sneaking right-click in the air does nothing, and
        // both paths return the same stack unchanged.
        if (!player.isSneaking() && !world.isClientSide) {
            ((BagScreens) player).betterWithBags$displayBackpackScreen(itemStack);
            return itemStack;
        }
        return itemStack;
    }

    /**
     * Right-click ON a block:
     * - Normal click: open the backpack inventory screen
     * - Sneak + right-click on a valid surface: place the backpack as a block
     */
    public boolean onUseOnBlock(ItemStack itemstack, World world, Player player,
                                TilePosc pos, Side side, double xOffset, double yOffset) {
        if (!player.isSneaking()) {
            // Normal click — open backpack GUI
            if (!world.isClientSide) {
                ((BagScreens) player).betterWithBags$displayBackpackScreen(itemstack);
            }
            // Returns true on both sides so the normal click counts as handled even though only
            // the server opens the screen.
            return true;
        }

        // Sneak + click — place as block
        int px = pos.x() + side.offsetX();
        int py = pos.y() + side.offsetY();
        int pz = pos.z() + side.offsetZ();

        // Don't allow placing into non-air blocks
        if (!world.isAirBlock(px, py, pz)) {
            // Returning false reports the use as not handled when the target cell is occupied.
            return false;
        }

        // Placement, content transfer and consuming the item happen only on the server. The client
        // just reports success.
        if (!world.isClientSide) {
            int blockId = BackpackBlocks.getBlockForTier(tier).id();

            // Set the block facing away from the player (back of backpack faces player)
            Direction placeDir = player.getHorizontalPlacementDirection(side).opposite();
            int meta = placeDir.id;
            world.setBlockAndMetadataWithNotify(px, py, pz, blockId, meta);

            // Populate the tile entity with the backpack's inventory
            TileEntity te = world.getTileEntity(px, py, pz);
            if (te instanceof TileEntityBackpack) {
                TileEntityBackpack backpackTE = (TileEntityBackpack) te;

                backpackTE.setTier(tier);

                // Transfer contents from item to TE
                ItemStack[] contents = getBackpackContents(itemstack);
                if (contents != null) {
                    // The contents array is as long as the tier's slot count, so indices match the
                    // tile entity slots. Null entries are copied as empty slots.
                    for (int i = 0; i < contents.length; i++) {
                        backpackTE.setItem(i, contents[i]);
                    }
                }

                // Transfer attachment data from item to TE
                ItemStack attachment = getAttachment(itemstack);
                if (attachment != null) {
                    backpackTE.setAttachment(attachment);
                }
            }

            // With a maximum stack size of 1, this always empties the held stack.
            itemstack.stackSize--;
        }

        return true;
    }

    /**
     * No material and zero protection: the backpack occupies the chest armour slot without giving
     * armour.
     */
    public ArmorMaterial getArmorMaterial() { return null; }

    public int armorPieceProtection() { return 0; }

    @Override
    public HumanArmorShape getArmorShape() { return HumanArmorShape.CHEST; }

    // --- Utility methods for reading backpack item data ---

    public static boolean isWearingBackpack(Player player) {
        ItemStack chestSlot = player.inventory.armorInventory[HumanArmorShape.CHEST.getSlotIndex()];
        return chestSlot != null && chestSlot.getItem() instanceof ItemBackpack;
    }

    public static ItemBackpack getWornBackpack(Player player) {
        ItemStack chestSlot = player.inventory.armorInventory[HumanArmorShape.CHEST.getSlotIndex()];
        if (chestSlot != null && chestSlot.getItem() instanceof ItemBackpack) {
            return (ItemBackpack) chestSlot.getItem();
        }
        return null;
    }

    public static ItemStack getWornBackpackStack(Player player) {
        ItemStack chestSlot = player.inventory.armorInventory[HumanArmorShape.CHEST.getSlotIndex()];
        if (chestSlot != null && chestSlot.getItem() instanceof ItemBackpack) {
            return chestSlot;
        }
        return null;
    }

    public static BackpackTier getWornTier(Player player) {
        ItemBackpack backpack = getWornBackpack(player);
        // Null when nothing, or something other than a backpack, is in the chest slot.
        return backpack != null ? backpack.getTier() : null;
    }

    /**
     * Read the saved backpack inventory from ItemStack NBT.
     * @return ItemStack[] of size = tier.getSlots(), or null if the stack is not a backpack
     */
    public static ItemStack[] getBackpackContents(ItemStack backpackStack) {
        if (backpackStack == null || !(backpackStack.getItem() instanceof ItemBackpack)) {
            return null;
        }

        ItemBackpack backpack = (ItemBackpack) backpackStack.getItem();
        int capacity = backpack.getCapacity();
        ItemStack[] contents = new ItemStack[capacity];

        CompoundTag tag = backpackStack.getData();
        // With no stored list, every slot reads as empty and the array is all nulls.
        if (tag.containsKey("BackpackInventory")) {
            ListTag itemList = tag.getList("BackpackInventory");
            for (int i = 0; i < itemList.tagCount(); i++) {
                CompoundTag itemTag = (CompoundTag) itemList.tagAt(i);
                // The masking turns the signed byte back into 0..255, so byte -1 reads as slot
                // 255. Entries at or past this tier's capacity are dropped.
                int slot = itemTag.getByte("Slot") & 255;
                if (slot < capacity) {
                    contents[slot] = ItemStack.readItemStackFromNbt(itemTag);
                }
            }
        }

        // Even this read rewrites the stack's metadata, so calling it changes the stack.
        syncFillLevel(backpackStack, contents);
        return contents;
    }

    /**
     * Write the backpack inventory to ItemStack NBT.
     */
    public static void setBackpackContents(ItemStack backpackStack, ItemStack[] contents) {
        if (backpackStack == null || !(backpackStack.getItem() instanceof ItemBackpack)) {
            return;
        }

        CompoundTag tag = backpackStack.getData();
        ListTag itemList = new ListTag();

        // contents must not be null. Empty slots are skipped, so only occupied slots are stored.
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null) {
                CompoundTag itemTag = new CompoundTag();
                // Slot indices are stored as a byte; only indices 0..255 survive the round trip
                // through getBackpackContents.
                itemTag.putByte("Slot", (byte) i);
                contents[i].writeToNBT(itemTag);
                itemList.addTag(itemTag);
            }
        }

        // Replaces the whole list, so any slot left out of contents is gone afterwards.
        tag.put("BackpackInventory", itemList);
        syncFillLevel(backpackStack, contents);
    }

    /**
     * Set a single slot's content in the backpack.
     */
    public static void setBackpackSlot(ItemStack backpackStack, int slot, ItemStack item) {
        // Reads and rewrites the whole inventory for one slot. An out-of-range slot or a
        // non-backpack stack changes nothing.
        ItemStack[] contents = getBackpackContents(backpackStack);
        if (contents != null && slot >= 0 && slot < contents.length) {
            contents[slot] = item;
            setBackpackContents(backpackStack, contents);
        }
    }

    /**
     * Check if the backpack has any items stored.
     */
    public static boolean hasItems(ItemStack backpackStack) {
        ItemStack[] contents = getBackpackContents(backpackStack);
        if (contents == null) return false;
        for (ItemStack item : contents) {
            if (item != null) return true;
        }
        return false;
    }

    /**
     * Count how many slots in the backpack are occupied.
     */
    public static int getOccupiedSlotCount(ItemStack backpackStack) {
        if (backpackStack == null || !(backpackStack.getItem() instanceof ItemBackpack)) {
            return 0;
        }
        CompoundTag tag = backpackStack.getData();
        if (tag.containsKey("BackpackInventory")) {
            // Counts stored entries without decoding them. Unlike getBackpackContents, this leaves
            // metadata untouched.
            return tag.getList("BackpackInventory").tagCount();
        }
        return 0;
    }

    /**
     * Keep the metadata in sync with the actual occupied slot count.
     * Metadata = capacity - occupied - attachmentUsed.
     * When an upgrade is installed the slot counts as permanently used.
     */
    private static void syncFillLevel(ItemStack backpackStack, ItemStack[] contents) {
        int occupied = 0;
        for (ItemStack item : contents) {
            if (item != null) occupied++;
        }
        ItemBackpack backpack = (ItemBackpack) backpackStack.getItem();
        boolean hasAttachment = backpackStack.getData().containsKey("Attachment");
        int attachmentUsed = hasAttachment ? 1 : 0;
        // Example: capacity 27, 5 occupied, attachment present gives 27 - 5 - 1 = 21. The clamp
        // keeps a full backpack with an attachment at 0, not -1, within the slots + 1 max damage.
        backpackStack.setMetadata(Math.max(0, backpack.getCapacity() - occupied - attachmentUsed));
    }

    /**
     * Read the attachment (upgrade) from the backpack NBT.
     * @return The attachment ItemStack, or null if no attachment is installed.
     */
    public static ItemStack getAttachment(ItemStack backpackStack) {
        if (backpackStack == null || !(backpackStack.getItem() instanceof ItemBackpack)) {
            return null;
        }
        CompoundTag tag = backpackStack.getData();
        if (tag.containsKey("Attachment")) {
            // The result is decoded fresh each call; changes to it are stored only through
            // setAttachment.
            return ItemStack.readItemStackFromNbt(tag.getCompound("Attachment"));
        }
        return null;
    }

    /**
     * Set or remove the attachment (upgrade) for this backpack.
     * @param attachment The upgrade item, or null to remove.
     */
    public static void setAttachment(ItemStack backpackStack, ItemStack attachment) {
        if (backpackStack == null || !(backpackStack.getItem() instanceof ItemBackpack)) {
            return;
        }
        CompoundTag tag = backpackStack.getData();
        if (attachment != null) {
            CompoundTag attachmentTag = new CompoundTag();
            attachment.writeToNBT(attachmentTag);
            tag.put("Attachment", attachmentTag);
        } else {
            // The key is removed from the tag's underlying map; removing it when absent changes
            // nothing.
            tag.getValue().remove("Attachment");
        }
        // Sync metadata to reflect the nominal slot becoming unusable.
        // getBackpackContents reads and syncs internally without writing the contents back.
        getBackpackContents(backpackStack);
    }

    /**
     * Check if this backpack stack has an attachment/upgrade installed.
     */
    public static boolean hasAttachment(ItemStack backpackStack) {
        return getAttachment(backpackStack) != null;
    }
}
