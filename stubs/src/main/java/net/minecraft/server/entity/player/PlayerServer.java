// Stand-in for the dedicated server's player: window ids, the open menu and its packets.
package net.minecraft.server.entity.player;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.net.packet.PacketContainerSetSlot;
import net.minecraft.core.player.inventory.menu.MenuAbstract;
import net.minecraft.core.player.inventory.menu.MenuListener;
import net.minecraft.core.world.World;
import net.minecraft.server.net.handler.PacketHandlerServer;

public class PlayerServer extends Player implements MenuListener {

    public final PacketHandlerServer playerNetServerHandler = new PacketHandlerServer();
    private int currentWindowId;

    public PlayerServer(World world) {
        super(world);
    }

    protected void getNextWindowId() {
        currentWindowId = currentWindowId % 100 + 1;
    }

    @Override
    public void slotChanged(MenuAbstract menu, int slot, ItemStack stack) {
        playerNetServerHandler.sendPacket(new PacketContainerSetSlot(menu.containerId, menu.getStateId(), slot, stack));
    }

    /** Each tick the open menu sends its changes to the client. */
    @Override
    public void tick() {
        super.tick();
        containerMenu.broadcastChanges();
    }
}
