// Stand-in for the game's statistics: one counted stat.
package net.minecraft.core.achievement.stat;

public final class Stat {

    public final String key;

    public Stat(String key) {
        this.key = key;
    }
}
