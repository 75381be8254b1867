/*
 * Keeps a placed backpack's item slots, its tier and one attachment stack, and serves them to
 * menus as a Container. The slot array is sized from the tier: setTier resizes it and keeps the
 * leading stacks, and readAdditionalData first settles the tier, then rebuilds the array and fills
 * it from the saved slots. On save the tier is stored by enum name, each non-null slot as a
 * compound tagged with a Slot byte, and the attachment as its own compound. getDescriptionPacket
 * wraps this entity in a PacketTileEntityData.
 */
package com.bellevio.betterwithbags.block;

import com.mojang.nbt.tags.CompoundTag;
import com.mojang.nbt.tags.ListTag;
import com.bellevio.betterwithbags.item.BackpackTier;

import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.net.packet.Packet;
import net.minecraft.core.net.packet.PacketTileEntityData;
import net.minecraft.core.player.inventory.container.Container;
import net.minecraft.core.world.World;

public class TileEntityBackpack extends TileEntity implements Container {

    private ItemStack[] contents;
    private BackpackTier tier = BackpackTier.SMALL;

    /** Item attached to the backpack (for example a bedroll); null if none. */
    private ItemStack attachment;

    public TileEntityBackpack() {
        // Field initializers run before the constructor body, so the array starts at SMALL's size
        // until setTier or readAdditionalData replaces it.
        this.contents = new ItemStack[tier.getSlots()];
        this.attachment = null;
    }

    public BackpackTier getTier() {
        return tier;
    }

    public void setTier(BackpackTier tier) {
        this.tier = tier;
        int newSlots = tier.getSlots();
        ItemStack[] oldContents = contents;
        contents = new ItemStack[newSlots];
        if (oldContents != null) {
            // Shrinking drops the stacks past the new size (going from 27 slots to 18 discards
            // slots 18 to 26), and growing leaves the added slots null.
            System.arraycopy(oldContents, 0, contents, 0, Math.min(oldContents.length, newSlots));
        }
    }

    public ItemStack getAttachment() {
        return this.attachment;
    }

    public void setAttachment(ItemStack stack) {
        this.attachment = stack;
        setChanged();
    }

    public boolean hasAttachment() {
        return this.attachment != null;
    }

    // Container interface

    @Override
    public int getContainerSize() {
        return contents.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        if (contents[slot] != null) {
            // When the request covers the whole stack, the slot's own instance is handed out and
            // the slot is cleared.
            if (contents[slot].stackSize <= amount) {
                ItemStack stack = contents[slot];
                contents[slot] = null;
                setChanged();
                return stack;
            }
            // Otherwise splitStack takes the amount off the stored stack (10 items, amount 4
            // returns 4 and leaves 6), and the zero check clears a slot that the split emptied.
            ItemStack split = contents[slot].splitStack(amount);
            if (contents[slot].stackSize == 0) {
                contents[slot] = null;
            }
            setChanged();
            return split;
        }
        return null;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        contents[slot] = stack;
        // The stack is stored first and then clamped in place, so the slot holds the clamped
        // instance: a stack of 70 becomes 64.
        if (stack != null && stack.stackSize > this.getMaxStackSize()) {
            stack.stackSize = this.getMaxStackSize();
        }
        setChanged();
    }

    @Override
    public String getNameTranslationKey() {
        return "container.backpack." + tier.getName();
    }

    @Override
    public int getMaxStackSize() {
        return 64;
    }

    @Override
    public boolean stillValid(Player player) {
        // With no world set, the menu never closes on this check.
        if (worldObj == null) {
            return true;
        }
        // Fails once the world holds a different tile entity at this position, so the menu closes
        // when the block is broken or replaced.
        if (worldObj.getTileEntity(tilePos) != this) {
            return false;
        }
        // Distance is measured to the block centre; the limit is 8 blocks.
        return player.distanceTo(tilePos.x + 0.5, tilePos.y + 0.5, tilePos.z + 0.5) <= 8;
    }

    @Override
    public void sort() {

    }

    @Override
    public void readAdditionalData(CompoundTag nbt) {
        if (nbt.containsKey("BackpackTier")) {
            String tierName = nbt.getString("BackpackTier");
            try {
                // An unknown tier name falls back to SMALL instead of failing the load; with no
                // BackpackTier key, the current tier is kept.
                tier = BackpackTier.valueOf(tierName);
            } catch (IllegalArgumentException e) {
                tier = BackpackTier.SMALL;
            }
        }
        // The array is rebuilt only after the tier is settled, so saved indices map into the right
        // size; whatever the entity held before is dropped.
        contents = new ItemStack[tier.getSlots()];
        if (nbt.containsKey("BackpackInventory")) {
            var list = nbt.getList("BackpackInventory");
            for (int i = 0; i < list.tagCount(); i++) {
                var compound = (CompoundTag) list.tagAt(i);
                // Masking with 0xFF reads the byte as 0 to 255, and indices at or past this tier's
                // size are skipped, so stacks saved by a larger tier are lost.
                int slot = compound.getByte("Slot") & 0xFF;
                if (slot < contents.length) {
                    contents[slot] = ItemStack.readItemStackFromNbt(compound);
                }
            }
        }
        // Cleared first, so a tag with no Attachment key removes any attachment the entity already
        // had.
        this.attachment = null;
        if (nbt.containsKey("Attachment")) {
            this.attachment = ItemStack.readItemStackFromNbt(nbt.getCompound("Attachment"));
        }
    }

    @Override
    public void writeAdditionalData(CompoundTag nbt) {
        nbt.putString("BackpackTier", tier.name());
        var list = new ListTag();
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null) {
                var compound = new CompoundTag();
                // The index is narrowed to a byte; the 0xFF mask on read restores indices up to
                // 255.
                compound.putByte("Slot", (byte) i);
                contents[i].writeToNBT(compound);
                list.addTag(compound);
            }
        }
        // The list is written even when empty, so a reload always rebuilds an empty array.
        nbt.put("BackpackInventory", list);
        // The key is left out when there is no attachment, and readAdditionalData then leaves the
        // field null.
        if (this.attachment != null) {
            var attachmentNbt = new CompoundTag();
            this.attachment.writeToNBT(attachmentNbt);
            nbt.put("Attachment", attachmentNbt);
        }
    }

    @Override
    public void dropContents(World world, int x, int y, int z) {

    }

    @Override
    public Packet getDescriptionPacket() {
        return new PacketTileEntityData(this);
    }
}
