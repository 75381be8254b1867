// Stand-in for the game: the server opens a container window on the client.
package net.minecraft.core.net.packet;

public class PacketContainerOpen extends Packet {

    public final int windowId;
    public final int inventoryType;
    public final String title;
    public final int slotsCount;

    public PacketContainerOpen(int windowId, int inventoryType, String title, int slotsCount) {
        this.windowId = windowId;
        this.inventoryType = inventoryType;
        this.title = title;
        this.slotsCount = slotsCount;
    }
}
