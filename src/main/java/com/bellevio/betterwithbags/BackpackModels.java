/*
 * Hooks the mod's client rendering into the game's model dispatchers through the halplibe model
 * entrypoint. Each backpack tier block and the bedroll block get a bag block model, the carried
 * items get icon-based item models, the items of the placed blocks get placed-model variants, and
 * the two tile entity classes get their own renderers. Entity model init loads two geometry JSON
 * files into the geometry cache; any failure is logged, not thrown, so startup carries on without
 * them. initItemModels reads the static block fields of BackpackBlocks, so those blocks must
 * already be registered when it runs.
 */
package com.bellevio.betterwithbags;

import com.bellevio.betterwithbags.block.BackpackBlocks;
import com.bellevio.betterwithbags.block.TileEntityBackpack;
import com.bellevio.betterwithbags.block.TileEntityBedroll;
import com.bellevio.betterwithbags.item.BackpackItems;
import com.bellevio.betterwithbags.item.BackpackTier;
import com.bellevio.betterwithbags.model.BlockModelBag;
import com.bellevio.betterwithbags.model.ItemModelBackpack;
import com.bellevio.betterwithbags.model.ItemModelPlacedBackpack;
import com.bellevio.betterwithbags.model.ItemModelPlacedBedroll;
import com.bellevio.betterwithbags.render.TileEntityRendererBackpack;
import com.bellevio.betterwithbags.render.TileEntityRendererBedroll;

import java.io.InputStream;

import net.minecraft.client.render.EntityRendererDispatcher;
import net.minecraft.client.render.TileEntityRenderDispatcher;
import net.minecraft.client.render.block.color.BlockColorDispatcher;
import net.minecraft.client.render.block.model.BlockModelDispatcher;
import net.minecraft.client.render.item.model.ItemModelDispatcher;
import net.minecraft.client.render.item.model.ItemModelStandard;
import net.minecraft.core.block.Block;

import org.useless.dragonfly.data.entity.mojang.EntityGeometryMojangData;

import turniplabs.halplibe.util.ModelEntrypoint;

/**
 * Registers Better With Bags model dispatches.
 */
public class BackpackModels implements ModelEntrypoint {

    /**
     * Prefix for the namespaced icon keys built in initItemModels, e.g. MOD_ID + ":item/bedroll".
     */
    private static final String MOD_ID = BetterWithBagsMod.MOD_ID;

    /**
     * The leading slash makes the path absolute from the classpath root, and try-with-resources
     * closes the stream whether parsing succeeds or not. A missing resource gives a null stream,
     * which is logged as an error without throwing.
     */
    private static void loadGeo(String path) {
        try (InputStream in = BackpackModels.class.getResourceAsStream(path)) {
            if (in != null) {
                EntityGeometryMojangData.Cache.loadModelsFromResource(in);
            } else {
                BetterWithBagsMod.LOGGER.error("Geo resource not found: {}", path);
            }
        } catch (Exception e) {
            // Catching every Exception keeps one broken geo file from stopping the next load or
            // the rest of model init; the exception is passed last so the logger prints its stack
            // trace.
            BetterWithBagsMod.LOGGER.error("Failed to load geo: {}", path, e);
        }
    }

    /** Load backpack + bedroll attachment geo. Called from entity model init. */
    public static void loadBwbGeoModels() {
        // Both calls always run, since loadGeo never throws; a bad backpack file does not stop the
        // bedroll attachment file from loading.
        loadGeo("/assets/betterwithbags/models/entity/backpack.geo.json");
        loadGeo("/assets/betterwithbags/models/entity/bedroll_attachment.geo.json");
    }

