// Stand-in for the game's armor material.
package net.minecraft.core.item.material;

public class ArmorMaterial {

    public final String key;
    public final int durability;

    public ArmorMaterial(String key, int durability) {
        this.key = key;
        this.durability = durability;
    }
}
