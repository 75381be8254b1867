/*
 * Checks the mod's rendering through the quads that TessellatorGeneral records. Model init must
 * register block, item and tile-entity models for every tier and for the bedroll, the geometry
 * cache must yield the three geometry ids after a reload, and every named texture must load. The
 * render tests place or wear a backpack or bedroll, draw it, and read back quad counts, textures
 * and coordinate extents; drawnWith and extent pick quads by texture and measure their bounds.
 */
package com.bellevio.betterwithbags.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bellevio.betterwithbags.TestGame;
import com.bellevio.betterwithbags.block.BackpackBlocks;
import com.bellevio.betterwithbags.block.TileEntityBackpack;
import com.bellevio.betterwithbags.block.TileEntityBedroll;
import com.bellevio.betterwithbags.item.BackpackItems;
import com.bellevio.betterwithbags.item.BackpackTier;
import com.bellevio.betterwithbags.item.ItemBackpack;
import com.bellevio.betterwithbags.model.BlockModelBag;
import com.bellevio.betterwithbags.model.ItemModelBackpack;
import com.bellevio.betterwithbags.model.ItemModelPlacedBackpack;
import com.bellevio.betterwithbags.model.ItemModelPlacedBedroll;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.PlayerLocal;
import net.minecraft.client.gui.container.ScreenInventory;
import net.minecraft.client.gui.hud.component.HudComponentArmorBar;
import net.minecraft.client.render.EntityRendererDispatcher;
import net.minecraft.client.render.TileEntityRenderDispatcher;
import net.minecraft.client.render.block.model.BlockModelDispatcher;
import net.minecraft.client.render.item.model.ItemModelDispatcher;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.tessellator.TessellatorGeneral.Quad;
import net.minecraft.client.render.texturepack.TexturePackList;
import net.minecraft.core.enums.HumanArmorShape;
import net.minecraft.core.item.IArmorItem;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.material.ArmorMaterial;
import net.minecraft.core.world.World;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.useless.dragonfly.data.entity.mojang.EntityGeometryMojangData;

/** Models registered at model init, and what the renderers draw. */
class RenderTest {

    private static final String TEXTURES = "/assets/betterwithbags/textures/";
    /**
     * Geometry ids looked up in the entity geometry cache after the reload.
     */
    private static final List<String> GEO_MODELS = List.of("geometry.humanoid.armor.bag", "geometry.bag.placed", "geometry.bag.bedroll");

    private static List<Quad> drawn() {
        // Copies the recorded list, so later draws or clears do not change what a test already
        // holds.
        return List.copyOf(TessellatorGeneral.instance.drawn);
    }

    private static List<Quad> drawnWith(String texture) {
        return drawn().stream().filter(quad -> (TEXTURES + texture).equals(quad.texture())).toList();
    }

    /** The smallest and largest coordinate of the quads along an axis (0 x, 1 y, 2 z). */
    private static float[] extent(List<Quad> quads, int axis) {
        // Starts inverted so that the first corner sets both ends; an empty list returns the range
        // unchanged, with MAX above -MAX.
        float[] range = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (Quad quad : quads) {
            for (Vector3f corner : quad.corners()) {
                range[0] = Math.min(range[0], corner.get(axis));
                range[1] = Math.max(range[1], corner.get(axis));
            }
        }
        return range;
    }

    @Test
    void modelInitRegistersEveryModelAndTheGeoModelsComeBackAfterAReload() {
        TestGame.start();
        for (BackpackTier tier : BackpackTier.values()) {
            // For each tier, the block, its item and the placed block's item each need their own
            // model type.
            assertInstanceOf(BlockModelBag.class, BlockModelDispatcher.getInstance().dispatches.get(BackpackBlocks.getBlockForTier(tier)));
            assertInstanceOf(ItemModelBackpack.class, ItemModelDispatcher.getInstance().getDispatch(BackpackItems.getItemForTier(tier)));
            assertInstanceOf(ItemModelPlacedBackpack.class,
                    ItemModelDispatcher.getInstance().getDispatch(BackpackBlocks.getBlockForTier(tier).asItem()));
        }
        assertInstanceOf(BlockModelBag.class, BlockModelDispatcher.getInstance().dispatches.get(BackpackBlocks.BEDROLL_BLOCK));
        assertNotNull(ItemModelDispatcher.getInstance().getDispatch(BackpackItems.BEDROLL));
        assertInstanceOf(ItemModelPlacedBedroll.class, ItemModelDispatcher.getInstance().getDispatch(BackpackBlocks.BEDROLL_BLOCK.asItem()));
        assertInstanceOf(TileEntityRendererBackpack.class, TileEntityRenderDispatcher.getInstance().renderers.get(TileEntityBackpack.class));
        assertInstanceOf(TileEntityRendererBedroll.class, TileEntityRenderDispatcher.getInstance().renderers.get(TileEntityBedroll.class));

        // Reloading the geometry cache with a fresh texture pack list must keep the mod's geometry
        // models available.
        EntityGeometryMojangData.Cache.reload(new TexturePackList());
        for (String id : GEO_MODELS) {
            assertNotNull(EntityGeometryMojangData.Cache.getModel(id, 0.0), id);
        }
    }

