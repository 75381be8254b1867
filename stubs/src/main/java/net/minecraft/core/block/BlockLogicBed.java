// Stand-in for the game's bed: two blocks, foot and head, and the player sleeps in it.
package net.minecraft.core.block;

import net.minecraft.core.block.material.Materials;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

public class BlockLogicBed extends BlockLogic {

    /** Bits 0-1 of the metadata: 0 south, 1 west, 2 north, 3 east (from foot to head). */
    public static final MetaField DIRECTION = new MetaField(0, 3);
    /** Bit 3 of the metadata: set on the head block. */
    public static final MetaField IS_HEAD = new MetaField(3, 1);
    /** x and z steps from the foot to the head, by direction. */
    public static final int[][] HEAD_OFFSETS = {{0, 1}, {-1, 0}, {0, -1}, {1, 0}};

    public BlockLogicBed(Block<?> block) {
        super(block, Materials.CLOTH);
    }

    @Override
    public boolean onInteracted(World world, TilePosc pos, Player player, Side side, double hitX, double hitY) {
        if (!world.isClientSide) {
            player.sleepInBedAt(pos.x(), pos.y(), pos.z());
        }
        return true;
    }

    /** The other half goes with this one. */
    @Override
    public void onBlockRemoved(World world, int x, int y, int z, int meta) {
        int[] offset = HEAD_OFFSETS[DIRECTION.get(meta)];
        int step = IS_HEAD.bool(meta) ? -1 : 1;
        int otherX = x + offset[0] * step;
        int otherZ = z + offset[1] * step;
        if (world.getBlock(otherX, y, otherZ) == block) {
            world.setBlockWithNotify(otherX, y, otherZ, 0);
        }
    }

    /** A group of bits in block metadata. */
    public static final class MetaField {

        private final int shift;
        private final int mask;

        MetaField(int shift, int mask) {
            this.shift = shift;
            this.mask = mask;
        }

        public int get(int meta) {
            return meta >> shift & mask;
        }

        public boolean bool(int meta) {
            return get(meta) != 0;
        }

        public int set(int meta, int value) {
            return meta & ~(mask << shift) | (value & mask) << shift;
        }
    }
}
