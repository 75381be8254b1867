// Stand-in for the game's flat item model: its icon drawn on one quad.
package net.minecraft.client.render.item.model;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.stitcher.IconCoordinate;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemStack;

public class ItemModelStandard {

    public final Item item;
    protected IconCoordinate icon;

    public ItemModelStandard(Item item, String namespaceId) {
        this.item = item;
    }

    public ItemModelStandard setIcon(String key) {
        icon = TextureRegistry.getTexture(key);
        return this;
    }

    public void renderGui(TessellatorGeneral tessellator, Entity dummyEntity, ItemStack stack, int x, int y,
                          byte layerFlags, float alpha) {
        // This stub ignores the stack, entity, flags and alpha, and maps the whole texture file
        // onto one 16 x 16 quad; the game draws the icon's part of its stitched atlas.
        Minecraft.getMinecraft().textureManager.loadTexture(icon.getTexturePath()).bind();
        tessellator.startDrawingQuads();
        tessellator.addVertexWithUV(x, y + 16, 0, 0, 1);
        tessellator.addVertexWithUV(x + 16, y + 16, 0, 1, 1);
        tessellator.addVertexWithUV(x + 16, y, 0, 1, 0);
        tessellator.addVertexWithUV(x, y, 0, 0, 0);
        tessellator.draw();
    }
}