    @Test
    void everyTexturePathTheCodeNamesLoads() {
        TestGame.start();
        // No assertion is made, so this test fails only if a texture load throws.
        for (BackpackTier tier : BackpackTier.values()) {
            for (String path : List.of("gui/backpack_", "gui/backpack_extension_", "entity/backpack_", "entity/backpack_placed_", "item/backpack_")) {
                Minecraft.getMinecraft().textureManager.loadTexture(TEXTURES + path + tier.getName() + ".png");
            }
        }
        // Bedroll blocks use one texture for each half and face: head or foot, with top, bottom,
        // side and front.
        for (String half : List.of("head_", "foot_")) {
            for (String face : List.of("top", "bottom", "side", "front")) {
                Minecraft.getMinecraft().textureManager.loadTexture(TEXTURES + "block/bedroll/" + half + face + ".png");
            }
        }
        Minecraft.getMinecraft().textureManager.loadTexture(TEXTURES + "entity/bedroll_attachment.png");
        Minecraft.getMinecraft().textureManager.loadTexture(TEXTURES + "item/bedroll.png");
    }

    /** Renders a placed backpack whose metadata is the given direction id. */
    private static List<Quad> renderPlaced(BackpackTier tier, int direction, boolean bedroll) {
        PlayerLocal player = TestGame.singlePlayer();
        // The direction id is written as the block's metadata at the origin, and the tile entity
        // there is read back next.
        player.world.setBlockAndMetadataWithNotify(0, 0, 0, BackpackBlocks.getBlockForTier(tier).id(), direction);
        TileEntityBackpack backpack = (TileEntityBackpack) player.world.getTileEntity(0, 0, 0);
        if (bedroll) {
            backpack.setAttachment(new ItemStack(BackpackItems.BEDROLL));
        }
        // Rendered at the origin, so quad coordinates are relative to the block.
        TileEntityRenderDispatcher.getInstance().renderTileEntity(backpack, 0, 0, 0, 0.0F);
        return drawn();
    }

    @Test
    void aPlacedBackpackIsDrawnWithItsTierTextureFacingAndBedroll() {
        for (BackpackTier tier : BackpackTier.values()) {
            // Each call starts a new single player, and the exact count of 6 relies on the
            // recorded list holding only this render's quads.
            assertEquals(6, renderPlaced(tier, 3, false).size());
            assertEquals(6, drawnWith("entity/backpack_placed_" + tier.getName() + ".png").size());
        }
        // The bag is 10 wide and 6 deep, 2 of it behind the centre: the facing turns it about the block centre.
        float[] south = extent(renderPlaced(BackpackTier.SMALL, 3, false), 2);
        // Facing 3 puts the bag's back 2/16 behind the centre on z, so its near edge is at 0.5 -
        // 0.125 = 0.375.
        assertEquals(0.5F - 2 / 16F, south[0], 1e-5);
        float[] north = extent(renderPlaced(BackpackTier.SMALL, 2, false), 2);
        assertEquals(0.5F + 2 / 16F, north[1], 1e-5);
        // Facings 5 and 4 turn the bag onto the x axis, where its 6/16 depth now lies, ending 2/16
        // past the centre at 0.625 for facing 5.
        float[] east = extent(renderPlaced(BackpackTier.SMALL, 5, false), 0);
        assertEquals(6 / 16F, east[1] - east[0], 1e-5);
        assertEquals(0.5F + 2 / 16F, east[1], 1e-5);
        assertEquals(0.5F - 2 / 16F, extent(renderPlaced(BackpackTier.SMALL, 4, false), 0)[0], 1e-5);
        // The bag rests on the block's floor, so its lowest y is 0.
        assertEquals(0.0F, extent(drawn(), 1)[0], 1e-5);

        // With a bedroll attached, the large bag draws 6 more quads in the bedroll attachment
        // texture.
        assertEquals(12, renderPlaced(BackpackTier.LARGE, 3, true).size());
        assertEquals(6, drawnWith("entity/bedroll_attachment.png").size());
    }

