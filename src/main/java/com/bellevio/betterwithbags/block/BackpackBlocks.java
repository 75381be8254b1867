/*
 * Registers one backpack block per tier plus a bedroll block, giving them consecutive numeric ids
 * from the configured start, then maps both tile entity classes to permanent namespaced ids. The
 * block fields stay null until initializeBlocks runs; getBlockForTier and getTierForBlockId
 * translate between tiers and these blocks for the rest of the mod.
 */
package com.bellevio.betterwithbags.block;

import com.bellevio.betterwithbags.BetterWithBagsMod;
import com.bellevio.betterwithbags.item.BackpackTier;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.entity.TileEntityDispatcher;
import net.minecraft.core.sound.BlockSounds;
import net.minecraft.core.util.collection.NamespaceID;

import turniplabs.halplibe.helper.BlockBuilder;

/**
 * Block and tile entity registration for Better With Bags.
 * One block per backpack tier, plus the bedroll block.
 */
public class BackpackBlocks {

    public static Block<?> BACKPACK_BLOCK_SMALL;
    public static Block<?> BACKPACK_BLOCK_MEDIUM;
    public static Block<?> BACKPACK_BLOCK_LARGE;
    public static Block<?> BACKPACK_BLOCK_REINFORCED;
    public static Block<?> BACKPACK_BLOCK_NETHER;
    public static Block<?> BEDROLL_BLOCK;

    public void initializeBlocks() {
        // Ids follow the call order below, not the tier order: with a start of 4000, small gets
        // 4000, bedroll 4001, medium 4002, large 4003, reinforced 4004 and nether 4005. Reordering
        // these lines shifts the id each block gets.
        int id = BetterWithBagsMod.blockIdStart;

        BACKPACK_BLOCK_SMALL = buildBackpackBlock("backpack_block_small", id++, BackpackTier.SMALL);
        // The bedroll is softer than the backpacks (hardness 0.3 and resistance 0.5 against 0.6
        // and 1.0) and uses bed logic with its own tile entity.
        BEDROLL_BLOCK = new BlockBuilder(BetterWithBagsMod.MOD_ID)
            .setHardness(0.3f).setResistance(0.5f)
            .setBlockSound(BlockSounds.CLOTH)
            .setTileEntity(TileEntityBedroll::new)
            .setUseInternalLight()
            .setLightOpacity(0)
            .build("bedroll", id++, BlockLogicBedroll::new);
        BACKPACK_BLOCK_MEDIUM = buildBackpackBlock("backpack_block_medium", id++, BackpackTier.MEDIUM);
        BACKPACK_BLOCK_LARGE = buildBackpackBlock("backpack_block_large", id++, BackpackTier.LARGE);
        BACKPACK_BLOCK_REINFORCED = buildBackpackBlock("backpack_block_reinforced", id++, BackpackTier.REINFORCED);
        BACKPACK_BLOCK_NETHER = buildBackpackBlock("backpack_block_nether", id++, BackpackTier.NETHER);

        // All five backpack tiers share the TileEntityBackpack class, so a single "backpack"
        // mapping covers them.
        TileEntityDispatcher.addMapping(TileEntityBackpack.class,
            NamespaceID.getPermanent(BetterWithBagsMod.MOD_ID, "backpack"));
        TileEntityDispatcher.addMapping(TileEntityBedroll.class,
            NamespaceID.getPermanent(BetterWithBagsMod.MOD_ID, "bedroll"));
    }

    /**
     * The lambda captures tier, so each block's logic knows its own tier, while every tier gets
     * the same tile entity type and physical properties.
     */
    private Block<?> buildBackpackBlock(String key, int id, BackpackTier tier) {
        return new BlockBuilder(BetterWithBagsMod.MOD_ID)
            .setHardness(0.6f)
            .setResistance(1.0f)
            .setBlockSound(BlockSounds.CLOTH)
            .setTileEntity(TileEntityBackpack::new)
            .setUseInternalLight()
            .setLightOpacity(0)
            .build(key, id, block -> new BlockLogicBackpack(block, tier));
    }

    // Get the appropriate block for a backpack tier
    public static Block<?> getBlockForTier(BackpackTier tier) {
        // Any other value, including null, falls through to the small block.
        if (tier == BackpackTier.SMALL) return BACKPACK_BLOCK_SMALL;
        if (tier == BackpackTier.MEDIUM) return BACKPACK_BLOCK_MEDIUM;
        if (tier == BackpackTier.LARGE) return BACKPACK_BLOCK_LARGE;
        if (tier == BackpackTier.REINFORCED) return BACKPACK_BLOCK_REINFORCED;
        if (tier == BackpackTier.NETHER) return BACKPACK_BLOCK_NETHER;
        return BACKPACK_BLOCK_SMALL;
    }

    // Get the tier for a backpack block
    public static BackpackTier getTierForBlockId(int blockId) {
        // The null checks make calls before initializeBlocks return null instead of throwing; the
        // bedroll's id and any unrelated id also give null.
        if (BACKPACK_BLOCK_SMALL != null && blockId == BACKPACK_BLOCK_SMALL.id()) return BackpackTier.SMALL;
        if (BACKPACK_BLOCK_MEDIUM != null && blockId == BACKPACK_BLOCK_MEDIUM.id()) return BackpackTier.MEDIUM;
        if (BACKPACK_BLOCK_LARGE != null && blockId == BACKPACK_BLOCK_LARGE.id()) return BackpackTier.LARGE;
        if (BACKPACK_BLOCK_REINFORCED != null && blockId == BACKPACK_BLOCK_REINFORCED.id()) return BackpackTier.REINFORCED;
        if (BACKPACK_BLOCK_NETHER != null && blockId == BACKPACK_BLOCK_NETHER.id()) return BackpackTier.NETHER;
        return null;
    }
}
