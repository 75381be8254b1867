/*
 * Exercises the placed backpack in single player: placing it by using the item while sneaking,
 * opening its screen, moving stacks through the menu, picking it up, breaking it and saving it
 * through the tile entity mapping. The place helper puts seven leather in slot 1 and, when asked,
 * a bedroll attachment, so later checks can prove the contents survive each step. One test drives
 * the client's packet handler instead, opening the screen from a container-open packet of the kind
 * a server sends.
 */
package com.bellevio.betterwithbags.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bellevio.betterwithbags.TestGame;
import com.bellevio.betterwithbags.gui.ContainerBackpackBlock;
import com.bellevio.betterwithbags.gui.ScreenBackpackBlock;
import com.bellevio.betterwithbags.item.BackpackItems;
import com.bellevio.betterwithbags.item.BackpackTier;
import com.bellevio.betterwithbags.item.ItemBackpack;

import com.mojang.nbt.tags.CompoundTag;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.PlayerLocal;
import net.minecraft.client.net.handler.PacketHandlerClient;
import net.minecraft.core.InventoryAction;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntityDispatcher;
import net.minecraft.core.entity.EntityItem;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.net.packet.PacketContainerOpen;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

/** The placed backpack in single player, and opening it on the client of a server. */
class PlacedBackpackTest {

    private static final TilePos GROUND = new TilePos(0, 0, 0);

    /** Sneak-places a backpack holding leather in slot 1 (and a bedroll when given) on the ground's top. */
    static TileEntityBackpack place(PlayerLocal player, BackpackTier tier, boolean bedroll) {
        // Stone under the target cell gives the item a top face to be used on.
        player.world.setBlockWithNotify(0, 0, 0, Blocks.STONE.id());
        ItemStack backpack = TestGame.backpack(tier);
        ItemBackpack.setBackpackSlot(backpack, 1, new ItemStack(Items.LEATHER, 7));
        if (bedroll) {
            ItemBackpack.setAttachment(backpack, new ItemStack(BackpackItems.BEDROLL));
        }
        // Placement happens with the player sneaking; the flag is reset right after so later
        // interactions in the same test start from a standing player.
        player.sneaking = true;
        assertTrue(backpack.getItem().onUseOnBlock(backpack, player.world, player, GROUND, Side.TOP, 0.5, 0.5));
        player.sneaking = false;
        assertEquals(0, backpack.stackSize);
        // The tile entity sits in the cell above the ground block, at (0, 1, 0).
        return (TileEntityBackpack) player.world.getTileEntity(0, 1, 0);
    }

    @ParameterizedTest
    @EnumSource(BackpackTier.class)
    void sneakRightClickPlacesTheTiersBlockFacingAwayWithItsContents(BackpackTier tier) {
        PlayerLocal player = TestGame.singlePlayer();
        player.yRot = 90.0F;
        TileEntityBackpack placed = place(player, tier, true);
        assertSame(BackpackBlocks.getBlockForTier(tier), player.world.getBlock(0, 1, 0));
        // The block's metadata holds the opposite of the player's horizontal placement direction,
        // so the backpack faces away from the player.
        assertEquals(player.getHorizontalPlacementDirection(Side.TOP).opposite().id, player.world.getBlockMetadata(0, 1, 0));
        assertEquals(tier, placed.getTier());
        assertEquals(tier.getSlots(), placed.getContainerSize());
        assertEquals(7, placed.getItem(1).stackSize);
        assertEquals(BackpackItems.BEDROLL.id, placed.getAttachment().itemID);
    }

    @Test
    void anOccupiedCellRefusesAndKeepsTheItem() {
        PlayerLocal player = TestGame.singlePlayer();
        player.world.setBlockWithNotify(0, 1, 0, Blocks.STONE.id());
        ItemStack backpack = TestGame.backpack(BackpackTier.SMALL);
        player.sneaking = true;
        // With the target cell already filled, the use is refused, the stack is kept and the stone
        // stays.
        assertFalse(backpack.getItem().onUseOnBlock(backpack, player.world, player, GROUND, Side.TOP, 0.5, 0.5));
        assertEquals(1, backpack.stackSize);
        assertSame(Blocks.STONE, player.world.getBlock(0, 1, 0));
    }

