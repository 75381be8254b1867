/*
 * For every tier, checks that the fire-proof tag on the item and the fireImmune flag on its
 * dropped EntityItem are set for the nether tier alone. It also checks that the bedroll item lacks
 * the tag.
 */
package com.bellevio.betterwithbags.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.bellevio.betterwithbags.TestGame;

import net.minecraft.core.entity.EntityItem;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.tag.ItemTags;

import org.junit.jupiter.api.Test;

/** Only the nether backpack is fire-proof, as an item and dropped. */
class FireProofTest {

    @Test
    void theNetherBackpackIsTaggedAndItsDropIsFireImmune() {
        Player player = TestGame.singlePlayer();
        for (BackpackTier tier : BackpackTier.values()) {
            boolean nether = tier == BackpackTier.NETHER;
            assertEquals(nether, BackpackItems.getItemForTier(tier).hasTag(ItemTags.IS_FIRE_PROOF));
            player.dropPlayerItem(TestGame.backpack(tier));
            // The drop just made is read as the last entry of the world's entity list. Earlier
            // tiers' drops stay in the list, since one player is used for every tier.
            EntityItem dropped = (EntityItem) player.world.entities.get(player.world.entities.size() - 1);
            assertEquals(nether, dropped.fireImmune);
        }
        assertFalse(BackpackItems.BEDROLL.hasTag(ItemTags.IS_FIRE_PROOF));
    }
}
