// Stand-in for the game's block colour dispatch (every block keeps its default colour).
package net.minecraft.client.render.block.color;

public class BlockColorDispatcher {

    private static final BlockColorDispatcher instance = new BlockColorDispatcher();

    public static BlockColorDispatcher getInstance() {
        return instance;
    }
}
