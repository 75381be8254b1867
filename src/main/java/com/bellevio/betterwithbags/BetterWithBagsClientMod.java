/*
 * Client-only entry point: client init just logs a message, and both client start hooks are empty.
 */
package com.bellevio.betterwithbags;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import turniplabs.halplibe.util.ClientStartEntrypoint;

/**
 * Client-side mod initialization for Better With Bags.
 */
@Environment(EnvType.CLIENT)
public class BetterWithBagsClientMod implements ClientModInitializer, ClientStartEntrypoint {

    @Override
    public void onInitializeClient() {
        BetterWithBagsMod.LOGGER.info("Better With Bags client initialized!");
    }

    @Override
    public void beforeClientStart() {
        // Geo is loaded in BackpackModels.initEntityModels()
    }

    @Override
    public void afterClientStart() {
    }
}
