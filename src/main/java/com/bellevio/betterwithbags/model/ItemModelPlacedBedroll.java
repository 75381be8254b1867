/*
 * Client-only item model for the placed bedroll that draws it in GUI slots as a flat two-part box
 * built by hand, instead of the flat icon the constructor sets. The GUI render sets blending and
 * the same isometric transform the placed backpack model uses, then draws the foot half followed
 * by the head half with face culling off. Each face is its own draw call, since every face binds a
 * different texture from the bedroll block texture folder.
 */
package com.bellevio.betterwithbags.model;

import com.bellevio.betterwithbags.BetterWithBagsMod;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.render.TextureManager;
import net.minecraft.client.render.item.model.ItemModelStandard;
import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemStack;

@Environment(EnvType.CLIENT)
public class ItemModelPlacedBedroll extends ItemModelStandard {

    private static final String TEX_BASE =
            "/assets/" + BetterWithBagsMod.MOD_ID + "/textures/block/bedroll/";

    private static final String FOOT_TOP    = TEX_BASE + "foot_top.png";
    private static final String FOOT_BOTTOM = TEX_BASE + "foot_bottom.png";
    private static final String FOOT_SIDE   = TEX_BASE + "foot_side.png";
    private static final String FOOT_FRONT  = TEX_BASE + "foot_front.png";

    private static final String HEAD_TOP    = TEX_BASE + "head_top.png";
    private static final String HEAD_BOTTOM = TEX_BASE + "head_bottom.png";
    private static final String HEAD_SIDE   = TEX_BASE + "head_side.png";
    private static final String HEAD_FRONT  = TEX_BASE + "head_front.png";

    /**
     * Height of the box in block units: a quarter of a block.
     */
    private static final float H = 0.25f;

    /**
     * Side and front faces are only H tall, so they sample just the bottom quarter of their
     * texture, v 0.75 to 1.0, to keep the texels square.
     */
    private static final float SIDE_V0 = 0.75f;
    private static final float SIDE_V1 = 1.0f;

    public ItemModelPlacedBedroll(Item blockItem) {
        super(blockItem, null);
        this.icon = TextureRegistry.getTexture(
                BetterWithBagsMod.MOD_ID + ":item/bedroll");
    }

    @Override
    public void renderGui(TessellatorGeneral tessellator, Entity dummyEntity,
                          ItemStack stack, int x, int y, byte layerFlags, float alpha) {
        float light = 1.0f;
        TextureManager tm = Minecraft.getMinecraft().textureManager;

        GLRenderer.enableState(State.BLEND);
        GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);

        GLRenderer.pushFrame();

        GLRenderer.modelM4f().translate(x - 2, y + 3, -3.0f);
        GLRenderer.modelM4f().scale(10.0f, 10.0f, 10.0f);
        GLRenderer.modelM4f().translate(1.0f, 0.5f, 1.0f);
        GLRenderer.modelM4f().scale(1.0f, 1.0f, -1.0f);
        GLRenderer.modelM4f().rotateX((float) Math.toRadians(210.0));
        GLRenderer.modelM4f().rotateY((float) Math.toRadians(45.0));

        GLRenderer.setColor4f(light, light, light,alpha);

        GLRenderer.modelM4f().rotateY((float) Math.toRadians(-90.0));
        float scale = 0.5f;
        // Halving the size makes the two-block-long bedroll take up about the space of one block
        // in the slot; the x shift then moves the box by 0.5 of its own width.
        GLRenderer.modelM4f().scale(scale, scale, scale);
        GLRenderer.modelM4f().translate(0.5f, 0.0f, 0.0f);

        // The mirrored z scale reverses face winding, and these quads are drawn without matching
        // that, so culling stays off while they are drawn.
        GLRenderer.disableState(State.CULL_FACE);

        renderFootBlock(tessellator, tm);
        renderHeadBlock(tessellator, tm);

        GLRenderer.enableState(State.CULL_FACE);

        GLRenderer.popFrame();

