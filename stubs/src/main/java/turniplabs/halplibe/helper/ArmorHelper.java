// Stand-in for the helper library's armor materials.
package turniplabs.halplibe.helper;

import net.minecraft.core.item.material.ArmorMaterial;

public final class ArmorHelper {

    private ArmorHelper() {
    }

    /**
     * Ignores all arguments; the library uses them.
     */
    public static ArmorMaterial createArmorMaterial(String modId, String name, int durability, float combat,
                                                    float blast, float fire, float fall) {
        return new ArmorMaterial();
    }
}
