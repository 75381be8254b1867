/*
 * Draws a two-block bedroll as ten textured quads, binding one texture per face, from the tile
 * that is not the foot. doRender moves the origin one block along the stored direction, rotates
 * about that block's centre, then shifts back half a block, so both halves can be written in local
 * coordinates from (0,0,0) to (1,0.25,2). renderFootBlock and renderHeadBlock each emit five faces
 * and depend on the matrix, blend and culling state that doRender sets up and later restores.
 */
package com.bellevio.betterwithbags.render;

import com.bellevio.betterwithbags.BetterWithBagsMod;
import com.bellevio.betterwithbags.block.TileEntityBedroll;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.tileentity.TileEntityRenderer;

@Environment(EnvType.CLIENT)
public class TileEntityRendererBedroll extends TileEntityRenderer<TileEntityBedroll> {
    private static final String TEX_BASE = "/assets/" + BetterWithBagsMod.MOD_ID + "/textures/block/bedroll/";

    private static final String FOOT_TOP    = TEX_BASE + "foot_top.png";
    private static final String FOOT_BOTTOM = TEX_BASE + "foot_bottom.png";
    private static final String FOOT_SIDE   = TEX_BASE + "foot_side.png";
    private static final String FOOT_FRONT  = TEX_BASE + "foot_front.png";

    private static final String HEAD_TOP    = TEX_BASE + "head_top.png";
    private static final String HEAD_BOTTOM = TEX_BASE + "head_bottom.png";
    private static final String HEAD_SIDE   = TEX_BASE + "head_side.png";
    private static final String HEAD_FRONT  = TEX_BASE + "head_front.png";

    // Bedroll height: 1/4 block, so side texture is bottom 1/4 of the square
    private static final float H = 0.25F;
    /**
     * SIDE_V0 equals 1 - H, so changing H means changing this too, or the side texels will
     * stretch.
     */
    private static final float SIDE_V0 = 0.75F;
    private static final float SIDE_V1 = 1.0F;

    @Override
    public void doRender(TessellatorGeneral tessellator, TileEntityBedroll tileEntity, double x, double y, double z, float partialTick) {
        // The foot tile draws nothing, so each bedroll is emitted once rather than once per half.
        if (tileEntity.isFoot()) {
            return;
        }

        int direction = tileEntity.getDirection();

        // Offset of the render origin by one block, depending on the bedroll direction
        float footDx, footDz;
        // Directions 0 to 3 each pick a unit step in x or z; any other value gives no offset.
        switch (direction) {
            case 0: footDx = 0; footDz = -1; break;
            case 1: footDx = 1; footDz = 0;  break;
            case 2: footDx = 0; footDz = 1;  break;
            case 3: footDx = -1; footDz = 0; break;
            default: footDx = 0; footDz = 0; break;
        }

        GLRenderer.pushFrame();

        // Centre, rotate, then move back half a block, so the turn is about the offset cell's
        // centre. Example: direction 2 offsets +1 in z and turns 180 degrees; the local head cell
        // (z 1 to 2) then maps back onto this tile's own block, and the foot cell onto the block
        // at z + 1.
        GLRenderer.modelM4f().translate((float) x + 0.5F + footDx, (float) y, (float) z + 0.5F + footDz);
        GLRenderer.modelM4f().rotateY((float) Math.toRadians(getRotation(direction)));
        GLRenderer.modelM4f().translate(-0.5F, 0, -0.5F);

        // Culling is disabled so each quad shows regardless of its winding.
        GLRenderer.enableState(State.BLEND);
        GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA,BlendFactor.ONE_MINUS_SRC_ALPHA);
        GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GLRenderer.disableState(State.CULL_FACE);

        // Foot block at local (0,0,0) to (1,0.25,1)
        renderFootBlock(tessellator);

        // Head block at local (0,0,1) to (1,0.25,2)
        renderHeadBlock(tessellator);

        // Culling and blending are reset before popFrame, so renderers that follow start with
        // culling on and blending off.
        GLRenderer.enableState(State.CULL_FACE);
        GLRenderer.disableState(State.BLEND);

