// Stand-in for the game's entity: world, position, facing, speed and flags.
package net.minecraft.core.entity;

import net.minecraft.core.world.World;

public abstract class Entity {

    public World world;
    public double x;
    public double y;
    public double z;
    /** Yaw in degrees: 0 faces south (+z), 90 west, 180 north, 270 east. */
    public float yRot;
    /** Movement speed, set again on each living update. */
    public float speed;
    public boolean fireImmune;
    public boolean sneaking;

    public Entity(World world) {
        this.world = world;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public double distanceTo(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /** One game tick. */
    public void tick() {
    }
}
