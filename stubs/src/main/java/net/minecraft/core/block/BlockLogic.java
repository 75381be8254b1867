// Stand-in for the game's block behaviour, with the hooks the game calls.
package net.minecraft.core.block;

import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.material.Material;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

public class BlockLogic {

    protected final Block<?> block;

    /** Materials, shapes and light are not simulated. */
    public BlockLogic(Block<?> block, Material material) {
        this.block = block;
    }

    public void setBlockBounds(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    }

    public boolean isCubeShaped() {
        return true;
    }

    public boolean isSolidRender() {
        return true;
    }

    public boolean blocksLight() {
        return true;
    }

    public void onBlockPlacedByMob(World world, int x, int y, int z, Side side, Mob mob, double xOffset, double yOffset) {
    }

    public void onBlockPlacedOnSide(World world, int x, int y, int z, Side side, double xOffset, double yOffset) {
    }

    /** Right-click on the block; true when the click was used. */
    public boolean onInteracted(World world, TilePosc pos, Player player, Side side, double hitX, double hitY) {
        return false;
    }

    /** Called after the block at x, y, z was replaced; meta is what it had. */
    public void onBlockRemoved(World world, int x, int y, int z, int meta) {
    }

    public ItemStack[] getBreakResult(World world, EnumDropCause cause, int x, int y, int z, int meta, TileEntity tileEntity) {
        return getBreakResult(world, cause, meta, tileEntity);
    }

    public ItemStack[] getBreakResult(World world, EnumDropCause cause, int meta, TileEntity tileEntity) {
        return new ItemStack[]{new ItemStack(block.asItem())};
    }
}
