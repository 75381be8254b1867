// Stand-in for the game: the server sets one slot of a client window.
package net.minecraft.core.net.packet;

import net.minecraft.core.item.ItemStack;

public class PacketContainerSetSlot extends Packet {

    public final int windowId;
    public final int stateId;
    public final int slot;
    public final ItemStack item;

    public PacketContainerSetSlot(int windowId, int stateId, int slot, ItemStack item) {
        this.windowId = windowId;
        this.stateId = stateId;
        this.slot = slot;
        this.item = item;
    }
}
