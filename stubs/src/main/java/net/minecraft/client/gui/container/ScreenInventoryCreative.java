// Stand-in for the game's creative inventory screen (its item browser is not simulated).
package net.minecraft.client.gui.container;

import net.minecraft.core.entity.player.Player;

public class ScreenInventoryCreative extends ScreenInventory {

    public ScreenInventoryCreative(Player player) {
        super(player);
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

    /**
     * In this stub clicks reach only the inventory menu's slots, as on the survival screen.
     */
    @Override
    public void mouseClicked(int mouseX, int mouseY, int button) {
        super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public void drawGuiContainerBackgroundLayer(float partialTicks) {
    }
}
