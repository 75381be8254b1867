// Stand-in for the game's block registry and the few game blocks the mod and its jobs use.
package net.minecraft.core.block;

import net.minecraft.core.block.material.Materials;

public final class Blocks {

    public static final Block<?>[] blocksList = new Block<?>[16384];

    public static final Block<BlockLogic> STONE =
        new Block<>("minecraft:block/stone", 1, block -> new BlockLogic(block, Materials.STONE), null);
    public static final Block<BlockLogicBed> BED = new Block<>("minecraft:block/bed", 26, BlockLogicBed::new, null);
    public static final Block<BlockLogic> MESH =
        new Block<>("minecraft:block/mesh", 296, block -> new BlockLogic(block, Materials.STONE), null);
    public static final Block<BlockLogic> MESH_GOLD =
        new Block<>("minecraft:block/mesh_gold", 297, block -> new BlockLogic(block, Materials.STONE), null);

    private Blocks() {
    }
}
