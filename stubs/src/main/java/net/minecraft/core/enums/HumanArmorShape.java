// Stand-in for the game: the four armor shapes and their armor inventory index.
package net.minecraft.core.enums;

public enum HumanArmorShape {
    HEAD(3),
    CHEST(2),
    LEGS(1),
    FEET(0);

    private final int slotIndex;

    HumanArmorShape(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public int getSlotIndex() {
        return slotIndex;
    }
}
