package com.bellevio.betterwithbags.block;

import com.bellevio.betterwithbags.item.BackpackItems;
import com.bellevio.betterwithbags.util.BedrollSleepTracker;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogicBed;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.enums.EnumSleepStatus;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

/**
 * Bedroll block behavior. Extends BlockLogicBed so the game treats it as a bed.
 */
public class BlockLogicBedroll extends BlockLogicBed {

    public BlockLogicBedroll(Block<?> block) {
        super(block);
        // Full footprint, 3/16 tall.
        setBlockBounds(0.0, 0.0, 0.0, 1.0, 0.1875, 1.0);
    }

    @Override
    public boolean onInteracted(World world, TilePosc pos, Player player, Side side, double hitX, double hitY) {
        // Sleeping is attempted only on the server; the client just consumes the click.
        if (world.isClientSide) {
            return true;
        }
        // The mark is set before sleepInBedAt so it holds during the attempt. A null or OK result
        // leaves it set until the player wakes; any other status clears it.
        BedrollSleepTracker.markSleepingInBedroll(player);
        EnumSleepStatus result = player.sleepInBedAt(pos.x(), pos.y(), pos.z());
        if (result != null && result != EnumSleepStatus.OK) {
            BedrollSleepTracker.clearSleepingInBedroll(player);
        }
        return true;
    }

    @Override
    public ItemStack[] getBreakResult(World world, EnumDropCause dropCause, int meta, TileEntity tileEntity) {
        // Always one bedroll, whatever the drop cause or metadata.
        return new ItemStack[] { new ItemStack(BackpackItems.BEDROLL) };
    }
}
