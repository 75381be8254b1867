/*
 * Starts the game as a server would and checks that the mod's last item id, last block id and all
 * six recipes are registered. It also checks that no client instance exists and that no item
 * models were registered for dispatch.
 */
package com.bellevio.betterwithbags;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bellevio.betterwithbags.block.BackpackBlocks;
import com.bellevio.betterwithbags.item.BackpackItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.item.model.ItemModelDispatcher;
import net.minecraft.core.data.registry.Recipes;

import org.junit.jupiter.api.Test;

/** The start on a dedicated server: the same registrations, none of the client's parts. */
class StartServerTest {

    @Test
    void theServerStartRegistersEverythingButTheClientParts() {
        TestGame.start();
        assertEquals(29005, BackpackItems.BEDROLL.id);
        assertEquals(4005, BackpackBlocks.BACKPACK_BLOCK_NETHER.id());
        assertEquals(6, Recipes.recipes.size());
        assertNull(Minecraft.getMinecraft());
        assertTrue(ItemModelDispatcher.getInstance().dispatches.isEmpty());
    }
}
