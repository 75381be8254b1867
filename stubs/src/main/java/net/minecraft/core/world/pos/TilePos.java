// Stand-in for the game: a block position.
package net.minecraft.core.world.pos;

/**
 * Mutable; equals only another TilePos with matching x, y, z.
 */
public class TilePos implements TilePosc {

    public int x;
    public int y;
    public int z;

    public TilePos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public TilePos(TilePosc pos) {
        this(pos.x(), pos.y(), pos.z());
    }

    @Override
    public int x() {
        return x;
    }

    @Override
    public int y() {
        return y;
    }

    @Override
    public int z() {
        return z;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TilePos p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + z;
    }
}
