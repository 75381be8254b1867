// Stand-in for the game's block sounds (no sound is played).
package net.minecraft.core.sound;

public final class BlockSound {

    BlockSound() {
    }
}