    @Test
    void rightClickOpensTheBlockScreenOverTheTileEntity() {
        PlayerLocal player = TestGame.singlePlayer();
        TileEntityBackpack placed = place(player, BackpackTier.REINFORCED, false);
        // mainInventory[9] and [10] appear in the menu as slots 37 and 38, right after the 36
        // content slots and the attachment slot at 36.
        player.inventory.mainInventory[9] = new ItemStack(BackpackItems.BEDROLL);
        player.inventory.mainInventory[10] = new ItemStack(Items.CLOTH);
        assertTrue(BackpackBlocks.BACKPACK_BLOCK_REINFORCED.getLogic().onInteracted(player.world, new TilePos(0, 1, 0), player, Side.TOP, 0.5, 0.5));

        assertInstanceOf(ScreenBackpackBlock.class, Minecraft.getMinecraft().currentScreen);
        ContainerBackpackBlock menu = (ContainerBackpackBlock) player.containerMenu;
        // The reinforced tier has 36 content slots, then one attachment slot, then the player's 36
        // inventory slots.
        assertEquals(36 + 1 + 36, menu.slots.size());
        assertEquals(7, menu.getSlot(1).getItemStack().stackSize);
        // Picks the bedroll up from slot 37 and drops it on the attachment slot 36, leaving
        // nothing held.
        menu.clicked(InventoryAction.CLICK_LEFT, 37, 0, player);
        menu.clicked(InventoryAction.CLICK_LEFT, 36, 0, player);
        assertNull(player.inventory.getHeldItemStack());
        // Moving the cloth stack from slot 38 lands it in content slot 0 of the tile entity.
        menu.clicked(InventoryAction.MOVE_STACK, 38, 0, player);
        assertEquals(BackpackItems.BEDROLL.id, placed.getAttachment().itemID);
        assertEquals(Items.CLOTH.id, placed.getItem(0).itemID);
        // The attachment slot refuses ordinary items such as cloth.
        assertFalse(menu.getSlot(36).mayPlace(new ItemStack(Items.CLOTH)));

        // About 64 blocks away along z the menu is no longer valid; back at the block it is valid
        // again.
        player.setPos(0.5, 1.5, 64.6);
        assertFalse(menu.stillValid(player));
        player.setPos(0.5, 1.5, 0.5);
        assertTrue(menu.stillValid(player));
        // Removing the block also invalidates the menu, and the next tick closes the screen.
        player.world.setBlockWithNotify(0, 1, 0, 0);
        assertFalse(menu.stillValid(player));
        player.tick();
        assertNull(Minecraft.getMinecraft().currentScreen);
    }

    @Test
    void onAServerTheClientOpensTheScreenForTheTierInThePacket() {
        PlayerLocal player = TestGame.clientOfServer();
        // Packet arguments: window id 5, inventory type 21, the title, and 2 as the tier ordinal,
        // which selects LARGE.
        new PacketHandlerClient(Minecraft.getMinecraft()).handlePacket(new PacketContainerOpen(5, 21, "container.backpack.large", 2));
        ContainerBackpackBlock menu = assertInstanceOf(ContainerBackpackBlock.class,
                ((ScreenBackpackBlock) Minecraft.getMinecraft().currentScreen).inventorySlots);
        assertEquals(BackpackTier.LARGE, menu.getTier());
        assertEquals(5, player.containerMenu.containerId);
        // The large tier has 27 content slots, plus the attachment slot and the 36 inventory
        // slots.
        assertEquals(27 + 1 + 36, menu.slots.size());
    }

