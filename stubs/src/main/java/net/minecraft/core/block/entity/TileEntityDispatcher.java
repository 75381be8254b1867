// Stand-in for the game's tile entity mappings, by which saved tile entities are made again.
package net.minecraft.core.block.entity;

import com.mojang.nbt.tags.CompoundTag;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.util.collection.NamespaceID;

public final class TileEntityDispatcher {

    private static final Map<Class<? extends TileEntity>, String> ids = new HashMap<>();
    private static final Map<String, Class<? extends TileEntity>> classes = new HashMap<>();

    private TileEntityDispatcher() {
    }

    public static void addMapping(Class<? extends TileEntity> type, NamespaceID id) {
        ids.put(type, id.toString());
        classes.put(id.toString(), type);
    }

    static String getId(Class<? extends TileEntity> type) {
        String id = ids.get(type);
        if (id == null) {
            throw new IllegalStateException("No tile entity mapping for " + type.getName());
        }
        return id;
    }

    /** Makes the tile entity that a saved tag names and loads it; null for an unknown id. */
    public static TileEntity createAndLoadEntity(CompoundTag tag) {
        Class<? extends TileEntity> type = classes.get(tag.getString("id"));
        if (type == null) {
            return null;
        }
        try {
            TileEntity tileEntity = type.getDeclaredConstructor().newInstance();
            tileEntity.readFromNBT(tag);
            return tileEntity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
