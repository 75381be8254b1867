/*
 * Compares the player's speed after one tick while wearing a backpack of each tier, filled with
 * some number of cloth stacks, against the speed with nothing worn. The expected values describe a
 * penalty that grows in step with how many slots are filled: up to 10% for a large backpack and
 * 15% for a reinforced one. The other tiers, and an empty pack, leave the speed unchanged.
 */
package com.bellevio.betterwithbags.worn;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bellevio.betterwithbags.TestGame;
import com.bellevio.betterwithbags.item.BackpackItems;
import com.bellevio.betterwithbags.item.BackpackTier;
import com.bellevio.betterwithbags.item.ItemBackpack;

import net.minecraft.client.entity.player.PlayerLocal;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;

import org.junit.jupiter.api.Test;

/** A worn large or reinforced backpack slows the player by how full it is. */
class SpeedPenaltyTest {

    /**
     * A null tier wears nothing and gives the baseline. Slots fill from index 0, so filled must
     * not exceed tier.getSlots() or the array write throws.
     */
    private static float speedWearing(BackpackTier tier, int filled) {
        PlayerLocal player = TestGame.singlePlayer();
        if (tier != null) {
            ItemStack backpack = TestGame.backpack(tier);
            ItemStack[] contents = new ItemStack[tier.getSlots()];
            for (int i = 0; i < filled; i++) {
                contents[i] = new ItemStack(Items.CLOTH);
            }
            ItemBackpack.setBackpackContents(backpack, contents);
            // Every tier gets a bedroll attached, yet the expected factors have no term for it, so
            // the attachment must not count toward how full the pack is.
            ItemBackpack.setAttachment(backpack, new ItemStack(BackpackItems.BEDROLL));
            player.inventory.armorInventory[2] = backpack;
        }
        player.tick();
        return player.speed;
    }

    @Test
    void onlyFilledLargeAndReinforcedBackpacksSlowThePlayer() {
        float normal = speedWearing(null, 0);
        assertEquals(normal * 0.9F, speedWearing(BackpackTier.LARGE, 27), 1e-6);
        // 9 of 27 slots filled gives 1 - 9/27 * 0.1 ≈ 0.967 of normal speed, a third of the full
        // 10% penalty.
        assertEquals(normal * (1 - 9 / 27F * 0.1F), speedWearing(BackpackTier.LARGE, 9), 1e-6);
        assertEquals(normal * 0.85F, speedWearing(BackpackTier.REINFORCED, 36), 1e-6);
        assertEquals(normal, speedWearing(BackpackTier.REINFORCED, 0), 1e-6);
        assertEquals(normal, speedWearing(BackpackTier.SMALL, 9), 1e-6);
        assertEquals(normal, speedWearing(BackpackTier.MEDIUM, 18), 1e-6);
        assertEquals(normal, speedWearing(BackpackTier.NETHER, 27), 1e-6);
    }
}
