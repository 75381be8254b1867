package com.bellevio.betterwithbags.item;

import com.bellevio.betterwithbags.BetterWithBagsMod;

import net.minecraft.core.data.tag.Tag;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.tag.ItemTags;

import turniplabs.halplibe.helper.ItemBuilder;
import turniplabs.halplibe.helper.creativeInventory.CreativeInventoryCategory;
import turniplabs.halplibe.helper.creativeInventory.CreativeInventoryPlacement;

/**
 * Central registry for all backpack-related items.
 * Items are instantiated in initializeItems() which must be called before
 * reading any public static fields.
 *
 * Backpacks use an incrementing ID system starting from itemIdStart.
 */
public class BackpackItems {

    // Current item ID counter - incremented for each item registered
    private static int currentId = BetterWithBagsMod.itemIdStart;

    // Set true once initializeItems() has run, so a stray second call cannot
    // re-instantiate items.
    private static boolean initialized = false;

    /**
     * These stay null until initializeItems() has run.
     */
    public static Item BACKPACK_SMALL;
    public static Item BACKPACK_MEDIUM;
    public static Item BACKPACK_LARGE;
    public static Item BACKPACK_REINFORCED;
    public static Item BACKPACK_NETHER;

    public static Item BEDROLL;

    /** Returns the itemKey (unique identifier) for an item */
    private static String itemKey(String name) {
        // For example, itemKey("bedroll") gives MOD_ID + ":item/bedroll".
        return BetterWithBagsMod.MOD_ID + ":item/" + name;
    }

    /** Builder for backpack items with common settings. */
    private static ItemBuilder backpackBuilder() {
        // Stack size 1 applies to the bedroll too, since it is built with this builder.
        return new ItemBuilder(BetterWithBagsMod.MOD_ID)
                .setStackSize(1)
                .setCreativeInventoryPlacement(
                        new CreativeInventoryPlacement.Category(CreativeInventoryCategory.MISCELLANEOUS));
    }

    /**
     * Must be called once before any backpack item is used.
     */
    public void initializeItems() {
        // A repeat call warns and returns, so items are not rebuilt and currentId does not advance
        // again.
        if (initialized) {
            BetterWithBagsMod.LOGGER.warn("BackpackItems.initializeItems() called twice - skipping");
            return;
        }
        initialized = true;

        // The order here fixes the IDs: small = itemIdStart, medium +1, large +2, reinforced +3,
        // nether +4, bedroll +5. Reordering or inserting an item shifts every later ID.
        BACKPACK_SMALL = backpackBuilder().build(
                new ItemBackpack("backpack.small", itemKey("backpack_small"), currentId++, BackpackTier.SMALL));

        BACKPACK_MEDIUM = backpackBuilder().build(
                new ItemBackpack("backpack.medium", itemKey("backpack_medium"), currentId++, BackpackTier.MEDIUM));

        BACKPACK_LARGE = backpackBuilder().build(
                new ItemBackpack("backpack.large", itemKey("backpack_large"), currentId++, BackpackTier.LARGE));

        BACKPACK_REINFORCED = backpackBuilder().build(
                new ItemBackpack("backpack.reinforced", itemKey("backpack_reinforced"), currentId++, BackpackTier.REINFORCED));

        // Nether backpack is fireproof (uses ItemTags.IS_FIRE_PROOF).
        BACKPACK_NETHER = backpackBuilder()
                .build(new ItemBackpack("backpack.nether", itemKey("backpack_nether"), currentId++, BackpackTier.NETHER))
                .withTags(new Tag[]{ItemTags.IS_FIRE_PROOF});

        BEDROLL = backpackBuilder().build(
                new ItemBedroll("bedroll", itemKey("bedroll"), currentId++));
    }

    public static Item getItemForTier(BackpackTier tier) {
        // Returns null for every tier if called before initializeItems().
        if (tier == BackpackTier.SMALL) return BACKPACK_SMALL;
        if (tier == BackpackTier.MEDIUM) return BACKPACK_MEDIUM;
        if (tier == BackpackTier.LARGE) return BACKPACK_LARGE;
        if (tier == BackpackTier.REINFORCED) return BACKPACK_REINFORCED;
        // A null tier falls back to BACKPACK_SMALL.
        return tier == BackpackTier.NETHER ? BACKPACK_NETHER : BACKPACK_SMALL;
    }
}
