/*
 * Draws a placed backpack block on the client from a cached geometry model, textured by the
 * backpack's tier and turned to face the block's stored direction. doRender gets the lazily loaded
 * placed model, takes the tier from the block in the world (or else from the tile entity), then
 * moves, scales and rotates the model matrix before drawing. When the tile reports an attachment,
 * a bedroll model is drawn in the same transform, but only after a one-time check that its texture
 * loads. The models and that check are static, so every instance of this renderer shares them.
 */
package com.bellevio.betterwithbags.render;

import com.bellevio.betterwithbags.BetterWithBagsMod;
import com.bellevio.betterwithbags.block.BackpackBlocks;
import com.bellevio.betterwithbags.block.TileEntityBackpack;
import com.bellevio.betterwithbags.item.BackpackTier;

import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.tileentity.TileEntityRenderer;
import net.minecraft.core.block.Block;
import net.minecraft.core.util.helper.Direction;

import org.useless.dragonfly.data.entity.mojang.EntityGeometryMojangData;
import org.useless.dragonfly.models.entity.StaticEntityModel;

@Environment(EnvType.CLIENT)
public class TileEntityRendererBackpack extends TileEntityRenderer<TileEntityBackpack> {
    private static final String TEXTURE_PATH = "/assets/" + BetterWithBagsMod.MOD_ID + "/textures/entity/";
    private static final String PLACED_GEOMETRY_ID = "geometry.bag.placed";
    private static final String BEDROLL_GEOMETRY_ID = "geometry.bag.bedroll";
    private static final String BEDROLL_TEXTURE = TEXTURE_PATH + "bedroll_attachment.png";
    /**
     * Each model is fetched on first use and kept; while the cache returns null, every render asks
     * again.
     */
    private static StaticEntityModel placedModel;
    private static StaticEntityModel bedrollModel;
    /**
     * Together with bedrollTextureValid, this holds the result of a single attempt to read the
     * bedroll texture, which is not retried later.
     */
    private static boolean bedrollTextureChecked = false;
    private static boolean bedrollTextureValid = false;

    private StaticEntityModel getModel() {
        if (placedModel == null) {
            placedModel = EntityGeometryMojangData.Cache.getModel(PLACED_GEOMETRY_ID, 0.0);
        }
        return placedModel;
    }

    private StaticEntityModel getBedrollModel() {
        if (bedrollModel == null) {
            bedrollModel = EntityGeometryMojangData.Cache.getModel(BEDROLL_GEOMETRY_ID, 0.0);
        }
        return bedrollModel;
    }

    private String getTexture(BackpackTier tier) {
        return TEXTURE_PATH + "backpack_placed_" + tier.getName() + ".png";
    }

    /**
     * Maps a horizontal direction id to a Y rotation in degrees; south and any other id, such as
     * up or down, give 0.
     */
    private float getRotationFromMeta(int meta) {
        Direction dir = Direction.fromId(meta);
        if (dir == Direction.NORTH) return 180.0F;
        if (dir == Direction.SOUTH) return 0.0F;
        if (dir == Direction.WEST) return 90.0F;
        if (dir == Direction.EAST) return -90.0F;
        return 0.0F;
    }

    /**
     * The block id is checked first, so the drawn tier follows the block actually placed; a
     * missing world, a null block (treated as id 0) or an id with no tier falls back to the tier
     * stored on the tile entity.
     */
    private BackpackTier getDisplayTier(TileEntityBackpack tileEntity) {
        if (tileEntity.worldObj != null) {
            Block<?> block = tileEntity.worldObj.getBlockType(tileEntity.tilePos);
            int blockId = block == null ? 0 : block.id();
            BackpackTier blockTier = BackpackBlocks.getTierForBlockId(blockId);
            if (blockTier != null) {
                return blockTier;
            }
        }
        return tileEntity.getTier();
    }

    @Override
    public void doRender(TessellatorGeneral tessellator, TileEntityBackpack tileEntity, double x, double y, double z, float partialTick) {
        boolean hasBedroll = tileEntity.hasAttachment();
        StaticEntityModel backpackModel = getModel();
        // With no placed model, nothing is drawn, not even the bedroll, and no GL state is
        // changed.
        if (backpackModel == null) {
            return;
        }

        BackpackTier tier = getDisplayTier(tileEntity);
        int meta = tileEntity.getBlockMeta();
        float rotation = getRotationFromMeta(meta);

        GLRenderer.pushFrame();

        // Model units are sixteenths of a block: the first translate centres on the block, then
        // -13.5 units lowers the model by 13.5/16 of a block, and the rotation, listed last, turns
        // the model about its own origin before those offsets apply.
        float scale = 0.0625F;
        GLRenderer.modelM4f().translate((float) x + 0.5F, (float) y, (float) z + 0.5F);
        GLRenderer.modelM4f().scale(scale, scale, scale);
        GLRenderer.modelM4f().translate(0, -13.5F, 0);
        GLRenderer.modelM4f().rotateY((float) Math.toRadians(rotation));

        GLRenderer.enableState(State.BLEND);
        // With culling off, faces show from both sides, and source-alpha blending lets transparent
        // texels through; both are reset before the frame is popped.
        GLRenderer.disableState(State.CULL_FACE);
        GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA,BlendFactor.ONE_MINUS_SRC_ALPHA);
        GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        bindTexture(getTexture(tier));
        backpackModel.render();

        if (hasBedroll) {
            // On first need, the texture is read as an image: a missing resource leaves it
            // invalid, and a read error or undecodable image marks it invalid, so the bedroll is
            // then skipped for the rest of the session.
            if (!bedrollTextureChecked) {
                bedrollTextureChecked = true;
                try {
                    InputStream stream = TileEntityRendererBackpack.class.getResourceAsStream(BEDROLL_TEXTURE);
                    if (stream != null) {
                        BufferedImage testImg = ImageIO.read(stream);
                        bedrollTextureValid = testImg != null;
                        stream.close();
                    }
                } catch (Exception e) {
                    bedrollTextureValid = false;
                }
            }

            if (bedrollTextureValid) {
                StaticEntityModel bedroll = getBedrollModel();
                if (bedroll != null) {
                    bindTexture(BEDROLL_TEXTURE);
                    bedroll.render();
                }
            }
        }

        GLRenderer.enableState(State.CULL_FACE);
        GLRenderer.disableState(State.BLEND);
        GLRenderer.popFrame();
    }
}
