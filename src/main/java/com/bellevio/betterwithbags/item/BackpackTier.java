/*
 * Lists the backpack tiers, each with a lowercase name (used in the GUI texture path), a slot
 * count and a movement speed multiplier. A tier has a speed penalty only when its multiplier is
 * below 1.
 */
package com.bellevio.betterwithbags.item;

public enum BackpackTier {
    SMALL("small", 9, 1.0f),
    MEDIUM("medium", 18, 1.0f),
    LARGE("large", 27, 0.9f),
    REINFORCED("reinforced", 36, 0.85f),
    NETHER("nether", 27, 1.0f);

    private final String name;
    private final int slots;
    private final float speedMultiplier;

    BackpackTier(String name, int slots, float speedMultiplier) {
        this.name = name;
        this.slots = slots;
        this.speedMultiplier = speedMultiplier;
    }

    public String getName() {
        return name;
    }

    public int getSlots() {
        return slots;
    }

    public int getRows() {
        // Integer division; every slot count here is a multiple of 9, so reinforced's 36 gives 4
        // rows with none lost.
        return slots / 9;
    }

    public float getSpeedMultiplier() {
        return speedMultiplier;
    }

    public boolean hasSpeedPenalty() {
        return speedMultiplier < 1.0f;
    }

    public boolean isFireResistant() {
        return this == NETHER;
    }
}
