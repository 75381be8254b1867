package com.bellevio.betterwithbags.item;

import com.bellevio.betterwithbags.block.BackpackBlocks;

import net.minecraft.core.block.BlockLogicBed;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

/**
 * The bedroll item. Used on the top of a block it places the two-block bedroll: the foot in the
 * cell above, the head one further in the player's facing.
 */
public class ItemBedroll extends Item {

    public ItemBedroll(String name, String texturePath, int id) {
        super(name, texturePath, id);
    }

    public boolean onUseOnBlock(ItemStack itemstack, World world, Player player,
                                TilePosc pos, Side side, double xOffset, double yOffset) {
        if (side != Side.TOP) {
            return false;
        }
        int x = pos.x() + side.offsetX();
        int y = pos.y() + side.offsetY();
        int z = pos.z() + side.offsetZ();
        // The bed direction from the player's yaw: 0 south, 1 west, 2 north, 3 east.
        int direction = (int) Math.floor(player.yRot * 4.0F / 360.0F + 0.5D) & 3;
        int headX = x + BlockLogicBed.HEAD_OFFSETS[direction][0];
        int headZ = z + BlockLogicBed.HEAD_OFFSETS[direction][1];

        // Both cells must be free.
        if (!world.isAirBlock(x, y, z) || !world.isAirBlock(headX, y, headZ)) {
            return false;
        }

        // As with backpacks, only the server places the blocks and uses up the item.
        if (!world.isClientSide) {
            int blockId = BackpackBlocks.BEDROLL_BLOCK.id();
            int footMeta = BlockLogicBed.DIRECTION.set(0, direction);
            world.setBlockAndMetadataWithNotify(x, y, z, blockId, footMeta);
            world.setBlockAndMetadataWithNotify(headX, y, headZ, blockId, BlockLogicBed.IS_HEAD.set(footMeta, 1));
            itemstack.stackSize--;
        }
        return true;
    }
}
