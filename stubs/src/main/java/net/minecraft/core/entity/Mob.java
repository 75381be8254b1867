// Stand-in for the game's living entity.
package net.minecraft.core.entity;

import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;

public abstract class Mob extends Entity {

    private static final Direction[] BY_QUARTER_TURN = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};

    public Mob(World world) {
        super(world);
    }

    /** The horizontal direction the mob faces, by its yaw. */
    public Direction getHorizontalPlacementDirection(Side side) {
        return BY_QUARTER_TURN[(int) Math.floor(yRot * 4.0F / 360.0F + 0.5D) & 3];
    }

    public void onLivingUpdate() {
    }

    @Override
    public void tick() {
        onLivingUpdate();
    }
}
