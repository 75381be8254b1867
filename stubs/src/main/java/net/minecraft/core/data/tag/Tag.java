// Stand-in for the game's tags: a named mark that items carry.
package net.minecraft.core.data.tag;

public final class Tag<T> {

    public final String name;

    public Tag(String name) {
        this.name = name;
    }
}
