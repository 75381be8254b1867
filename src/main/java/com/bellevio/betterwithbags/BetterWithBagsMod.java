/*
 * Main entry point: it registers the mod id, creates the logger, reads the configurable starting
 * ids for items and blocks, and registers items and then blocks in beforeGameStart. The static
 * block runs when the class is first loaded, so itemIdStart and blockIdStart already hold their
 * configured values before any registration reads them.
 */
package com.bellevio.betterwithbags;

import com.bellevio.betterwithbags.block.BackpackBlocks;
import com.bellevio.betterwithbags.item.BackpackItems;

import java.util.Properties;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import turniplabs.halplibe.HalpLibe;
import turniplabs.halplibe.util.ConfigHandler;
import turniplabs.halplibe.util.GameStartEntrypoint;

/**
 * Better With Bags - Adds backpacks
 * Main entry point that coordinates all game components
 */
public class BetterWithBagsMod implements ModInitializer, GameStartEntrypoint {

    /**
     * LOGGER is created from this value, so log output is named after the registered mod id.
     */
    public static final String MOD_ID = HalpLibe.registerMod("betterwithbags");
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // Configurable starting IDs for items and blocks
    public static int itemIdStart;
    /**
     * Read by BackpackBlocks.initializeBlocks as the first of six consecutive block ids.
     */
    public static int blockIdStart;

    // Screen IDs
    public static final int BACKPACK_SCREEN_ID = 20;
    public static final int BACKPACK_BLOCK_SCREEN_ID = 21;

    static {
        // Default values handed to ConfigHandler along with the mod id.
        Properties prop = new Properties();
        prop.setProperty("starting_item_id", "29000");
        prop.setProperty("starting_block_id", "4000");

        ConfigHandler config = new ConfigHandler(MOD_ID, prop);

        itemIdStart = config.getInt("starting_item_id");
        blockIdStart = config.getInt("starting_block_id");

        config.updateConfig();
    }

    @Override
    public void onInitialize() {
        LOGGER.info("Better With Bags initialized!");
    }

    @Override
    public void beforeGameStart() {
        LOGGER.info("beforeGameStart() called - registering items and blocks");
        // Register all items and blocks before game starts
        new BackpackItems().initializeItems();
        // Items are registered before blocks; BackpackBlocks.initializeBlocks runs second.
        new BackpackBlocks().initializeBlocks();
        LOGGER.info("Registered items starting at ID {} and blocks starting at ID {}", itemIdStart, blockIdStart);
    }

    @Override
    public void afterGameStart() {
    }

}
