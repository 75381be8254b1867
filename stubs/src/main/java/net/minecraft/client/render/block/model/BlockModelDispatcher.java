// Stand-in for the game's block model dispatch.
package net.minecraft.client.render.block.model;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.block.Block;

public class BlockModelDispatcher {

    private static final BlockModelDispatcher instance = new BlockModelDispatcher();

    public final Map<Block<?>, BlockModelEmpty<?>> dispatches = new LinkedHashMap<>();

    public static BlockModelDispatcher getInstance() {
        return instance;
    }

    public void addDispatch(Block<?> block, BlockModelEmpty<?> model) {
        dispatches.put(block, model);
    }
}
