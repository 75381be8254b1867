// Stand-in for the game's tile entity renderer.
package net.minecraft.client.render.tileentity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.block.entity.TileEntity;

public abstract class TileEntityRenderer<T extends TileEntity> {

    public abstract void doRender(TessellatorGeneral tessellator, T tileEntity, double x, double y, double z, float partialTick);

    protected void bindTexture(String path) {
        Minecraft.getMinecraft().textureManager.loadTexture(path).bind();
    }
}
