/*
 * Makes the client player implement BagScreens, opening the held-backpack and placed-backpack
 * screens over the player's own inventory. Each method builds a new screen and passes it to
 * Minecraft.displayScreen; the packet handler mixin calls them after a container-open packet.
 */
package com.bellevio.betterwithbags.mixin.client;

import com.bellevio.betterwithbags.block.TileEntityBackpack;
import com.bellevio.betterwithbags.gui.BagScreens;
import com.bellevio.betterwithbags.gui.ScreenBackpack;
import com.bellevio.betterwithbags.gui.ScreenBackpackBlock;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.PlayerLocal;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Environment(EnvType.CLIENT)
@Mixin(value = PlayerLocal.class, remap = false)
public abstract class PlayerLocalMixinBagScreens extends Player implements BagScreens {

    /**
     * Shadow of PlayerLocal's own Minecraft reference, used here only to display screens.
     */
    @Shadow protected Minecraft mc;

    /**
     * Needed only to extend Player; the class is merged into PlayerLocal rather than constructed.
     */
    protected PlayerLocalMixinBagScreens(World world) { super(world); }

    @Override
    public void betterWithBags$displayBackpackScreen(ItemStack backpackStack) {
        mc.displayScreen(new ScreenBackpack(inventory, backpackStack));
    }

    @Override
    public void betterWithBags$displayBackpackBlockScreen(TileEntityBackpack tileEntity) {
        mc.displayScreen(new ScreenBackpackBlock(inventory, tileEntity));
    }
}
