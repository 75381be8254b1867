/*
 * Exercises ItemBackpack's static helpers on bare stacks after TestGame.start. Contents set on a
 * stack survive an NBT write and read with their slot positions, and the list is cut to the
 * reading tier's size. Every change to the contents or the attachment recomputes the free-slot
 * metadata.
 */
package com.bellevio.betterwithbags.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bellevio.betterwithbags.TestGame;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;

import org.junit.jupiter.api.Test;

/** The backpack's contents and attachment in its stack's data, and the free-slot count in its metadata. */
class ItemBackpackTest {

    @Test
    void contentsKeepTheirSlotsThroughTheStackData() {
        TestGame.start();
        ItemStack backpack = TestGame.backpack(BackpackTier.REINFORCED);
        ItemStack[] contents = new ItemStack[36];
        contents[0] = new ItemStack(Items.LEATHER, 3);
        contents[35] = new ItemStack(Items.DIAMOND, 1);
        ItemBackpack.setBackpackContents(backpack, contents);

        ItemStack copy = ItemStack.readItemStackFromNbt(backpack.writeToNBT(new CompoundTag()));
        ItemStack[] read = ItemBackpack.getBackpackContents(copy);
        assertEquals(3, read[0].stackSize);
        assertEquals(Items.DIAMOND.id, read[35].itemID);
        assertNull(read[1]);
        // 36 reinforced slots minus the 2 filled leave 34, recomputed from the data that was read
        // back.
        assertEquals(34, copy.getMetadata());
        assertTrue(ItemBackpack.hasItems(copy));
        assertEquals(2, ItemBackpack.getOccupiedSlotCount(copy));

        // A smaller backpack reading the same data keeps only what fits.
        ItemStack small = TestGame.backpack(BackpackTier.SMALL);
        // Copies the reinforced list into a small stack under the BackpackInventory key. The
        // leather at 0 fits but the diamond at 35 lies past the 9 slots, so 8 stay free.
        small.getData().put("BackpackInventory", backpack.getData().getList("BackpackInventory"));
        assertEquals(9, ItemBackpack.getBackpackContents(small).length);
        assertEquals(8, small.getMetadata());
        // A stack that is not a backpack gives no contents array at all.
        assertNull(ItemBackpack.getBackpackContents(new ItemStack(Items.LEATHER)));
    }

    @Test
    void theAttachmentTakesAFreeSlotAndAFullBackpackStaysAtZero() {
        TestGame.start();
        ItemStack backpack = TestGame.backpack(BackpackTier.LARGE);
        ItemStack[] full = new ItemStack[27];
        for (int i = 0; i < full.length; i++) {
            full[i] = new ItemStack(Items.CLOTH);
        }
        ItemBackpack.setAttachment(backpack, new ItemStack(BackpackItems.BEDROLL));
        // The attachment counts as a used slot: 27 - 1 = 26.
        assertEquals(26, backpack.getMetadata());
        ItemBackpack.setBackpackContents(backpack, full);
        // 27 filled slots plus the attachment would give -1, but the count stops at 0.
        assertEquals(0, backpack.getMetadata());

        ItemBackpack.setAttachment(backpack, null);
        assertFalse(ItemBackpack.hasAttachment(backpack));
        // With the attachment removed, emptying content slot 3 leaves exactly 1 free.
        ItemBackpack.setBackpackSlot(backpack, 3, null);
        assertEquals(1, backpack.getMetadata());
    }
}
