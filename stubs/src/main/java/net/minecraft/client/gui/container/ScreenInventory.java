// Stand-in for the game's survival inventory screen (its own panel art is not drawn).
package net.minecraft.client.gui.container;

import net.minecraft.core.entity.player.Player;

public class ScreenInventory extends ScreenContainerAbstract {

    public ScreenInventory(Player player) {
        super(player.inventoryMenu);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void tick() {
        super.tick();
    }

    @Override
    public void render(int mouseX, int mouseY, float partialTicks) {
        super.render(mouseX, mouseY, partialTicks);
    }

    @Override
    public void drawGuiContainerBackgroundLayer(float partialTicks) {
    }
}