    @Test
    void aBedrollIsDrawnOnceFromItsHeadWithEachHalfInItsCell() {
        // The offset from the foot at the origin to the head for direction ids 0 to 3; for
        // example, direction 1 puts the head at x = -1.
        int[][] headSteps = {{0, 1}, {-1, 0}, {0, -1}, {1, 0}};
        for (int direction = 0; direction < 4; direction++) {
            PlayerLocal player = TestGame.singlePlayer();
            int headX = headSteps[direction][0];
            int headZ = headSteps[direction][1];
            player.world.setBlockAndMetadataWithNotify(0, 0, 0, BackpackBlocks.BEDROLL_BLOCK.id(), direction);
            // Setting bit 8 of the metadata marks this block as the head half.
            player.world.setBlockAndMetadataWithNotify(headX, 0, headZ, BackpackBlocks.BEDROLL_BLOCK.id(), direction | 8);
            TileEntityRenderDispatcher.getInstance().renderTileEntity(player.world.getTileEntity(0, 0, 0), 0, 0, 0, 0.0F);
            // The foot draws nothing, so the bedroll is never drawn twice.
            assertTrue(drawn().isEmpty());
            TileEntityRenderDispatcher.getInstance().renderTileEntity(player.world.getTileEntity(headX, 0, headZ), headX, 0, headZ, 0.0F);
            // The head draws both halves together in 10 quads.
            assertEquals(10, drawn().size());
            for (String half : List.of("foot", "head")) {
                List<Quad> quads = drawn().stream().filter(quad -> quad.texture().contains("/bedroll/" + half)).toList();
                int cellX = half.equals("foot") ? 0 : headX;
                int cellZ = half.equals("foot") ? 0 : headZ;
                // Each half must start at its own cell and span one block in x. For direction 1
                // the head's quads start at x = -1 and the foot's at 0.
                assertEquals(cellX, extent(quads, 0)[0], 1e-5, half + " " + direction);
                assertEquals(cellZ, extent(quads, 2)[0], 1e-5, half + " " + direction);
                assertEquals(1.0F, extent(quads, 0)[1] - extent(quads, 0)[0], 1e-5);
            }
        }
    }

    /** A chestplate: armor that is not a backpack. */
    private static final class Chestplate extends Item implements IArmorItem {
        Chestplate() {
            super("chestplate", "test:item/chestplate", 31001);
        }

        @Override
        public HumanArmorShape getArmorShape() {
            return HumanArmorShape.CHEST;
        }

        @Override
        public ArmorMaterial getArmorMaterial() {
            return null;
        }

        @Override
        public int armorPieceProtection() {
            return 3;
        }
    }

    @Test
    void aWornBackpackIsDrawnOnTheBackInPlaceOfTheChestArmor() {
        PlayerLocal player = TestGame.singlePlayer();
        ItemStack backpack = TestGame.backpack(BackpackTier.REINFORCED);
        player.inventory.armorInventory[2] = backpack;
        // The worn reinforced backpack draws 6 quads in its entity texture and nothing else, so no
        // chest armor model is drawn alongside it.
        EntityRendererDispatcher.getInstance().renderEntity(TessellatorGeneral.instance, player, 0, 0, 0, 0.0F);
        assertEquals(6, drawnWith("entity/backpack_reinforced.png").size());
        assertEquals(6, drawn().size());

        TessellatorGeneral.instance.drawn.clear();
        // Setting the attachment on the worn stack adds the bedroll's 6 quads on the next render.
        ItemBackpack.setAttachment(backpack, new ItemStack(BackpackItems.BEDROLL));
        EntityRendererDispatcher.getInstance().renderEntity(TessellatorGeneral.instance, player, 0, 0, 0, 0.0F);
        assertEquals(6, drawnWith("entity/bedroll_attachment.png").size());
        assertEquals(12, drawn().size());

        TessellatorGeneral.instance.drawn.clear();
        player.inventory.armorInventory[2] = new ItemStack(new Chestplate());
        EntityRendererDispatcher.getInstance().renderEntity(TessellatorGeneral.instance, player, 0, 0, 0, 0.0F);
        // A plain chestplate in the same slot draws 6 quads of its own instead.
        assertEquals(6, drawn().size());
    }

    @Test
    void theChestIconKeepsOneVariantWhileABackpackIsWorn() {
        PlayerLocal player = TestGame.singlePlayer();
        player.inventory.armorInventory[2] = TestGame.backpack(BackpackTier.SMALL);
        HudComponentArmorBar chest = new HudComponentArmorBar(HumanArmorShape.CHEST);
        // The chest icon is rendered over many frames, and its variant must stay 0 on every one of
        // them.
        for (int frame = 0; frame < 40; frame++) {
            chest.render(Minecraft.getMinecraft());
            assertEquals(0, chest.iconVariant);
        }
    }

    @Test
    void placedBackpackAndBedrollItemsAreDrawnInGuiSlots() {
        PlayerLocal player = TestGame.singlePlayer();
        player.inventory.mainInventory[9] = new ItemStack(BackpackBlocks.BACKPACK_BLOCK_NETHER.asItem());
        player.inventory.mainInventory[10] = new ItemStack(BackpackBlocks.BEDROLL_BLOCK.asItem());
        Minecraft.getMinecraft().displayScreen(new ScreenInventory(player));
        Minecraft.getMinecraft().currentScreen.render(0, 0, 0.0F);
        // In a GUI slot the placed nether backpack item draws its 6 placed-texture quads, and the
        // bedroll block item draws 10 quads from its block textures.
        assertEquals(6, drawnWith("entity/backpack_placed_nether.png").size());
        Predicate<Quad> bedroll = quad -> quad.texture() != null && quad.texture().contains("block/bedroll/");
        assertEquals(10, drawn().stream().filter(bedroll).count());
    }
}
