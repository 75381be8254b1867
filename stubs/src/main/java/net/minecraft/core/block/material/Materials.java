// Stand-in for the game's block materials.
package net.minecraft.core.block.material;

public final class Materials {

    public static final Material STONE = new Material();
    public static final Material CLOTH = new Material();

    private Materials() {
    }
}
