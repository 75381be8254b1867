// Stand-in for the game's tags: a mark that items carry.
package net.minecraft.core.data.tag;

public final class Tag<T> {
}
