// Stand-in for the game's block materials.
package net.minecraft.core.block.material;

public final class Material {

    Material() {
    }
}
