// Stand-in for the game's block: id, key, logic, its item and its tile entity.
package net.minecraft.core.block;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.item.Item;

public class Block<T extends BlockLogic> {

    private final String key;
    private final int id;
    private final Supplier<? extends TileEntity> tileEntity;
    private final Item item;
    private final T logic;

    public Block(String key, int id, Function<Block<T>, T> logic, Supplier<? extends TileEntity> tileEntity) {
        this.key = key;
        this.id = id;
        this.tileEntity = tileEntity;
        this.item = new Item(key, key, id);
        Blocks.blocksList[id] = this;
        this.logic = logic.apply(this);
    }

    public int id() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public T getLogic() {
        return logic;
    }

    public Item asItem() {
        return item;
    }

    /** A new tile entity for a placed block, or null for a block without one. */
    public TileEntity createTileEntity() {
        return tileEntity == null ? null : tileEntity.get();
    }
}
