// Stand-in for the game's block model that draws nothing in the world mesh.
package net.minecraft.client.render.block.model;

import net.minecraft.client.render.texture.stitcher.IconCoordinate;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.util.helper.Side;

public class BlockModelEmpty<T extends BlockLogic> {

    public BlockModelEmpty(Block<T> block) {
    }

    public IconCoordinate getParticleTexture(Side face, int renderData) {
        return null;
    }
}
