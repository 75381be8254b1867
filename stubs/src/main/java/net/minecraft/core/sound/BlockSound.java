// Stand-in for the game's block sounds (sounds are recorded by name, not played).
package net.minecraft.core.sound;

public final class BlockSound {

    public final String name;

    BlockSound(String name) {
        this.name = name;
    }
}
