// Stand-in for the game's block sounds.
package net.minecraft.core.sound;

public final class BlockSounds {

    public static final BlockSound CLOTH = new BlockSound();

    private BlockSounds() {
    }
}