        GLRenderer.enableState(State.CULL_FACE);
        GLRenderer.disableState(State.BLEND);
    }

    /**
     * Half spanning z 0..1, drawn with the FOOT_* textures. No face is drawn at z = 1, where it
     * meets the other half.
     */
    private void renderFootBlock(TessellatorGeneral t, TextureManager tm) {
        // On the top, u follows z and v follows x, so the texture's width runs along the bedroll's
        // length.
        tm.loadTexture(FOOT_TOP).bind();
        t.startDrawingQuads();
        t.setNormal(0.0f, 1.0f, 0.0f);
        t.addVertexWithUV(0.0, H, 0.0, 0.0, 0.0);
        t.addVertexWithUV(0.0, H, 1.0, 1.0, 0.0);
        t.addVertexWithUV(1.0, H, 1.0, 1.0, 1.0);
        t.addVertexWithUV(1.0, H, 0.0, 0.0, 1.0);
        t.draw();

        tm.loadTexture(FOOT_BOTTOM).bind();
        t.startDrawingQuads();
        t.setNormal(0.0f, -1.0f, 0.0f);
        // Vertices go in reverse order compared with the top, so this quad faces downward.
        t.addVertexWithUV(1.0, 0.0, 0.0, 0.0, 1.0);
        t.addVertexWithUV(1.0, 0.0, 1.0, 1.0, 1.0);
        t.addVertexWithUV(0.0, 0.0, 1.0, 1.0, 0.0);
        t.addVertexWithUV(0.0, 0.0, 0.0, 0.0, 0.0);
        t.draw();

        // Front face at z = 0, facing -z; u runs with x from 0 to 1.
        tm.loadTexture(FOOT_FRONT).bind();
        t.startDrawingQuads();
        t.setNormal(0.0f, 0.0f, -1.0f);
        t.addVertexWithUV(0.0, H, 0.0, 0.0, SIDE_V0);
        t.addVertexWithUV(1.0, H, 0.0, 1.0, SIDE_V0);
        t.addVertexWithUV(1.0, 0.0, 0.0, 1.0, SIDE_V1);
        t.addVertexWithUV(0.0, 0.0, 0.0, 0.0, SIDE_V1);
        t.draw();

        tm.loadTexture(FOOT_SIDE).bind();
        t.startDrawingQuads();
        t.setNormal(-1.0f, 0.0f, 0.0f);
        t.addVertexWithUV(0.0, H, 0.0, 0.0, SIDE_V0);
        t.addVertexWithUV(0.0, 0.0, 0.0, 0.0, SIDE_V1);
        t.addVertexWithUV(0.0, 0.0, 1.0, 1.0, SIDE_V1);
        t.addVertexWithUV(0.0, H, 1.0, 1.0, SIDE_V0);
        t.draw();

        // The x = 1 side binds the same texture as x = 0, and u again runs with z, so both sides
        // map the texture the same way along the length.
        tm.loadTexture(FOOT_SIDE).bind();
        t.startDrawingQuads();
        t.setNormal(1.0f, 0.0f, 0.0f);
        t.addVertexWithUV(1.0, H, 1.0, 1.0, SIDE_V0);
        t.addVertexWithUV(1.0, 0.0, 1.0, 1.0, SIDE_V1);
        t.addVertexWithUV(1.0, 0.0, 0.0, 0.0, SIDE_V1);
        t.addVertexWithUV(1.0, H, 0.0, 0.0, SIDE_V0);
        t.draw();
    }

    /**
     * Half spanning z 1..2, drawn with the HEAD_* textures. Its front at z = 2 faces +z, and it
     * draws nothing at z = 1.
     */
    private void renderHeadBlock(TessellatorGeneral t, TextureManager tm) {
        tm.loadTexture(HEAD_TOP).bind();
        t.startDrawingQuads();
        t.setNormal(0.0f, 1.0f, 0.0f);
        // Same UV layout as the foot top, shifted to z 1..2, so the head texture takes up a whole
        // block-long face of its own.
        t.addVertexWithUV(0.0, H, 1.0, 0.0, 0.0);
        t.addVertexWithUV(0.0, H, 2.0, 1.0, 0.0);
        t.addVertexWithUV(1.0, H, 2.0, 1.0, 1.0);
        t.addVertexWithUV(1.0, H, 1.0, 0.0, 1.0);
        t.draw();

        tm.loadTexture(HEAD_BOTTOM).bind();
        t.startDrawingQuads();
        t.setNormal(0.0f, -1.0f, 0.0f);
        t.addVertexWithUV(1.0, 0.0, 1.0, 0.0, 1.0);
        t.addVertexWithUV(1.0, 0.0, 2.0, 1.0, 1.0);
        t.addVertexWithUV(0.0, 0.0, 2.0, 1.0, 0.0);
        t.addVertexWithUV(0.0, 0.0, 1.0, 0.0, 0.0);
        t.draw();

        tm.loadTexture(HEAD_FRONT).bind();
        t.startDrawingQuads();
        t.setNormal(0.0f, 0.0f, 1.0f);
        // u runs from 0 at x = 1 to 1 at x = 0, the reverse of the foot front, so the texture
        // reads left to right when seen from +z.
        t.addVertexWithUV(1.0, H, 2.0, 0.0, SIDE_V0);
        t.addVertexWithUV(0.0, H, 2.0, 1.0, SIDE_V0);
        t.addVertexWithUV(0.0, 0.0, 2.0, 1.0, SIDE_V1);
        t.addVertexWithUV(1.0, 0.0, 2.0, 0.0, SIDE_V1);
        t.draw();

        tm.loadTexture(HEAD_SIDE).bind();
        t.startDrawingQuads();
        t.setNormal(-1.0f, 0.0f, 0.0f);
        t.addVertexWithUV(0.0, H, 1.0, 0.0, SIDE_V0);
        t.addVertexWithUV(0.0, 0.0, 1.0, 0.0, SIDE_V1);
        t.addVertexWithUV(0.0, 0.0, 2.0, 1.0, SIDE_V1);
        t.addVertexWithUV(0.0, H, 2.0, 1.0, SIDE_V0);
        t.draw();

        tm.loadTexture(HEAD_SIDE).bind();
        t.startDrawingQuads();
        t.setNormal(1.0f, 0.0f, 0.0f);
        // Like the foot's x = 1 side, u follows z here, going from 1 at z = 2 to 0 at z = 1.
        t.addVertexWithUV(1.0, H, 2.0, 1.0, SIDE_V0);
        t.addVertexWithUV(1.0, 0.0, 2.0, 1.0, SIDE_V1);
        t.addVertexWithUV(1.0, 0.0, 1.0, 0.0, SIDE_V1);
        t.addVertexWithUV(1.0, H, 1.0, 0.0, SIDE_V0);
        t.draw();
    }
}
