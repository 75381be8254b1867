// Stand-in for the game: the outcome of trying to sleep in a bed.
package net.minecraft.core.enums;

public enum EnumSleepStatus {
    OK,
    NOT_POSSIBLE_NOW
}
