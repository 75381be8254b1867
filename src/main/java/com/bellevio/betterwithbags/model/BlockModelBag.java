/*
 * Client-only block model for bag blocks that keeps BlockModelEmpty's behaviour and changes only
 * the particle texture lookup.
 */
package com.bellevio.betterwithbags.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.render.block.model.BlockModelEmpty;
import net.minecraft.client.render.texture.stitcher.IconCoordinate;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.util.helper.Side;

@Environment(EnvType.CLIENT)
public class BlockModelBag<T extends BlockLogic> extends BlockModelEmpty<T> {

    public BlockModelBag(Block<T> block) {
        super(block);
    }

    /**
     * Gives no particle texture for any face or render data value.
     */
    @Override
    public IconCoordinate getParticleTexture(Side face, int renderData) {
        return null;
    }
}
