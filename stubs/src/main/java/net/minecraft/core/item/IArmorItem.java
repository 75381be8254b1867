// Stand-in for the game: an item that an armor slot of its shape takes.
package net.minecraft.core.item;

import net.minecraft.core.enums.HumanArmorShape;
import net.minecraft.core.item.material.ArmorMaterial;

public interface IArmorItem {

    HumanArmorShape getArmorShape();

    ArmorMaterial getArmorMaterial();

    int armorPieceProtection();
}
