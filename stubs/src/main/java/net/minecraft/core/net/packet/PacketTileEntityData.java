// Stand-in for the game: a tile entity's saved data, sent to clients.
package net.minecraft.core.net.packet;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.block.entity.TileEntity;

public class PacketTileEntityData extends Packet {

    public final CompoundTag tag = new CompoundTag();

    public PacketTileEntityData(TileEntity tileEntity) {
        tileEntity.writeToNBT(tag);
    }
}
