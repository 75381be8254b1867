// Stand-in for the client's own player.
package net.minecraft.client.entity.player;

import net.minecraft.client.Minecraft;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.world.World;

public class PlayerLocal extends Player {

    protected Minecraft mc;

    public PlayerLocal(Minecraft mc, World world) {
        super(world);
        this.mc = mc;
    }

    @Override
    public void closeScreen() {
        mc.displayScreen(null);
    }
}
