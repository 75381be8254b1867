// Stand-in for the client's packet handling (the game's own window types are not simulated).
package net.minecraft.client.net.handler;

import net.minecraft.client.Minecraft;
import net.minecraft.core.net.packet.Packet;
import net.minecraft.core.net.packet.PacketContainerOpen;
import net.minecraft.core.net.packet.PacketContainerSetSlot;
import net.minecraft.core.player.inventory.menu.MenuAbstract;

public class PacketHandlerClient {

    private final Minecraft mc;

    public PacketHandlerClient(Minecraft mc) {
        this.mc = mc;
    }

    public void handlePacket(Packet packet) {
        if (packet instanceof PacketContainerOpen open) {
            handleContainerOpen(open);
        } else if (packet instanceof PacketContainerSetSlot setSlot) {
            handleContainerSetSlot(setSlot);
        }
    }

    public void handleContainerOpen(PacketContainerOpen packet) {
    }

    /** Window 0 is the inventory menu; another window id must be the open menu's. */
    public void handleContainerSetSlot(PacketContainerSetSlot packet) {
        MenuAbstract menu = packet.windowId == 0 ? mc.thePlayer.inventoryMenu : mc.thePlayer.containerMenu;
        if (menu.containerId == packet.windowId) {
            menu.setItem(packet.slot, packet.item);
        }
    }
}
