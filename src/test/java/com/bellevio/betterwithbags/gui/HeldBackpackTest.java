/*
 * Drives a held backpack on the client through TestGame's single-player and client-of-server
 * setups. Each test puts a backpack stack in main inventory slot 0 with hold, opens it through the
 * item's onUse, then clicks the ContainerBackpack menu and checks the contents, attachment and
 * metadata stored on that stack. The menu lists the backpack's content slots first, then an
 * attachment slot on the large, reinforced and nether tiers, then the player's 36 slots, which
 * main turns into indices. On the client of a server the screen opens only once a
 * PacketContainerOpen is handled. A screen tick closes the menu once the held slot is emptied.
 */
package com.bellevio.betterwithbags.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bellevio.betterwithbags.TestGame;
import com.bellevio.betterwithbags.item.BackpackItems;
import com.bellevio.betterwithbags.item.BackpackTier;
import com.bellevio.betterwithbags.item.ItemBackpack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.PlayerLocal;
import net.minecraft.client.net.handler.PacketHandlerClient;
import net.minecraft.core.InventoryAction;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.net.packet.PacketContainerOpen;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.pos.TilePos;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

/** The held backpack on the client: single player, and the client of a server. */
class HeldBackpackTest {

    /**
     * Puts a fresh backpack of the tier in main inventory slot 0, replacing whatever was there. It
     * returns that same stack, so tests can read its data and metadata after clicking.
     */
    private static ItemStack hold(PlayerLocal player, BackpackTier tier) {
        ItemStack backpack = TestGame.backpack(tier);
        player.inventory.mainInventory[0] = backpack;
        return backpack;
    }

    /** Menu index of main inventory slot 9 + i, after the backpack and attachment slots. */
    private static int main(ContainerBackpack menu, int i) {
        // Counts back from the end because the player's 36 slots close the menu. For a medium
        // backpack with 18 slots the menu has 54, so main(menu, 0) is 18 and main(menu, 1) is 19.
        return menu.slots.size() - 36 + i;
    }

    @ParameterizedTest
    @EnumSource(BackpackTier.class)
    void rightClickInTheAirOrOnABlockOpensTheBackpack(BackpackTier tier) {
        PlayerLocal player = TestGame.singlePlayer();
        ItemStack backpack = hold(player, tier);
        backpack.getItem().onUse(backpack, player.world, player);
        ScreenBackpack screen = assertInstanceOf(ScreenBackpack.class, Minecraft.getMinecraft().currentScreen);
        assertSame(screen.inventorySlots, player.containerMenu);
        // Only these three tiers add the attachment slot, so a large backpack's menu has 27 + 1 +
        // 36 = 64 slots.
        boolean attachment = tier == BackpackTier.LARGE || tier == BackpackTier.REINFORCED || tier == BackpackTier.NETHER;
        assertEquals(tier.getSlots() + (attachment ? 1 : 0) + 36, player.containerMenu.slots.size());

        player.closeScreen();
        // After closeScreen, using the backpack on a block must also return true and open the
        // backpack screen again.
        assertTrue(backpack.getItem().onUseOnBlock(backpack, player.world, player, new TilePos(0, 0, 0), Side.TOP, 0, 0));
        assertInstanceOf(ScreenBackpack.class, Minecraft.getMinecraft().currentScreen);
    }

    @Test
    void sneakingInTheAirOpensNothing() {
        PlayerLocal player = TestGame.singlePlayer();
        ItemStack backpack = hold(player, BackpackTier.SMALL);
        // With sneaking set, onUse leaves currentScreen null, so nothing opens.
        player.sneaking = true;
        backpack.getItem().onUse(backpack, player.world, player);
        assertNull(Minecraft.getMinecraft().currentScreen);
    }

    @Test
    void onAServerTheClientOpensTheScreenWhenTheContainerOpenPacketComes() {
        PlayerLocal player = TestGame.clientOfServer();
        ItemStack backpack = hold(player, BackpackTier.MEDIUM);
        backpack.getItem().onUse(backpack, player.world, player);
        // On the client of a server, onUse alone opens no screen.
        assertNull(Minecraft.getMinecraft().currentScreen);

        // Handling the open packet is what builds ScreenBackpack. Both the screen's menu and
        // player.containerMenu then carry the packet's container id 7.
        new PacketHandlerClient(Minecraft.getMinecraft()).handlePacket(new PacketContainerOpen(7, 20, "container.backpack", 0));
        ScreenBackpack screen = assertInstanceOf(ScreenBackpack.class, Minecraft.getMinecraft().currentScreen);
        assertEquals(7, screen.inventorySlots.containerId);
        assertEquals(7, player.containerMenu.containerId);
    }

