package com.bellevio.betterwithbags.block;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.block.BlockLogicBed;
import net.minecraft.core.block.entity.TileEntity;

/**
 * Tile entity for the placed bedroll block. Head/foot and facing are read from the block metadata.
 */
public class TileEntityBedroll extends TileEntity {

    /**
     * Nothing is stored in NBT; head, foot and facing all come from block metadata.
     */
    @Override
    public void readAdditionalData(CompoundTag nbt) {}

    @Override
    public void writeAdditionalData(CompoundTag nbt) {}

    public boolean isFoot() {
        // Any bedroll block without the head flag counts as the foot.
        return !BlockLogicBed.IS_HEAD.bool(this.getBlockMeta());
    }

    public int getDirection() {
        return BlockLogicBed.DIRECTION.get(this.getBlockMeta());
    }
}
