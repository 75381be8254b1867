/*
 * Checks that setting a stack into a slot backed by the player's inventory adds one to that item's
 * picked-up stat per set, whatever the stack size. Clearing the slot, or setting a stack into a
 * crafting container's slot, adds nothing.
 */
package com.bellevio.betterwithbags.slot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bellevio.betterwithbags.TestGame;
import com.bellevio.betterwithbags.item.BackpackItems;

import net.minecraft.core.achievement.stat.Stat;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.player.inventory.container.ContainerCrafting;
import net.minecraft.core.player.inventory.slot.Slot;

import org.junit.jupiter.api.Test;

/** Setting a stack into a player inventory slot counts as picking it up. */
class PickedUpStatTest {

    @Test
    void settingAStackIntoThePlayersInventoryAddsOneToItsPickedUpStat() {
        Player player = TestGame.singlePlayer();
        Stat leather = Items.LEATHER.getStat("stat_picked_up");
        Slot slot = new Slot(player.inventory, 4, 0, 0);
        slot.set(new ItemStack(Items.LEATHER, 10));
        slot.set(new ItemStack(Items.LEATHER, 3));
        // Two sets, of 10 and then 3 leather, give 2 rather than 13, and the second set replaces
        // the first stack instead of merging with it.
        assertEquals(2, player.stats.get(leather));
        assertEquals(3, player.inventory.mainInventory[4].stackSize);

        // Neither a null set nor a set into another container may count, and the bedroll's stat
        // must not even appear as a key.
        slot.set(null);
        new Slot(new ContainerCrafting(1, 1), 0, 0, 0).set(new ItemStack(BackpackItems.BEDROLL));
        assertEquals(2, player.stats.get(leather));
        assertNull(player.inventory.mainInventory[4]);
        assertTrue(player.stats.keySet().stream().noneMatch(stat -> stat == BackpackItems.BEDROLL.getStat("stat_picked_up")));
    }
}
