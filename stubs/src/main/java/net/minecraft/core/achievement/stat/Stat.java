// Stand-in for the game's statistics: one counted stat.
package net.minecraft.core.achievement.stat;

public final class Stat {
}
