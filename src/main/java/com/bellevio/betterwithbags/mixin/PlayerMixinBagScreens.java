package com.bellevio.betterwithbags.mixin;

import com.bellevio.betterwithbags.block.TileEntityBackpack;
import com.bellevio.betterwithbags.gui.BagScreens;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Gives Player a default BagScreens implementation that does nothing.
 */
@Mixin(value = Player.class, remap = false)
public abstract class PlayerMixinBagScreens implements BagScreens {

    /**
     * Lets the (BagScreens) cast on any Player succeed; on a plain Player both calls do nothing.
     */
    @Override
    public void betterWithBags$displayBackpackScreen(ItemStack backpackStack) {
        // No-op on the base Player
    }

    @Override
    public void betterWithBags$displayBackpackBlockScreen(TileEntityBackpack tileEntity) {
        // No-op on the base Player
    }
}
