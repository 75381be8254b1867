/*
 * Client-side screen for a held backpack. It builds its own ContainerBackpack, sizes the window
 * from the row count and whether the tier has an attachment slot, and picks a texture by tier
 * name. Drawing layers two strips from that texture plus an attachment panel, then draws the
 * labels. Each tick the screen closes once the container reports it is no longer valid.
 */
package com.bellevio.betterwithbags.gui;

import com.bellevio.betterwithbags.BetterWithBagsMod;
import com.bellevio.betterwithbags.item.BackpackTier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.ContainerInventory;

@Environment(EnvType.CLIENT)
public class ScreenBackpack extends ScreenBackpackResponsive {

    private static final String GUI_TEXTURE_BASE = "/assets/" + BetterWithBagsMod.MOD_ID + "/textures/gui/backpack_";
    private final ContainerBackpack container;
    private final int rows;
    private final String guiTexture;

    public ScreenBackpack(ContainerInventory playerInventory, ItemStack backpackStack) {
        super(new ContainerBackpack(playerInventory, backpackStack));
        this.container = (ContainerBackpack) inventorySlots;
        this.rows = container.getRows();
        BackpackTier tier = container.getTier();
        boolean hasAttachmentSlot = tier == BackpackTier.LARGE || tier == BackpackTier.REINFORCED
                || tier == BackpackTier.NETHER;
        // The 23 extra pixels make room for the attachment slot column at x 178.
        this.xSize = hasAttachmentSlot ? 199 : 176;
        // With 3 rows the height is 121 + 54 = 175.
        this.ySize = 121 + this.rows * 18;
        this.guiTexture = GUI_TEXTURE_BASE + tier.getName() + ".png";
    }

    @Override
    public void drawGuiContainerBackgroundLayer(float partialTicks) {
        GLRenderer.enableState(State.BLEND);
        GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        mc.textureManager.loadTexture(this.guiTexture).bind();

        int guiLeft = (width - xSize) / 2;
        int guiTop = (height - ySize) / 2;

        // Draw player inventory background
        drawTexturedModalRect(guiLeft, guiTop + this.rows * 18 + 17, 0, 118, 176, 103);
        // Draw backpack inventory background
        drawTexturedModalRect(guiLeft, guiTop, 0, 0, 176, this.rows * 18 + 17 + 7);
        BackpackTier tier = container.getTier();
        if (tier == BackpackTier.LARGE || tier == BackpackTier.REINFORCED || tier == BackpackTier.NETHER) {
            // A 25 by 26 patch copied from the same texture position frames the attachment slot at
            // (178, 18).
            drawTexturedModalRect(guiLeft + 174, guiTop + 13, 174, 13, 25, 26);
        }
    }

    @Override
    public void drawGuiContainerForegroundLayer() {
        // Draw backpack inventory title
        String tierName = container.getTier().name().substring(0, 1) + container.getTier().name().substring(1).toLowerCase();
        fontRenderer.render(tierName + " Backpack", 8, 6).setColor(0xFFFFFF).call();

        // Draw player inventory label
        fontRenderer.render("Inventory", 8, ySize - 96 + 2).setColor(0x404040).call();
    }

    @Override
    public void tick() {
        super.tick();
        // The screen closes once the backpack leaves the held slot, or on the client once the
        // slot's item or tier no longer matches.
        if (!container.stillValid(mc.thePlayer)) {
            mc.thePlayer.closeScreen();
        }
    }
}
