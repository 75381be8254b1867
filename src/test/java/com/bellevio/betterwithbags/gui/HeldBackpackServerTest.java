/*
 * Drives the held backpack's menu as a server player: opening it by using the item, sending a
 * change, closing it, and losing it when the held stack is replaced. Each test starts from a fresh
 * server world with the backpack in mainInventory[0]. The checks read the packets the player's net
 * handler has recorded, clearing them between steps so each assertion sees only that step's
 * packets.
 */
package com.bellevio.betterwithbags.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bellevio.betterwithbags.TestGame;
import com.bellevio.betterwithbags.item.BackpackTier;
import com.bellevio.betterwithbags.item.ItemBackpack;

import java.util.List;

import net.minecraft.core.InventoryAction;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.net.packet.Packet;
import net.minecraft.core.net.packet.PacketContainerOpen;
import net.minecraft.core.net.packet.PacketContainerSetSlot;
import net.minecraft.core.world.World;
import net.minecraft.server.entity.player.PlayerServer;

import org.junit.jupiter.api.Test;

/** The held backpack on a dedicated server. */
class HeldBackpackServerTest {

    @Test
    void rightClickOpensTheBackpackMenuAndSendsContainerOpen() {
        // Every tier gets its own world and player, so window ids start again for each tier.
        for (BackpackTier tier : BackpackTier.values()) {
            TestGame.start();
            PlayerServer player = new PlayerServer(new World(false));
            ItemStack backpack = TestGame.backpack(tier);
            player.inventory.mainInventory[0] = backpack;
            // Used twice in a row, the backpack opens its menu twice, and the second menu is the
            // one left open.
            backpack.getItem().onUse(backpack, player.world, player);
            backpack.getItem().onUse(backpack, player.world, player);

            ContainerBackpack menu = assertInstanceOf(ContainerBackpack.class, player.containerMenu);
            // Each opening takes a new window id.
            List<Packet> opens = player.playerNetServerHandler.sentPackets.stream()
                    .filter(packet -> packet instanceof PacketContainerOpen).toList();
            // Both uses sent a container-open packet; the second took window id 2 and matches the
            // open menu.
            assertEquals(2, opens.size());
            PacketContainerOpen open = (PacketContainerOpen) opens.get(1);
            // The held menu uses inventory type 20, unlike the placed block's 21.
            assertEquals(20, open.inventoryType);
            assertEquals(2, open.windowId);
            assertEquals(open.windowId, menu.containerId);
            assertEquals(tier, menu.getTier());
        }
    }

    @Test
    void changesAreSentAndClosingResendsTheHeldSlot() {
        TestGame.start();
        PlayerServer player = new PlayerServer(new World(false));
        ItemStack backpack = TestGame.backpack(BackpackTier.SMALL);
        player.inventory.mainInventory[3] = new ItemStack(Items.LEATHER, 4);
        player.inventory.mainInventory[0] = backpack;
        backpack.getItem().onUse(backpack, player.world, player);
        // 9 + 27 + 3 is the menu slot for mainInventory[3] in the small backpack's menu; moving it
        // puts the four leather into backpack slot 0.
        player.containerMenu.clicked(InventoryAction.MOVE_STACK, 9 + 27 + 3, 0, player);
        // Clearing the recorded packets lets the tick below be checked on its own.
        player.playerNetServerHandler.sentPackets.clear();

        // The tick sends the changed slot 0 of window 1, holding the four leather.
        player.tick();
        assertTrue(player.playerNetServerHandler.sentPackets.stream().anyMatch(packet ->
                packet instanceof PacketContainerSetSlot set && set.windowId == 1 && set.slot == 0 && set.item.stackSize == 4));
        player.playerNetServerHandler.sentPackets.clear();

        // Closing resends the held stack as slot 36 of inventory window 0, the slot for
        // mainInventory[0], and that stack now holds the four leather in its contents.
        player.closeScreen();
        PacketContainerSetSlot resent = assertInstanceOf(PacketContainerSetSlot.class,
                player.playerNetServerHandler.sentPackets.get(0));
        assertEquals(0, resent.windowId);
        assertEquals(36, resent.slot);
        assertEquals(4, ItemBackpack.getBackpackContents(resent.item)[0].stackSize);
    }

    @Test
    void theMenuClosesWhenAnotherStackTakesTheHeldSlot() {
        TestGame.start();
        PlayerServer player = new PlayerServer(new World(false));
        ItemStack backpack = TestGame.backpack(BackpackTier.SMALL);
        player.inventory.mainInventory[0] = backpack;
        backpack.getItem().onUse(backpack, player.world, player);
        // A tick with the original stack still in place keeps the backpack menu open.
        player.tick();
        assertInstanceOf(ContainerBackpack.class, player.containerMenu);

        // The server compares the stack itself: the same kind of backpack is not enough.
        player.inventory.mainInventory[0] = TestGame.backpack(BackpackTier.SMALL);
        // The next tick finds a different stack in the held slot and returns the player to the
        // inventory menu.
        player.tick();
        assertSame(player.inventoryMenu, player.containerMenu);
    }
}