    @Test
    void itemsPutInAreStoredInTheStackAndThereWhenReopened() {
        PlayerLocal player = TestGame.singlePlayer();
        ItemStack backpack = hold(player, BackpackTier.MEDIUM);
        player.inventory.mainInventory[9] = new ItemStack(Items.LEATHER, 5);
        player.inventory.mainInventory[10] = new ItemStack(Items.CLOTH, 3);
        backpack.getItem().onUse(backpack, player.world, player);
        ContainerBackpack menu = (ContainerBackpack) player.containerMenu;

        // Picks up the 5 leather from main inventory slot 9 and drops them into backpack slot 4,
        // leaving the cursor empty.
        menu.clicked(InventoryAction.CLICK_LEFT, main(menu, 0), 0, player);
        menu.clicked(InventoryAction.CLICK_LEFT, 4, 0, player);
        assertNull(player.inventory.getHeldItemStack());
        // Shift-moving the cloth from main slot 10 puts it in the first free content slot, 0, and
        // empties slot 10.
        menu.clicked(InventoryAction.MOVE_STACK, main(menu, 1), 0, player);
        ItemStack[] contents = ItemBackpack.getBackpackContents(backpack);
        assertEquals(Items.CLOTH.id, contents[0].itemID);
        assertEquals(5, contents[4].stackSize);
        // Metadata counts free content slots: the medium backpack's 18 minus the 2 filled leaves
        // 16.
        assertEquals(16, backpack.getMetadata());
        assertNull(player.inventory.mainInventory[10]);

        player.closeScreen();
        // Reopening reads the contents back from the stack, so the leather is still in menu slot
        // 4.
        backpack.getItem().onUse(backpack, player.world, player);
        assertEquals(Items.LEATHER.id, player.containerMenu.getSlot(4).getItemStack().itemID);
        menu = (ContainerBackpack) player.containerMenu;
        // Shift-moving the leather out sends it to the first empty main slot, 9, and frees a slot,
        // so the count rises to 17.
        menu.clicked(InventoryAction.MOVE_STACK, 4, 0, player);
        assertEquals(Items.LEATHER.id, player.inventory.mainInventory[9].itemID);
        assertEquals(17, backpack.getMetadata());
    }

    /** Move-all gathers the like stacks of the clicked section only: main inventory or hotbar. */
    @Test
    void moveAllTakesTheLikeStacksOfTheClickedSection() {
        PlayerLocal player = TestGame.singlePlayer();
        ItemStack backpack = hold(player, BackpackTier.SMALL);
        player.inventory.mainInventory[9] = new ItemStack(Items.LEATHER, 2);
        player.inventory.mainInventory[20] = new ItemStack(Items.LEATHER, 3);
        player.inventory.mainInventory[21] = new ItemStack(Items.CLOTH, 1);
        player.inventory.mainInventory[5] = new ItemStack(Items.LEATHER, 4);
        backpack.getItem().onUse(backpack, player.world, player);
        ContainerBackpack menu = (ContainerBackpack) player.containerMenu;

        // Move-all from main slot 9 gathers the 3 leather from slot 20 onto its 2, so backpack
        // slot 0 ends with 5. The cloth in slot 21 and the 4 leather in hotbar slot 5 are left
        // where they are.
        menu.clicked(InventoryAction.MOVE_ALL, main(menu, 0), 0, player);
        assertEquals(5, ItemBackpack.getBackpackContents(backpack)[0].stackSize);
        assertNull(player.inventory.mainInventory[20]);
        assertEquals(Items.CLOTH.id, player.inventory.mainInventory[21].itemID);
        assertEquals(4, player.inventory.mainInventory[5].stackSize);
    }

    @Test
    void aBackpackNeverGoesIntoABackpack() {
        PlayerLocal player = TestGame.singlePlayer();
        ItemStack backpack = hold(player, BackpackTier.LARGE);
        ItemStack other = TestGame.backpack(BackpackTier.SMALL);
        player.inventory.mainInventory[9] = other;
        backpack.getItem().onUse(backpack, player.world, player);
        ContainerBackpack menu = (ContainerBackpack) player.containerMenu;

        // Shift-moving the small backpack is refused, so main slot 9 still holds the very same
        // stack.
        menu.clicked(InventoryAction.MOVE_STACK, main(menu, 0), 0, player);
        assertSame(other, player.inventory.mainInventory[9]);
        // Picked up by hand, the small backpack is refused by content slot 0 and by attachment
        // slot 27 too. It stays on the cursor, and all 27 large slots stay free.
        menu.clicked(InventoryAction.CLICK_LEFT, main(menu, 0), 0, player);
        menu.clicked(InventoryAction.CLICK_LEFT, 0, 0, player);
        menu.clicked(InventoryAction.CLICK_LEFT, 27, 0, player);
        assertSame(other, player.inventory.getHeldItemStack());
        assertEquals(27, backpack.getMetadata());
    }

