/*
 * Client-only item model for placed backpacks that draws a shared entity geometry in GUI slots,
 * skinned with a texture chosen by the backpack tier. When the geometry cannot be loaded, it falls
 * back to the standard flat icon rendering. The GUI render sets blending, builds a model transform
 * inside a pushed frame, draws with face culling off and restores that state afterwards.
 */
package com.bellevio.betterwithbags.model;

import com.bellevio.betterwithbags.BetterWithBagsMod;
import com.bellevio.betterwithbags.item.BackpackTier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.render.item.model.ItemModelStandard;
import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemStack;

import org.useless.dragonfly.data.entity.mojang.EntityGeometryMojangData;
import org.useless.dragonfly.models.entity.StaticEntityModel;

@Environment(EnvType.CLIENT)
public class ItemModelPlacedBackpack extends ItemModelStandard {

    private static final String PLACED_GEOMETRY_ID = "geometry.bag.placed";
    private static final String TEXTURE_PATH =
            "/assets/" + BetterWithBagsMod.MOD_ID + "/textures/entity/";

    /**
     * Shared by every tier's instance, because all tiers use the same geometry and differ only in
     * texture.
     */
    private static StaticEntityModel placedModel;

    private final BackpackTier tier;
    private final String texture;

    public ItemModelPlacedBackpack(Item blockItem, BackpackTier tier) {
        // The namespace id is null, and the icon is set on the next lines from the mod's own item
        // texture instead.
        super(blockItem, null);
        this.tier = tier;
        // For a tier whose getName returns "t", this resolves to
        // /assets/<MOD_ID>/textures/entity/backpack_placed_t.png.
        this.texture = TEXTURE_PATH + "backpack_placed_" + tier.getName() + ".png";
        this.icon = TextureRegistry.getTexture(
                BetterWithBagsMod.MOD_ID + ":item/backpack_" + tier.getName());
    }

    private static StaticEntityModel getPlacedModel() {
        // Loaded on first use; if the cache returns null, the field stays null and the lookup is
        // tried again on the next call.
        if (placedModel == null) {
            placedModel = EntityGeometryMojangData.Cache.getModel(PLACED_GEOMETRY_ID, 0.0);
        }
        return placedModel;
    }

    @Override
    public void renderGui(TessellatorGeneral tessellator, Entity dummyEntity,
                          ItemStack stack, int x, int y, byte layerFlags, float alpha) {
        StaticEntityModel model = getPlacedModel();
        // Without geometry, the slot still shows the flat item icon.
        if (model == null) {
            super.renderGui(tessellator, dummyEntity, stack, x, y, layerFlags, alpha);
            return;
        }

        float light = 1.0f;
        GLRenderer.enableState(State.BLEND);
        GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);

        GLRenderer.pushFrame();

        // Places the model at the slot's pixel position, enlarges it 10 times and turns it into an
        // isometric view. The bedroll model uses the same steps.
        GLRenderer.modelM4f().translate(x - 2, y + 3, -3.0f);
        GLRenderer.modelM4f().scale(10.0f, 10.0f, 10.0f);
        GLRenderer.modelM4f().translate(1.0f, 0.5f, 1.0f);
        // Mirroring z flips the winding of every face, which is one reason culling is switched off
        // around the draw.
        GLRenderer.modelM4f().scale(1.0f, 1.0f, -1.0f);
        GLRenderer.modelM4f().rotateX((float) Math.toRadians(210.0));
        GLRenderer.modelM4f().rotateY((float) Math.toRadians(45.0));

        GLRenderer.setColor4f(light, light, light,alpha);

        GLRenderer.modelM4f().rotateY((float) Math.toRadians(-90.0));
        // 0.0625 is 1/16, which turns the geometry's pixel units into block units; the -13.5 below
        // is also in those pixel units.
        float scale = 0.0625f;
        GLRenderer.modelM4f().scale(scale, scale, scale);
        GLRenderer.modelM4f().translate(0.0f, -13.5f, 0.0f);

        GLRenderer.disableState(State.CULL_FACE);
        Minecraft.getMinecraft().textureManager.loadTexture(texture).bind();
        model.render();
        GLRenderer.enableState(State.CULL_FACE);

        GLRenderer.popFrame();

        // Culling is switched on again after the frame is popped, leaving it on for later GUI
        // drawing.
        GLRenderer.enableState(State.CULL_FACE);
        GLRenderer.disableState(State.BLEND);
    }
}
