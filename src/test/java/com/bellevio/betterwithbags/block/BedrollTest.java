/*
 * Places bedrolls by using the item on a stone block at the origin, then checks the two halves,
 * refusals, sleeping and breaking. The placedBy helper builds a fresh single-player world on each
 * call, so every placement starts from empty surroundings with one item to use up. Sleeping is
 * compared against a vanilla bed in the same world, showing that the bed sets the spawn point and
 * sends the status message while the bedroll does neither. The last test uses a client-side world,
 * where interacting reports success without putting the player to sleep.
 */
package com.bellevio.betterwithbags.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bellevio.betterwithbags.TestGame;
import com.bellevio.betterwithbags.item.BackpackItems;
import com.bellevio.betterwithbags.mixin.accessor.PlayerAccessor;
import com.bellevio.betterwithbags.util.BedrollSleepTracker;

import net.minecraft.client.entity.player.PlayerLocal;
import net.minecraft.core.block.BlockLogicBed;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.entity.EntityItem;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.pos.TilePos;

import org.junit.jupiter.api.Test;

/** The bedroll is placed, slept in without moving the spawn point, and broken. */
class BedrollTest {

    private static final TilePos GROUND = new TilePos(0, 0, 0);

    /** A bedroll placed on the ground's top by a player facing the given yaw. */
    private static PlayerLocal placedBy(float yaw) {
        PlayerLocal player = TestGame.singlePlayer();
        player.world.setBlockWithNotify(0, 0, 0, Blocks.STONE.id());
        player.yRot = yaw;
        ItemStack bedroll = new ItemStack(BackpackItems.BEDROLL);
        // The placement reports success and, since the world is not client-side, consumes the
        // single bedroll.
        assertTrue(bedroll.getItem().onUseOnBlock(bedroll, player.world, player, GROUND, Side.TOP, 0.5, 0.5));
        assertEquals(0, bedroll.stackSize);
        return player;
    }

    @Test
    void theItemPlacesFootAndHeadInThePlayersFacing() {
        // Yaw 0 gives direction floor(0 * 4 / 360 + 0.5) & 3 = 0, which puts the head one cell
        // along +z at (0, 1, 1).
        PlayerLocal player = placedBy(0.0F);
        TileEntityBedroll foot = (TileEntityBedroll) player.world.getTileEntity(0, 1, 0);
        TileEntityBedroll head = (TileEntityBedroll) player.world.getTileEntity(0, 1, 1);
        assertTrue(foot.isFoot());
        assertFalse(head.isFoot());
        assertEquals(0, head.getDirection());

        // Yaw 90 gives floor(90 * 4 / 360 + 0.5) & 3 = 1, so the head moves to (-1, 1, 0) and the
        // foot reports direction 1.
        player = placedBy(90.0F);
        assertSame(BackpackBlocks.BEDROLL_BLOCK, player.world.getBlock(-1, 1, 0));
        assertEquals(1, ((TileEntityBedroll) player.world.getTileEntity(0, 1, 0)).getDirection());
        assertTrue(BlockLogicBed.IS_HEAD.bool(player.world.getBlockMetadata(-1, 1, 0)));
    }

    @Test
    void aBlockedCellOrTheSideOfABlockRefuses() {
        PlayerLocal player = TestGame.singlePlayer();
        // Stone at (0, 1, 1), the head's cell for yaw 0, blocks the placement even though the
        // foot's cell is free. A side other than the top is refused before any cell is checked.
        player.world.setBlockWithNotify(0, 1, 1, Blocks.STONE.id());
        ItemStack bedroll = new ItemStack(BackpackItems.BEDROLL);
        assertFalse(bedroll.getItem().onUseOnBlock(bedroll, player.world, player, GROUND, Side.TOP, 0.5, 0.5));
        assertFalse(bedroll.getItem().onUseOnBlock(bedroll, player.world, player, GROUND, Side.WEST, 0.5, 0.5));
        // Neither refusal consumes the item or places the foot.
        assertEquals(1, bedroll.stackSize);
        assertTrue(player.world.isAirBlock(0, 1, 0));
    }

    @Test
    void sleepingInABedrollKeepsTheSpawnPointAndSendsNoSpawnMessage() {
        PlayerLocal player = placedBy(0.0F);
        ((PlayerAccessor) player).setPlayerSpawnCoordinate(new TilePos(5, 5, 5));
        // Interacts with the head half, which placedBy(0) put at (0, 1, 1).
        assertTrue(BackpackBlocks.BEDROLL_BLOCK.getLogic().onInteracted(player.world, new TilePos(0, 1, 1), player, Side.TOP, 0.5, 0.5));
        assertTrue(player.sleeping);
        // The sleeper lies at 1.5625, lower than the 1.6875 the vanilla bed gives below.
        assertEquals(1.5625, player.y, 1e-9);
        assertTrue(player.statusMessages.isEmpty());
        assertEquals(new TilePos(5, 5, 5), ((PlayerAccessor) player).getPlayerSpawnCoordinate());
        assertTrue(BedrollSleepTracker.isSleepingInBedroll(player));

        // Waking must clear the bedroll mark before the vanilla bed is tried.
        player.wakeUpPlayer(false, true);
        assertFalse(BedrollSleepTracker.isSleepingInBedroll(player));
        // The vanilla bed sets the spawn to its own cell and sends bed.spawnSet, the two things
        // the bedroll left out.
        player.world.setBlockAndMetadataWithNotify(4, 1, 4, Blocks.BED.id(), 0);
        Blocks.BED.getLogic().onInteracted(player.world, new TilePos(4, 1, 4), player, Side.TOP, 0.5, 0.5);
        assertEquals(1.6875, player.y, 1e-9);
        assertEquals("bed.spawnSet", player.statusMessages.get(0));
        assertEquals(new TilePos(4, 1, 4), ((PlayerAccessor) player).getPlayerSpawnCoordinate());
    }

    @Test
    void breakingEitherHalfDropsOneBedroll() {
        // Each half gets its own fresh world from placedBy, so the entity list counts only this
        // break's drop.
        for (TilePos half : new TilePos[]{new TilePos(0, 1, 0), new TilePos(0, 1, 1)}) {
            PlayerLocal player = placedBy(0.0F);
            player.world.breakBlock(half.x, half.y, half.z);
            // Breaking either half removes both halves, yet only one bedroll item is dropped.
            assertTrue(player.world.isAirBlock(0, 1, 0) && player.world.isAirBlock(0, 1, 1));
            assertEquals(1, player.world.entities.size());
            assertEquals(BackpackItems.BEDROLL.id, ((EntityItem) player.world.entities.get(0)).item.itemID);
        }
    }

    @Test
    void theClientOfAServerDoesNotSleep() {
        PlayerLocal player = TestGame.clientOfServer();
        // The bedroll block is set directly with metadata 0, because the item places no blocks in
        // a client-side world.
        player.world.setBlockAndMetadataWithNotify(0, 1, 0, BackpackBlocks.BEDROLL_BLOCK.id(), 0);
        assertTrue(BackpackBlocks.BEDROLL_BLOCK.getLogic().onInteracted(player.world, new TilePos(0, 1, 0), player, Side.TOP, 0.5, 0.5));
        // The interaction still returns true, but the player does not sleep.
        assertFalse(player.sleeping);
    }
}
