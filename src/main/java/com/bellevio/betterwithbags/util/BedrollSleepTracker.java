/*
 * Records which players are currently sleeping in a bedroll rather than a bed.
 */
package com.bellevio.betterwithbags.util;

import java.util.WeakHashMap;

import net.minecraft.core.entity.player.Player;

public class BedrollSleepTracker {
    /**
     * Weak keys drop a player's entry once the player is no longer referenced elsewhere. A missing
     * entry reads as false.
     */
    private static final WeakHashMap<Player, Boolean> SLEEPING_IN_BEDROLL = new WeakHashMap<>();

    public static void markSleepingInBedroll(Player player) {
        SLEEPING_IN_BEDROLL.put(player, true);
    }

    public static void clearSleepingInBedroll(Player player) {
        SLEEPING_IN_BEDROLL.remove(player);
    }

    public static boolean isSleepingInBedroll(Player player) {
        return SLEEPING_IN_BEDROLL.getOrDefault(player, false);
    }
}
