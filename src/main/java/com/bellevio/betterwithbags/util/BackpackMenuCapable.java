/*
 * A contract letting a menu report and rebuild its backpack slot region.
 */
package com.bellevio.betterwithbags.util;

public interface BackpackMenuCapable {
    boolean betterWithBags$hasBackpackSlots();
    int betterWithBags$getBackpackSlotStartIndex();
    int betterWithBags$getBackpackRows();
    void betterWithBags$refreshBackpackSlots();
}
