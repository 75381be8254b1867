/*
 * For each tier, places that tier's backpack block in a fresh server-side world and opens it as a
 * server player standing three blocks away. The first packet sent must open the block menu,
 * carrying the tier's ordinal in its slot count and the tier's name in its title, with the same
 * window id as the menu. Ticking keeps the menu while the player is near and falls back to the
 * inventory menu once the player stands at z 65.
 */
package com.bellevio.betterwithbags.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.bellevio.betterwithbags.TestGame;
import com.bellevio.betterwithbags.gui.ContainerBackpackBlock;
import com.bellevio.betterwithbags.item.BackpackTier;

import net.minecraft.core.net.packet.PacketContainerOpen;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.server.entity.player.PlayerServer;

import org.junit.jupiter.api.Test;

/** Opening a placed backpack on a dedicated server. */
class PlacedBackpackServerTest {

    @Test
    void rightClickOpensTheBlockMenuAndSendsTheTierAndClosesWhenTooFar() {
        TestGame.start();
        for (BackpackTier tier : BackpackTier.values()) {
            World world = new World(false);
            PlayerServer player = new PlayerServer(world);
            player.setPos(0.5, 1.0, 3.5);
            world.setBlockWithNotify(0, 1, 0, BackpackBlocks.getBlockForTier(tier).id());
            ((TileEntityBackpack) world.getTileEntity(0, 1, 0)).setTier(tier);

            BackpackBlocks.getBlockForTier(tier).getLogic().onInteracted(world, new TilePos(0, 1, 0), player, Side.NORTH, 0.5, 0.5);
            ContainerBackpackBlock menu = assertInstanceOf(ContainerBackpackBlock.class, player.containerMenu);
            PacketContainerOpen open = (PacketContainerOpen) player.playerNetServerHandler.sentPackets.get(0);
            assertEquals(21, open.inventoryType);
            // The slot count field carries the tier's ordinal, not the number of slots; the client
            // side in PlacedBackpackTest picks the tier from it.
            assertEquals(tier.ordinal(), open.slotsCount);
            assertEquals("container.backpack." + tier.getName(), open.title);
            assertEquals(open.windowId, menu.containerId);

            player.tick();
            assertSame(menu, player.containerMenu);
            // At z 65 the player is far enough from the block at z 0 for the next tick to close
            // the menu.
            player.setPos(0.5, 1.0, 65.0);
            player.tick();
            assertSame(player.inventoryMenu, player.containerMenu);
        }
    }
}
