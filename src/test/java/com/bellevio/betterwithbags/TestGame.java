package com.bellevio.betterwithbags;

import com.bellevio.betterwithbags.item.BackpackItems;
import com.bellevio.betterwithbags.item.BackpackTier;

import host.GameStart;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.PlayerLocal;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.world.World;

/** The game as its start leaves it, once per test JVM, and the worlds and players the tests play in. */
public final class TestGame {

    private TestGame() {
    }

    public static void start() {
        GameStart.start();
    }

    /** Single player: an authoritative world and the client's own player in it. */
    public static PlayerLocal singlePlayer() {
        return localPlayer(new World(false));
    }

    /** The client of a server: a client-side world. */
    public static PlayerLocal clientOfServer() {
        return localPlayer(new World(true));
    }

    private static PlayerLocal localPlayer(World world) {
        start();
        Minecraft mc = Minecraft.getMinecraft();
        mc.displayScreen(null);
        mc.width = 427;
        mc.height = 240;
        mc.thePlayer = new PlayerLocal(mc, world);
        TessellatorGeneral.instance.drawn.clear();
        mc.fontRenderer.drawn.clear();
        return mc.thePlayer;
    }

    public static ItemStack backpack(BackpackTier tier) {
        return BackpackItems.getItemForTier(tier).getDefaultStack();
    }
}
