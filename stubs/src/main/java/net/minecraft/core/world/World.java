// Stand-in for the game's world: blocks, metadata, tile entities, entities and sounds by position.
package net.minecraft.core.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.EntityItem;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

public class World {

    public final boolean isClientSide;
    public final Random rand = new Random();
    public final List<Entity> entities = new ArrayList<>();
    /** Names of the sounds played, in order. */
    public final List<String> sounds = new ArrayList<>();
    private final Map<TilePos, int[]> blocks = new HashMap<>();
    private final Map<TilePos, TileEntity> tileEntities = new HashMap<>();

    public World(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public int getBlockId(int x, int y, int z) {
        int[] block = blocks.get(new TilePos(x, y, z));
        return block == null ? 0 : block[0];
    }

    public int getBlockMetadata(int x, int y, int z) {
        int[] block = blocks.get(new TilePos(x, y, z));
        return block == null ? 0 : block[1];
    }

    public Block<?> getBlock(int x, int y, int z) {
        return Blocks.blocksList[getBlockId(x, y, z)];
    }

    public Block<?> getBlockType(TilePosc pos) {
        return getBlock(pos.x(), pos.y(), pos.z());
    }

    public boolean isAirBlock(int x, int y, int z) {
        return getBlockId(x, y, z) == 0;
    }

    /**
     * Every position counts as loaded here, unlike the game, which checks whether the chunk
     * holding it is loaded.
     */
    public boolean isBlockLoaded(int x, int y, int z) {
        return true;
    }

    public void setBlockWithNotify(int x, int y, int z, int id) {
        setBlockAndMetadataWithNotify(x, y, z, id, 0);
    }

    /**
     * Only the stored metadata changes here; the game also notifies neighbouring blocks of the
     * change.
     */
    public void setBlockMetadataWithNotify(int x, int y, int z, int meta) {
        int[] block = blocks.get(new TilePos(x, y, z));
        if (block != null) {
            block[1] = meta;
        }
    }

    /** The old block's tile entity goes and the new block's is made. */
    public void setBlockAndMetadataWithNotify(int x, int y, int z, int id, int meta) {
        TilePos pos = new TilePos(x, y, z);
        Block<?> old = getBlock(x, y, z);
        int oldMeta = getBlockMetadata(x, y, z);
        if (id == 0) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, new int[]{id, meta});
        }
        TileEntity oldTileEntity = tileEntities.remove(pos);
        if (oldTileEntity != null) {
            oldTileEntity.dropContents(this, x, y, z);
        }
        if (old != null) {
            old.getLogic().onBlockRemoved(this, x, y, z, oldMeta);
        }
        Block<?> block = Blocks.blocksList[id];
        TileEntity tileEntity = block == null ? null : block.createTileEntity();
        if (tileEntity != null) {
            tileEntity.worldObj = this;
            tileEntity.tilePos = pos;
            tileEntities.put(pos, tileEntity);
        }
    }

    public TileEntity getTileEntity(int x, int y, int z) {
        return tileEntities.get(new TilePos(x, y, z));
    }

    public TileEntity getTileEntity(TilePosc pos) {
        return getTileEntity(pos.x(), pos.y(), pos.z());
    }

    /**
     * Only the sound's name is recorded, with volume and pitch ignored; the game plays the sound
     * to nearby listeners.
     */
    public void playSoundAtEntity(Player player, Entity entity, String sound, float volume, float pitch) {
        sounds.add(sound);
    }

    public void dropItem(double x, double y, double z, ItemStack stack) {
        entities.add(new EntityItem(this, x, y, z, stack));
    }

    /** A player breaks the block: it goes, and on the authoritative side its break result drops. */
    public void breakBlock(int x, int y, int z) {
        Block<?> block = getBlock(x, y, z);
        if (block == null) {
            return;
        }
        int meta = getBlockMetadata(x, y, z);
        TileEntity tileEntity = getTileEntity(x, y, z);
        setBlockWithNotify(x, y, z, 0);
        if (isClientSide) {
            return;
        }
        ItemStack[] drops = block.getLogic().getBreakResult(this, EnumDropCause.PROPER_TOOL, x, y, z, meta, tileEntity);
        for (ItemStack drop : drops == null ? new ItemStack[0] : drops) {
            if (drop != null) {
                dropItem(x + 0.5, y + 0.5, z + 0.5, drop);
            }
        }
    }
}
