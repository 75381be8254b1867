// Stand-in for the game client: the window size, the local player, the open screen and the texture manager.
package net.minecraft.client;

import net.minecraft.client.entity.player.PlayerLocal;
import net.minecraft.client.gui.Screen;
import net.minecraft.client.gui.container.ScreenContainerAbstract;
import net.minecraft.client.render.FontRenderer;
import net.minecraft.client.render.TextureManager;

public class Minecraft {

    private static Minecraft instance;

    /** The window size in GUI pixels. */
    public int width;
    public int height;
    public PlayerLocal thePlayer;
    public Screen currentScreen;
    public final TextureManager textureManager = new TextureManager();
    public final FontRenderer fontRenderer = new FontRenderer();

    public Minecraft(int width, int height) {
        this.width = width;
        this.height = height;
        instance = this;
    }

    public static Minecraft getMinecraft() {
        return instance;
    }

    /**
     * Closes the open screen and opens the new one (none for null). A container screen's menu
     * becomes the player's open menu; with no screen it is the inventory menu again.
     */
    public void displayScreen(Screen screen) {
        if (currentScreen != null) {
            currentScreen.onClosed();
        }
        currentScreen = screen;
        if (thePlayer != null) {
            thePlayer.containerMenu = screen instanceof ScreenContainerAbstract container
                    ? container.inventorySlots : thePlayer.inventoryMenu;
        }
        if (screen != null) {
            screen.mc = this;
            screen.width = width;
            screen.height = height;
            screen.fontRenderer = fontRenderer;
            screen.init();
        }
    }
}
