// Stand-in for the game's dropped item entity.
package net.minecraft.core.entity;

import net.minecraft.core.item.ItemStack;
import net.minecraft.core.world.World;

public class EntityItem extends Entity {

    public ItemStack item;

    public EntityItem(World world, double x, double y, double z, ItemStack item) {
        super(world);
        // Unlike the game's constructor, which also gives a dropped item a random yaw and a small
        // random push, this one only places the stack.
        setPos(x, y, z);
        this.item = item;
    }
}
