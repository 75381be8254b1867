/*
 * Declares two hooks for opening backpack screens: one for a held backpack stack and one for a
 * placed backpack tile entity.
 */
package com.bellevio.betterwithbags.gui;

import com.bellevio.betterwithbags.block.TileEntityBackpack;

import net.minecraft.core.item.ItemStack;

public interface BagScreens {

    void betterWithBags$displayBackpackScreen(ItemStack stack);

    void betterWithBags$displayBackpackBlockScreen(TileEntityBackpack tileEntity);

}
