/*
 * Declares the backpack armor material through the halplibe helper, with 500 durability and zero
 * for each of the four float values that follow.
 */
package com.bellevio.betterwithbags.item;

import com.bellevio.betterwithbags.BetterWithBagsMod;

import net.minecraft.core.item.material.ArmorMaterial;

import turniplabs.halplibe.helper.ArmorHelper;

public class BackpackArmorMaterial {
    public static final ArmorMaterial BACKPACK = ArmorHelper.createArmorMaterial(
            BetterWithBagsMod.MOD_ID,
            "backpack",
            500,   // durability
            0.0F,
            0.0F,
            0.0F,
            0.0F
    );
}
