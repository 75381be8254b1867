// Stand-in for the game's tile entity: a block's data, saved through its dispatcher mapping.
package net.minecraft.core.block.entity;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.net.packet.Packet;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

public abstract class TileEntity {

    public World worldObj;
    public TilePos tilePos;

    public int getBlockMeta() {
        return worldObj.getBlockMetadata(tilePos.x, tilePos.y, tilePos.z);
    }

    /** Marks the block's chunk for saving; there is nothing to mark here. */
    public void setChanged() {
    }

    public abstract void readAdditionalData(CompoundTag tag);

    public abstract void writeAdditionalData(CompoundTag tag);

    /** Called when the block is removed from the world. */
    public void dropContents(World world, int x, int y, int z) {
    }

    public Packet getDescriptionPacket() {
        return null;
    }

    public void writeToNBT(CompoundTag tag) {
        tag.putString("id", TileEntityDispatcher.getId(getClass()));
        tag.putInt("x", tilePos.x);
        tag.putInt("y", tilePos.y);
        tag.putInt("z", tilePos.z);
        writeAdditionalData(tag);
    }

    public void readFromNBT(CompoundTag tag) {
        tilePos = new TilePos(tag.getInt("x"), tag.getInt("y"), tag.getInt("z"));
        readAdditionalData(tag);
    }
}
