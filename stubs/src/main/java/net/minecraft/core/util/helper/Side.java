// Stand-in for the game's block faces.
package net.minecraft.core.util.helper;

/**
 * This stub has no bottom face, unlike the game's Side, which has all six.
 */
public enum Side {
    TOP(0, 1, 0, Direction.UP),
    NORTH(0, 0, -1, Direction.NORTH),
    SOUTH(0, 0, 1, Direction.SOUTH),
    WEST(-1, 0, 0, Direction.WEST),
    EAST(1, 0, 0, Direction.EAST);

    private final int offsetX;
    private final int offsetY;
    private final int offsetZ;
    private final Direction direction;

    Side(int offsetX, int offsetY, int offsetZ, Direction direction) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        this.direction = direction;
    }

    public int offsetX() {
        return offsetX;
    }

    public int offsetY() {
        return offsetY;
    }

    public int offsetZ() {
        return offsetZ;
    }

    public boolean isHorizontal() {
        return offsetY == 0;
    }

    public Direction direction() {
        return direction;
    }
}
