/*
 * Block logic for a placed backpack, one instance per tier. It gives the block a box smaller than
 * a full cube that does not block light, and stores a horizontal facing in metadata when placed.
 * Interacting while sneaking removes the block on the server and turns its tile entity into a
 * backpack item that carries the slots and attachment; otherwise it opens the block screen.
 * Breaking gives the same item, or an empty default stack of this tier when no backpack tile
 * entity is present.
 */
package com.bellevio.betterwithbags.block;

import com.bellevio.betterwithbags.gui.BagScreens;
import com.bellevio.betterwithbags.item.BackpackItems;
import com.bellevio.betterwithbags.item.BackpackTier;
import com.bellevio.betterwithbags.item.ItemBackpack;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

/**
 * Block behavior for Backpack blocks.
 * Handles placement, removal, and interaction.
 */
public class BlockLogicBackpack extends BlockLogic {

    /**
     * Set from BackpackBlocks and used only for the fallback drop; createItemFromTileEntity uses
     * the tile entity's own tier.
     */
    private final BackpackTier tier;

    public BlockLogicBackpack(Block<?> block, BackpackTier tier) {
        super(block, Materials.CLOTH);
        this.tier = tier;
        // Bounds run from 3/16 to 13/16 on each horizontal axis (10/16 wide) and 10/16 tall.
        setBlockBounds(0.1875, 0.0, 0.1875, 0.8125, 0.625, 0.8125);
    }

    public BackpackTier getTier() {
        return tier;
    }

    /**
     * Together with the two overrides below, marks the block as not a full opaque cube, so
     * neighbouring faces still render and light passes through.
     */
    @Override
    public boolean isCubeShaped() {
        return false;
    }

    @Override
    public boolean isSolidRender() {
        return false;
    }

    @Override
    public boolean blocksLight() {
        return false;
    }

    @Override
    public void onBlockPlacedByMob(World world, int x, int y, int z, Side side, Mob mob, double xOffset, double yOffset) {
        // Metadata stores the id of the direction opposite the placer's horizontal placement
        // direction.
        Direction dir = mob.getHorizontalPlacementDirection(side).opposite();
        world.setBlockMetadataWithNotify(x, y, z, dir.id);
    }

    @Override
    public void onBlockPlacedOnSide(World world, int x, int y, int z, Side side, double xOffset, double yOffset) {
        // Top and bottom faces fall back to south, so metadata always holds a horizontal direction
        // id.
        if (!side.isHorizontal()) {
            side = Side.SOUTH;
        }
        Direction dir = side.direction();
        world.setBlockMetadataWithNotify(x, y, z, dir.id);
    }

    @Override
    public boolean onInteracted(World world, TilePosc pos, Player player, Side side, double hitX, double hitY) {
        TileEntity te = world.getTileEntity(pos);

        // Without a backpack tile entity the interaction is reported as not handled.
        if (!(te instanceof TileEntityBackpack)) {
            return false;
        }

        TileEntityBackpack backpackTE = (TileEntityBackpack)te;

        // Sneaking picks the backpack up, otherwise its screen opens
        if (player.isSneaking()) {
            // Only the server changes the world; the client still returns true so the click counts
            // as handled on both sides.
            if (!world.isClientSide) {
                pickUpBackpack(world, pos.x(), pos.y(), pos.z(), player, backpackTE);
            }
            return true;
        }

        // The cast requires the player object to implement BagScreens; otherwise it throws
        // ClassCastException.
        if (!world.isClientSide) {
            ((BagScreens) player).betterWithBags$displayBackpackBlockScreen(backpackTE);
        }
        return true;
    }

    private void pickUpBackpack(World world, int x, int y, int z, Player player, TileEntityBackpack backpackTE) {
        // The item is built before the block is replaced with id 0, while the tile entity's slots
        // can still be read.
        ItemStack backpackItem = createItemFromTileEntity(backpackTE);
        world.setBlockWithNotify(x, y, z, 0);
        player.inventory.insertItem(backpackItem, false);

        // A positive stackSize after insertItem means the backpack did not fit in the inventory,
        // so it is dropped instead.
        if (backpackItem.stackSize > 0) {
            player.dropPlayerItem(backpackItem);
        }

        // Volume 0.2; pitch is ((r1 - r2) * 0.7 + 1) * 2 with r1 - r2 in (-1, 1), giving roughly
        // 0.6 to 3.4, e.g. 2.0 when the two random floats are equal.
        world.playSoundAtEntity(null, player, "random.pop", 0.2f,
            ((world.rand.nextFloat() - world.rand.nextFloat()) * 0.7f + 1.0f) * 2.0f);
    }

    private ItemStack createItemFromTileEntity(TileEntityBackpack backpackTE) {
        BackpackTier tier = backpackTE.getTier();
        // The item comes from the tile entity's tier, not from this block's tier field.
        ItemStack stack = new ItemStack(BackpackItems.getItemForTier(tier));

        // Slots are copied in index order, so slot i of the placed block becomes entry i of the
        // item's contents.
        ItemStack[] contents = new ItemStack[backpackTE.getContainerSize()];
        for (int i = 0; i < contents.length; i++) {
            contents[i] = backpackTE.getItem(i);
        }
        ItemBackpack.setBackpackContents(stack, contents);
        // The attachment is written only when the tile entity has one.
        if (backpackTE.hasAttachment()) {
            ItemBackpack.setAttachment(stack, backpackTE.getAttachment());
        }

        return stack;
    }

    @Override
    public ItemStack[] getBreakResult(World world, EnumDropCause cause, int x, int y, int z, int meta, TileEntity tileEntity) {
        if (tileEntity instanceof TileEntityBackpack) {
            return new ItemStack[]{createItemFromTileEntity((TileEntityBackpack)tileEntity)};
        }
        // Fallback when no backpack tile entity is passed in: an empty default stack of this
        // block's tier.
        return new ItemStack[]{BackpackItems.getItemForTier(tier).getDefaultStack()};
    }
}
