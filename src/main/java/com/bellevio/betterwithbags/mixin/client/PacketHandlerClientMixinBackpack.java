/*
 * Runs after the built-in handling of a container-open packet and opens a backpack screen when the
 * packet's inventory type matches either backpack screen id. For a held backpack, it shows the
 * screen for the currently equipped stack. For a placed backpack, it builds a tile entity that
 * carries only the tier. In both cases, the current menu's containerId is then set to the packet's
 * windowId, so later slot actions carry that id.
 */
package com.bellevio.betterwithbags.mixin.client;

import com.bellevio.betterwithbags.BetterWithBagsMod;
import com.bellevio.betterwithbags.block.TileEntityBackpack;
import com.bellevio.betterwithbags.gui.BagScreens;
import com.bellevio.betterwithbags.item.BackpackTier;
import com.bellevio.betterwithbags.item.ItemBackpack;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.PlayerLocal;
import net.minecraft.client.net.handler.PacketHandlerClient;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.net.packet.PacketContainerOpen;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(value = PacketHandlerClient.class, remap = false)
public abstract class PacketHandlerClientMixinBackpack {

    @Final @Shadow private Minecraft mc;

    @Inject(method = "handleContainerOpen", at = @At("TAIL"))
    private void bwb$handleBackpackScreens(PacketContainerOpen packet, CallbackInfo ci) {
        PlayerLocal playerLocal = mc.thePlayer;
        // The cast depends on PlayerLocal implementing BagScreens, which the PlayerLocal mixin
        // adds.
        BagScreens playerScreen = (BagScreens) playerLocal;
        if (packet.inventoryType == BetterWithBagsMod.BACKPACK_SCREEN_ID) {
            ItemStack heldItem = playerLocal.getCurrentEquippedItem();
            // If the held item is no longer a backpack, no screen opens and the id is left alone.
            if (heldItem != null && heldItem.getItem() instanceof ItemBackpack) {
                playerScreen.betterWithBags$displayBackpackScreen(heldItem);
                playerLocal.containerMenu.containerId = packet.windowId;
            }
        }

        if (packet.inventoryType == BetterWithBagsMod.BACKPACK_BLOCK_SCREEN_ID) {
            // slotsCount carries the tier ordinal for backpack blocks
            BackpackTier tier = BackpackTier.SMALL;
            BackpackTier[] tiers = BackpackTier.values();
            // slotsCount indexes the declared tiers: for example, 1 picks the second tier, while
            // -1 or any value at or above tiers.length keeps SMALL.
            if (packet.slotsCount >= 0 && packet.slotsCount < tiers.length) {
                tier = tiers[packet.slotsCount];
            }
            // This tile entity exists only to pass the tier to the screen; it is never placed in a
            // world.
            TileEntityBackpack dummy = new TileEntityBackpack();
            dummy.setTier(tier);
            playerScreen.betterWithBags$displayBackpackBlockScreen(dummy);
            playerLocal.containerMenu.containerId = packet.windowId;
        }
    }
}