    @Test
    void theScreenClosesWhenTheBackpackLeavesTheHeldSlot() {
        PlayerLocal player = TestGame.singlePlayer();
        ItemStack backpack = hold(player, BackpackTier.SMALL);
        player.inventory.mainInventory[9] = new ItemStack(Items.LEATHER);
        backpack.getItem().onUse(backpack, player.world, player);
        // For the 9-slot small backpack, menu slot 9 is main inventory slot 9, so this moves the
        // leather in. A tick while the backpack is still held keeps the screen open.
        player.containerMenu.clicked(InventoryAction.MOVE_STACK, 9, 0, player);
        Minecraft.getMinecraft().currentScreen.tick();
        assertInstanceOf(ScreenBackpack.class, Minecraft.getMinecraft().currentScreen);

        // Emptying the held slot makes the next tick close the screen and hand the player back its
        // inventory menu. The leather stays saved in the backpack stack.
        player.inventory.mainInventory[0] = null;
        Minecraft.getMinecraft().currentScreen.tick();
        assertNull(Minecraft.getMinecraft().currentScreen);
        assertSame(player.inventoryMenu, player.containerMenu);
        assertEquals(Items.LEATHER.id, ItemBackpack.getBackpackContents(backpack)[0].itemID);
    }

    /** On a client the menu stays open for any backpack of the same tier in the slot. */
    @Test
    void theClientChecksOnlyTheItemInTheHeldSlot() {
        PlayerLocal player = TestGame.clientOfServer();
        hold(player, BackpackTier.LARGE);
        // The validity check that follows looks at what sits in slot 0, not at the stack that was
        // held when the packet came.
        new PacketHandlerClient(Minecraft.getMinecraft()).handlePacket(new PacketContainerOpen(3, 20, "container.backpack", 0));
        // A new large stack replaces the opened one and the menu stays valid; a medium one in its
        // place makes stillValid false.
        hold(player, BackpackTier.LARGE);
        assertTrue(player.containerMenu.stillValid(player));
        hold(player, BackpackTier.MEDIUM);
        assertTrue(!player.containerMenu.stillValid(player));
    }

    @Test
    void theAttachmentSlotTakesOneBedrollOnLargerTiers() {
        PlayerLocal player = TestGame.singlePlayer();
        ItemStack backpack = hold(player, BackpackTier.LARGE);
        player.inventory.mainInventory[9] = new ItemStack(BackpackItems.BEDROLL);
        player.inventory.mainInventory[10] = new ItemStack(BackpackItems.BEDROLL);
        player.inventory.mainInventory[11] = new ItemStack(Items.LEATHER);
        backpack.getItem().onUse(backpack, player.world, player);
        ContainerBackpack menu = (ContainerBackpack) player.containerMenu;

        // Leather from main slot 11 is refused by the attachment slot, 27, and is clicked back
        // into slot 11.
        menu.clicked(InventoryAction.CLICK_LEFT, main(menu, 2), 0, player);
        menu.clicked(InventoryAction.CLICK_LEFT, 27, 0, player);
        assertNull(menu.getSlot(27).getItemStack());
        menu.clicked(InventoryAction.CLICK_LEFT, main(menu, 2), 0, player);

        // The first bedroll fits the attachment slot, which counts against the free slots: 27 - 1
        // = 26.
        menu.clicked(InventoryAction.CLICK_LEFT, main(menu, 0), 0, player);
        menu.clicked(InventoryAction.CLICK_LEFT, 27, 0, player);
        assertNull(player.inventory.getHeldItemStack());
        assertEquals(BackpackItems.BEDROLL.id, ItemBackpack.getAttachment(backpack).itemID);
        assertEquals(26, backpack.getMetadata());
        // The slot is taken: a second bedroll stays on the cursor, and shift-clicked it goes among the contents.
        menu.clicked(InventoryAction.CLICK_LEFT, main(menu, 1), 0, player);
        menu.clicked(InventoryAction.CLICK_LEFT, 27, 0, player);
        assertEquals(BackpackItems.BEDROLL.id, player.inventory.getHeldItemStack().itemID);
        // Dropping the held bedroll back into slot 10 empties the cursor before the shift move.
        menu.clicked(InventoryAction.CLICK_LEFT, main(menu, 1), 0, player);
        menu.clicked(InventoryAction.MOVE_STACK, main(menu, 1), 0, player);
        assertEquals(BackpackItems.BEDROLL.id, ItemBackpack.getBackpackContents(backpack)[0].itemID);
        // With the attachment and one content slot taken, 27 - 2 = 25 stay free.
        assertEquals(25, backpack.getMetadata());

        // Shift-moving out of the attachment slot clears the stack's attachment. The bedroll goes
        // to main slot 9, empty since the first bedroll left it.
        menu.clicked(InventoryAction.MOVE_STACK, 27, 0, player);
        assertNull(ItemBackpack.getAttachment(backpack));
        assertEquals(BackpackItems.BEDROLL.id, player.inventory.mainInventory[9].itemID);

        // A medium backpack has no attachment slot, so its menu's slot 18 is already main slot 9.
        // The shift-moved bedroll lands in content slot 0 like any other item.
        hold(player, BackpackTier.MEDIUM).getItem().onUse(player.inventory.mainInventory[0], player.world, player);
        player.containerMenu.clicked(InventoryAction.MOVE_STACK, 18, 0, player);
        assertEquals(BackpackItems.BEDROLL.id, player.containerMenu.getSlot(0).getItemStack().itemID);
    }
}
