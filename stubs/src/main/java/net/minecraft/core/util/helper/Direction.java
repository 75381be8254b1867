// Stand-in for the game's directions; opposite directions differ in the lowest id bit.
package net.minecraft.core.util.helper;

public enum Direction {
    DOWN(0),
    UP(1),
    NORTH(2),
    SOUTH(3),
    WEST(4),
    EAST(5);

    public final int id;

    Direction(int id) {
        this.id = id;
    }

    public Direction opposite() {
        return values()[id ^ 1];
    }

    /** Null for an id that names no direction. */
    public static Direction fromId(int id) {
        return id >= 0 && id < values().length ? values()[id] : null;
    }
}
