// Stand-in for the game's armor material (durability and protection are not simulated).
package net.minecraft.core.item.material;

public class ArmorMaterial {
}