    @Override
    public void initBlockModels(BlockModelDispatcher dispatcher) {
        // Each block gets its own BlockModelBag bound to that block; the bedroll block at the end
        // uses the same model class.
        dispatcher.addDispatch(BackpackBlocks.BACKPACK_BLOCK_SMALL,
            new BlockModelBag<>(BackpackBlocks.BACKPACK_BLOCK_SMALL));
        dispatcher.addDispatch(BackpackBlocks.BACKPACK_BLOCK_MEDIUM,
            new BlockModelBag<>(BackpackBlocks.BACKPACK_BLOCK_MEDIUM));
        dispatcher.addDispatch(BackpackBlocks.BACKPACK_BLOCK_LARGE,
            new BlockModelBag<>(BackpackBlocks.BACKPACK_BLOCK_LARGE));
        dispatcher.addDispatch(BackpackBlocks.BACKPACK_BLOCK_REINFORCED,
            new BlockModelBag<>(BackpackBlocks.BACKPACK_BLOCK_REINFORCED));
        dispatcher.addDispatch(BackpackBlocks.BACKPACK_BLOCK_NETHER,
            new BlockModelBag<>(BackpackBlocks.BACKPACK_BLOCK_NETHER));
        dispatcher.addDispatch(BackpackBlocks.BEDROLL_BLOCK,
            new BlockModelBag<>(BackpackBlocks.BEDROLL_BLOCK));
    }

    @Override
    public void initItemModels(ItemModelDispatcher dispatcher) {
        // setIcon's result is what gets dispatched, so the icon is set in the same expression that
        // registers the model.
        dispatcher.addDispatch(new ItemModelBackpack(BackpackItems.BACKPACK_SMALL, null)
            .setIcon(MOD_ID + ":item/backpack_small"));
        dispatcher.addDispatch(new ItemModelBackpack(BackpackItems.BACKPACK_MEDIUM, null)
            .setIcon(MOD_ID + ":item/backpack_medium"));
        dispatcher.addDispatch(new ItemModelBackpack(BackpackItems.BACKPACK_LARGE, null)
            .setIcon(MOD_ID + ":item/backpack_large"));
        dispatcher.addDispatch(new ItemModelBackpack(BackpackItems.BACKPACK_REINFORCED, null)
            .setIcon(MOD_ID + ":item/backpack_reinforced"));
        dispatcher.addDispatch(new ItemModelBackpack(BackpackItems.BACKPACK_NETHER, null)
            .setIcon(MOD_ID + ":item/backpack_nether"));
        // The bedroll item uses the plain standard model rather than the backpack model.
        dispatcher.addDispatch(new ItemModelStandard(BackpackItems.BEDROLL, null)
            .setIcon(MOD_ID + ":item/bedroll"));

        // Item models for the placed backpack blocks (one per tier) and the bedroll block
        for (BackpackTier tier : BackpackTier.values()) {
            // With every tier defined, each tier maps to its own block; if initializeBlocks has
            // not run yet the field is null and asItem throws.
            Block<?> block = BackpackBlocks.getBlockForTier(tier);
            dispatcher.addDispatch(new ItemModelPlacedBackpack(block.asItem(), tier));
        }
        dispatcher.addDispatch(new ItemModelPlacedBedroll(BackpackBlocks.BEDROLL_BLOCK.asItem()));
    }

    @Override
    public void initEntityModels(EntityRendererDispatcher dispatcher) {
        // Geometry is loaded here, during entity model init.
        loadBwbGeoModels();
    }

    /**
     * No block colour handlers are registered.
     */
    @Override
    public void initBlockColors(BlockColorDispatcher dispatcher) {
    }

    @Override
    public void initTileEntityModels(TileEntityRenderDispatcher dispatcher) {
        // Renderers are keyed by tile entity class; the same classes get their namespaced ids in
        // BackpackBlocks.initializeBlocks, and all five backpack tiers share the one backpack
        // renderer.
        dispatcher.assignRenderer(TileEntityBackpack.class, new TileEntityRendererBackpack());
        dispatcher.assignRenderer(TileEntityBedroll.class, new TileEntityRendererBedroll());
    }
}
