/*
 * Registers six shaped 3x3 crafting recipes under the mod's namespace: a small backpack from basic
 * materials, one recipe per higher tier, and a bedroll. Each upgrade takes the previous tier's
 * backpack as its centre ingredient, so the tiers form the chain small, medium, large, reinforced,
 * nether. initNamespaces sets up the namespace these recipe ids are created under.
 */
package com.bellevio.betterwithbags;

import com.bellevio.betterwithbags.item.BackpackItems;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;

import turniplabs.halplibe.helper.RecipeBuilder;
import turniplabs.halplibe.util.RecipeEntrypoint;

/**
 * Recipe registration for Better With Bags.
 */
public class BackpackRecipes implements RecipeEntrypoint {

    @Override
    public void onRecipesReady() {
        // Every recipe below is registered under this namespace, with the string passed to create
        // as its id.
        String modId = BetterWithBagsMod.MOD_ID;

        // Small Backpack: Leather + Cloth + String = Small Bag
        RecipeBuilder.Shaped(modId, new String[]{"CLC", "LSL", "CLC"})
            .addInput('L', Items.LEATHER)
            .addInput('C', Items.CLOTH)
            .addInput('S', Items.STRING)
            .create("backpack_small", BackpackItems.BACKPACK_SMALL.getDefaultStack());

        // Medium Backpack: Iron + Small Bag
        RecipeBuilder.Shaped(modId, new String[]{"CIC", "LBL", "CIC"})
            .addInput('L', Items.LEATHER)
            .addInput('C', Items.CLOTH)
            .addInput('I', Items.INGOT_IRON)
            .addInput('B', BackpackItems.BACKPACK_SMALL.getDefaultStack())
            .create("backpack_medium", BackpackItems.BACKPACK_MEDIUM.getDefaultStack());

        // Large Backpack: Gold + Medium Bag
        RecipeBuilder.Shaped(modId, new String[]{"CGC", "LBL", "CGC"})
            .addInput('L', Items.LEATHER)
            .addInput('C', Items.CLOTH)
            .addInput('G', Items.INGOT_GOLD)
            .addInput('B', BackpackItems.BACKPACK_MEDIUM.getDefaultStack())
            .create("backpack_large", BackpackItems.BACKPACK_LARGE.getDefaultStack());

        // Reinforced Backpack: Diamond + Mesh + Large Bag
        RecipeBuilder.Shaped(modId, new String[]{"DCD", "MBM", "DCD"})
            .addInput('D', Items.DIAMOND)
            .addInput('C', Items.CLOTH)
            .addInput('M', Blocks.MESH)
            .addInput('B', BackpackItems.BACKPACK_LARGE.getDefaultStack())
            .create("backpack_reinforced", BackpackItems.BACKPACK_REINFORCED.getDefaultStack());

        // Nether Backpack: Olivine + Nethercoal + Gold Mesh + Reinforced Bag
        RecipeBuilder.Shaped(modId, new String[]{"OCO", "MBM", "OCO"})
            .addInput('O', Items.OLIVINE)
            .addInput('C', Items.NETHERCOAL)
            .addInput('M', Blocks.MESH_GOLD)
            .addInput('B', BackpackItems.BACKPACK_REINFORCED.getDefaultStack())
            .create("backpack_nether", BackpackItems.BACKPACK_NETHER.getDefaultStack());

        // Bedroll: Leather border, Cloth middle column
        RecipeBuilder.Shaped(modId, new String[]{"LWL", "LWL", "LLL"})
            .addInput('L', Items.LEATHER)
            .addInput('W', Items.CLOTH)
            .create("bedroll", new ItemStack(BackpackItems.BEDROLL, 1));
    }

    @Override
    public void initNamespaces() {
        RecipeBuilder.initNameSpace(BetterWithBagsMod.MOD_ID);
    }
}
