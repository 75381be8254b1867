/*
 * Crafts each recipe through the game's own matcher on a 3x3 crafting grid built from pattern
 * strings, feeding each crafted backpack into the next tier's recipe as its centre item. The first
 * test also checks the registry's recipe keys and their order. The second checks that a broken
 * pattern, a rearranged one and a skipped tier all match nothing. The game is started once for the
 * class before any test, so the items and recipes exist.
 */
package com.bellevio.betterwithbags;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.bellevio.betterwithbags.item.BackpackItems;
import com.bellevio.betterwithbags.item.BackpackTier;

import java.util.List;
import java.util.Map;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.data.registry.Recipes;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.player.inventory.container.ContainerCrafting;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The six shaped recipes, matched on a 3x3 grid. */
class RecipesTest {

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    /**
     * Fills the grid row by row: cell i takes row i / 3 and column i % 3, so "CLC", "LSL", "CLC"
     * puts the string at cell 4, the centre. A space leaves the cell null; any other symbol must
     * be in the key, or get returns null and copy throws.
     */
    private static ItemStack craft(String[] rows, Map<Character, ItemStack> key) {
        ContainerCrafting grid = new ContainerCrafting(3, 3);
        for (int i = 0; i < 9; i++) {
            char symbol = rows[i / 3].charAt(i % 3);
            // Each cell gets a copy, so a repeated symbol never puts the same stack instance in
            // two cells.
            grid.setItem(i, symbol == ' ' ? null : key.get(symbol).copy());
        }
        // Returns the recipe's result, or null when no recipe matches, which the second test
        // relies on.
        return Recipes.findMatching(grid);
    }

    private static ItemStack one(Item item) {
        return new ItemStack(item);
    }

    @Test
    void eachTierIsCraftedFromThePreviousOneAndTheBedrollFromLeatherAndCloth() {
        // List.copyOf keeps the key set's iteration order, so this checks the registration order
        // as well as the six names.
        assertEquals(List.of("betterwithbags:backpack_small", "betterwithbags:backpack_medium",
                "betterwithbags:backpack_large", "betterwithbags:backpack_reinforced", "betterwithbags:backpack_nether",
                "betterwithbags:bedroll"), List.copyOf(Recipes.recipes.keySet()));
        // The crafted small backpack becomes the B of the medium recipe, and each later result
        // feeds the next tier the same way.
        ItemStack small = craft(new String[]{"CLC", "LSL", "CLC"},
                Map.of('L', one(Items.LEATHER), 'C', one(Items.CLOTH), 'S', one(Items.STRING)));
        assertEquals(BackpackItems.BACKPACK_SMALL.id, small.itemID);
        assertEquals(9, small.getMetadata());
        ItemStack medium = craft(new String[]{"CIC", "LBL", "CIC"},
                Map.of('L', one(Items.LEATHER), 'C', one(Items.CLOTH), 'I', one(Items.INGOT_IRON), 'B', small));
        assertEquals(BackpackItems.BACKPACK_MEDIUM.id, medium.itemID);
        ItemStack large = craft(new String[]{"CGC", "LBL", "CGC"},
                Map.of('L', one(Items.LEATHER), 'C', one(Items.CLOTH), 'G', one(Items.INGOT_GOLD), 'B', medium));
        assertEquals(BackpackItems.BACKPACK_LARGE.id, large.itemID);
        ItemStack reinforced = craft(new String[]{"DCD", "MBM", "DCD"},
                Map.of('D', one(Items.DIAMOND), 'C', one(Items.CLOTH), 'M', one(Blocks.MESH.asItem()), 'B', large));
        assertEquals(BackpackItems.BACKPACK_REINFORCED.id, reinforced.itemID);
        ItemStack nether = craft(new String[]{"OCO", "MBM", "OCO"},
                Map.of('O', one(Items.OLIVINE), 'C', one(Items.NETHERCOAL), 'M', one(Blocks.MESH_GOLD.asItem()), 'B', reinforced));
        assertEquals(BackpackItems.BACKPACK_NETHER.id, nether.itemID);
        assertEquals(27, nether.getMetadata());
        ItemStack bedroll = craft(new String[]{"LWL", "LWL", "LLL"}, Map.of('L', one(Items.LEATHER), 'W', one(Items.CLOTH)));
        assertEquals(BackpackItems.BEDROLL.id, bedroll.itemID);
    }

    @Test
    void wrongGridOrSkippedTierGivesNothing() {
        Map<Character, ItemStack> key = Map.of('L', one(Items.LEATHER), 'C', one(Items.CLOTH), 'S', one(Items.STRING));
        // The first grid lacks the string in the centre; the second swaps leather and cloth, so
        // neither fits the pattern.
        assertNull(craft(new String[]{"CLC", "L L", "CLC"}, key));
        assertNull(craft(new String[]{"LCL", "CSC", "LCL"}, key));
        // A medium backpack needs a small one in the centre, not a large one.
        assertNull(craft(new String[]{"CIC", "LBL", "CIC"}, Map.of('L', one(Items.LEATHER), 'C', one(Items.CLOTH),
                'I', one(Items.INGOT_IRON), 'B', TestGame.backpack(BackpackTier.LARGE))));
    }
}
