/*
 * Server-side mixin that makes PlayerServer implement BagScreens, opening a backpack container
 * either for a held backpack stack or for a placed backpack tile entity. Both methods take the
 * same steps: take a new window id, send the client a container-open packet with it, close the
 * current menu, then install the new container under that same id and register the player on it.
 * They differ only in screen id, title key, the packet's last value and the container class.
 */
package com.bellevio.betterwithbags.mixin.server;

import com.bellevio.betterwithbags.BetterWithBagsMod;
import com.bellevio.betterwithbags.block.TileEntityBackpack;
import com.bellevio.betterwithbags.gui.BagScreens;
import com.bellevio.betterwithbags.gui.ContainerBackpack;
import com.bellevio.betterwithbags.gui.ContainerBackpackBlock;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.net.packet.PacketContainerOpen;
import net.minecraft.server.entity.player.PlayerServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Environment(EnvType.SERVER)
@Mixin(value = PlayerServer.class, remap = false)
public abstract class PlayerServerMixinBagScreens implements BagScreens {

    /**
     * Window id kept by PlayerServer; getNextWindowId updates it, so it is read only after that
     * call.
     */
    @Shadow private int currentWindowId;
    @Shadow protected abstract void getNextWindowId();

    @Override
    public void betterWithBags$displayBackpackScreen(ItemStack backpackStack) {
        // The id must advance before the packet is built, so that the packet and the new container
        // carry the same id.
        this.getNextWindowId();
        PlayerServer self = (PlayerServer) (Object) this;
        self.playerNetServerHandler.sendPacket(new PacketContainerOpen(
                this.currentWindowId, BetterWithBagsMod.BACKPACK_SCREEN_ID, "container.backpack", 0));
        // The previous menu is closed before the field is overwritten, so the old container gets
        // its close handling.
        self.containerMenu.onCraftGuiClosed(self);
        self.containerMenu = new ContainerBackpack(self.inventory, backpackStack);
        self.containerMenu.containerId = this.currentWindowId;
        // Registers the player to be told of slot changes in the new container.
        self.containerMenu.addSlotListener(self);
    }

    @Override
    public void betterWithBags$displayBackpackBlockScreen(TileEntityBackpack tileEntity) {
        this.getNextWindowId();
        PlayerServer self = (PlayerServer) (Object) this;
        // Unlike the item path, which sends a fixed title key and 0, this packet carries the tile
        // entity's own title key and its tier ordinal as the last value.
        self.playerNetServerHandler.sendPacket(new PacketContainerOpen(
                this.currentWindowId, BetterWithBagsMod.BACKPACK_BLOCK_SCREEN_ID, tileEntity.getNameTranslationKey(),
                tileEntity.getTier().ordinal()));
        self.containerMenu.onCraftGuiClosed(self);
        self.containerMenu = new ContainerBackpackBlock(
                self.inventory, tileEntity);
        self.containerMenu.containerId = this.currentWindowId;
        self.containerMenu.addSlotListener(self);
    }
}
