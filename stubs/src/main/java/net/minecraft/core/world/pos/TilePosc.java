// Stand-in for the game: a read-only block position.
package net.minecraft.core.world.pos;

public interface TilePosc {
    int x();

    int y();

    int z();
}