    @Test
    void sneakRightClickPicksTheBackpackUpWithItsContents() {
        PlayerLocal player = TestGame.singlePlayer();
        place(player, BackpackTier.LARGE, true);
        player.sneaking = true;
        // Interacting while sneaking removes the block and its tile entity and puts the backpack,
        // contents and attachment included, in the first inventory slot.
        assertTrue(BackpackBlocks.BACKPACK_BLOCK_LARGE.getLogic().onInteracted(player.world, new TilePos(0, 1, 0), player, Side.TOP, 0.5, 0.5));
        assertTrue(player.world.isAirBlock(0, 1, 0));
        assertNull(player.world.getTileEntity(0, 1, 0));
        ItemStack picked = player.inventory.mainInventory[0];
        assertEquals(BackpackItems.BACKPACK_LARGE.id, picked.itemID);
        assertEquals(7, ItemBackpack.getBackpackContents(picked)[1].stackSize);
        assertTrue(ItemBackpack.hasAttachment(picked));
        assertEquals("random.pop", player.world.sounds.get(0));

        // With the inventory full it drops at the player.
        place(player, BackpackTier.SMALL, false);
        // Every inventory slot holds a full stack of diamonds, so the picked-up backpack cannot
        // fit.
        Arrays.fill(player.inventory.mainInventory, new ItemStack(Items.DIAMOND, 64));
        player.sneaking = true;
        BackpackBlocks.BACKPACK_BLOCK_SMALL.getLogic().onInteracted(player.world, new TilePos(0, 1, 0), player, Side.TOP, 0.5, 0.5);
        // With nowhere to put it, the backpack drops as an item entity at the player's x position.
        EntityItem dropped = (EntityItem) player.world.entities.get(0);
        assertEquals(BackpackItems.BACKPACK_SMALL.id, dropped.item.itemID);
        assertEquals(player.x, dropped.x);
    }

    @Test
    void breakingTheBlockDropsTheSameItem() {
        PlayerLocal player = TestGame.singlePlayer();
        place(player, BackpackTier.NETHER, true);
        // Breaking drops a backpack of the same tier that keeps the leather and the attachment.
        player.world.breakBlock(0, 1, 0);
        assertTrue(player.world.isAirBlock(0, 1, 0));
        ItemStack dropped = ((EntityItem) player.world.entities.get(0)).item;
        assertEquals(BackpackItems.BACKPACK_NETHER.id, dropped.itemID);
        assertEquals(7, ItemBackpack.getBackpackContents(dropped)[1].stackSize);
        assertTrue(ItemBackpack.hasAttachment(dropped));
        assertEquals(25, dropped.getMetadata());
    }

    @Test
    void savedAndLoadedThroughTheTileEntityMapping() {
        PlayerLocal player = TestGame.singlePlayer();
        TileEntityBackpack placed = place(player, BackpackTier.MEDIUM, true);
        CompoundTag saved = new CompoundTag();
        placed.writeToNBT(saved);
        // The tile entity saves under the mapping id betterwithbags:backpack, which
        // createAndLoadEntity uses to build the right class.
        assertEquals("betterwithbags:backpack", saved.getString("id"));

        TileEntityBackpack loaded = (TileEntityBackpack) TileEntityDispatcher.createAndLoadEntity(saved);
        assertEquals(BackpackTier.MEDIUM, loaded.getTier());
        assertEquals(18, loaded.getContainerSize());
        assertEquals(7, loaded.getItem(1).stackSize);
        assertEquals(BackpackItems.BEDROLL.id, loaded.getAttachment().itemID);

        // An unknown tier name falls back to SMALL while the contents still load, and a missing
        // Attachment tag leaves the attachment null.
        saved.putString("BackpackTier", "HUGE");
        saved.getValue().remove("Attachment");
        loaded.readAdditionalData(saved);
        assertEquals(BackpackTier.SMALL, loaded.getTier());
        assertEquals(7, loaded.getItem(1).stackSize);
        assertNull(loaded.getAttachment());
    }

    @Test
    void withNoTileEntityTheBlockDropsAnEmptyBackpackOfItsTier() {
        TestGame.start();
        // With a null tile entity the break result is still one empty backpack of the block's
        // tier.
        ItemStack[] drops = BackpackBlocks.BACKPACK_BLOCK_REINFORCED.getLogic().getBreakResult(new World(false), null, 0, 0, 0, 0, null);
        assertEquals(BackpackItems.BACKPACK_REINFORCED.id, drops[0].itemID);
        assertEquals(36, drops[0].getMetadata());
    }
}
