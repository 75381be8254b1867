// Stand-in for the game: why a block drops its items.
package net.minecraft.core.enums;

public enum EnumDropCause {
    PROPER_TOOL
}