        GLRenderer.popFrame();
    }

    /**
     * Each face binds its own texture, so each face is a separate draw. The face at z = 1 toward
     * the head is not drawn, because the two halves meet there.
     */
    private void renderFootBlock(TessellatorGeneral t) {
        // U follows z and V follows x on the top, so the texture's vertical axis lies across the
        // bedroll's width.
        bindTexture(FOOT_TOP);
        t.startDrawingQuads();
        t.setNormal(0, 1, 0);
        t.addVertexWithUV(0, H, 0, 0, 0);
        t.addVertexWithUV(0, H, 1, 1, 0);
        t.addVertexWithUV(1, H, 1, 1, 1);
        t.addVertexWithUV(1, H, 0, 0, 1);
        t.draw();

        bindTexture(FOOT_BOTTOM);
        t.startDrawingQuads();
        t.setNormal(0, -1, 0);
        t.addVertexWithUV(1, 0, 0, 0, 1);
        t.addVertexWithUV(1, 0, 1, 1, 1);
        t.addVertexWithUV(0, 0, 1, 1, 0);
        t.addVertexWithUV(0, 0, 0, 0, 0);
        t.draw();

        // The front at z = 0 faces -z, and V runs from SIDE_V0 at the top edge to SIDE_V1 at the
        // bottom.
        bindTexture(FOOT_FRONT);
        t.startDrawingQuads();
        t.setNormal(0, 0, -1);
        t.addVertexWithUV(0, H, 0, 0, SIDE_V0);
        t.addVertexWithUV(1, H, 0, 1, SIDE_V0);
        t.addVertexWithUV(1, 0, 0, 1, SIDE_V1);
        t.addVertexWithUV(0, 0, 0, 0, SIDE_V1);
        t.draw();

        // Both the -x and +x faces bind the same texture with U equal to z, so the image is not
        // mirrored between the two sides.
        bindTexture(FOOT_SIDE);
        t.startDrawingQuads();
        t.setNormal(-1, 0, 0);
        t.addVertexWithUV(0, H, 0, 0, SIDE_V0);
        t.addVertexWithUV(0, 0, 0, 0, SIDE_V1);
        t.addVertexWithUV(0, 0, 1, 1, SIDE_V1);
        t.addVertexWithUV(0, H, 1, 1, SIDE_V0);
        t.draw();

        bindTexture(FOOT_SIDE);
        t.startDrawingQuads();
        t.setNormal(1, 0, 0);
        t.addVertexWithUV(1, H, 1, 1, SIDE_V0);
        t.addVertexWithUV(1, 0, 1, 1, SIDE_V1);
        t.addVertexWithUV(1, 0, 0, 0, SIDE_V1);
        t.addVertexWithUV(1, H, 0, 0, SIDE_V0);
        t.draw();
    }

    /**
     * This mirrors the foot shifted by 1 in z. The front face sits at z = 2 facing +z, and the
     * shared face at z = 1 is not drawn.
     */
    private void renderHeadBlock(TessellatorGeneral t) {
        // Head faces reuse the foot's UV layout with every z raised by 1, so U = z - 1 on the top,
        // bottom and sides.
        bindTexture(HEAD_TOP);
        t.startDrawingQuads();
        t.setNormal(0, 1, 0);
        t.addVertexWithUV(0, H, 1, 0, 0);
        t.addVertexWithUV(0, H, 2, 1, 0);
        t.addVertexWithUV(1, H, 2, 1, 1);
        t.addVertexWithUV(1, H, 1, 0, 1);
        t.draw();

        bindTexture(HEAD_BOTTOM);
        t.startDrawingQuads();
        t.setNormal(0, -1, 0);
        t.addVertexWithUV(1, 0, 1, 0, 1);
        t.addVertexWithUV(1, 0, 2, 1, 1);
        t.addVertexWithUV(0, 0, 2, 1, 0);
        t.addVertexWithUV(0, 0, 1, 0, 0);
        t.draw();

        // U runs from 0 at x = 1 to 1 at x = 0, reversed from the foot front, so both end faces
        // map U the same way when each is seen from outside.
        bindTexture(HEAD_FRONT);
        t.startDrawingQuads();
        t.setNormal(0, 0, 1);
        t.addVertexWithUV(1, H, 2, 0, SIDE_V0);
        t.addVertexWithUV(0, H, 2, 1, SIDE_V0);
        t.addVertexWithUV(0, 0, 2, 1, SIDE_V1);
        t.addVertexWithUV(1, 0, 2, 0, SIDE_V1);
        t.draw();

        bindTexture(HEAD_SIDE);
        t.startDrawingQuads();
        t.setNormal(-1, 0, 0);
        t.addVertexWithUV(0, H, 1, 0, SIDE_V0);
        t.addVertexWithUV(0, 0, 1, 0, SIDE_V1);
        t.addVertexWithUV(0, 0, 2, 1, SIDE_V1);
        t.addVertexWithUV(0, H, 2, 1, SIDE_V0);
        t.draw();

        bindTexture(HEAD_SIDE);
        t.startDrawingQuads();
        t.setNormal(1, 0, 0);
        t.addVertexWithUV(1, H, 2, 1, SIDE_V0);
        t.addVertexWithUV(1, 0, 2, 1, SIDE_V1);
        t.addVertexWithUV(1, 0, 1, 0, SIDE_V1);
        t.addVertexWithUV(1, H, 1, 0, SIDE_V0);
        t.draw();
    }

    /**
     * Degrees about Y for directions 0 to 3, paired with the offsets in doRender; any other value
     * gives 0, which with its zero offset draws the bedroll from this tile out to one block beyond
     * it in +z.
     */
    private float getRotation(int direction) {
        switch (direction) {
            case 0: return 0;
            case 1: return 270;
            case 2: return 180;
            case 3: return 90;
            default: return 0;
        }
    }
}
