/*
 * Client screen for a backpack placed as a block. The constructor wraps the tile entity in a
 * ContainerBackpackBlock and reads its row count and tier. From those it sizes the panel and picks
 * a per-tier texture path. The background pass draws two bands of that texture, the backpack rows
 * on top and the player inventory below, plus a slot frame on the right for large, reinforced and
 * nether tiers. The foreground pass then labels both bands. The responsive superclass reads xSize
 * and ySize for its scaling, so both are set in the constructor before any render.
 */
package com.bellevio.betterwithbags.gui;

import com.bellevio.betterwithbags.BetterWithBagsMod;
import com.bellevio.betterwithbags.block.TileEntityBackpack;
import com.bellevio.betterwithbags.item.BackpackTier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.core.player.inventory.container.ContainerInventory;

/**
 * Backpack placed as a block - container GUI with an optional
 * attachment slot on tiers that support it.
 */
@Environment(EnvType.CLIENT)
public class ScreenBackpackBlock extends ScreenBackpackResponsive {

    private static final String GUI_TEXTURE_BASE =
            "/assets/" + BetterWithBagsMod.MOD_ID + "/textures/gui/backpack_";

    private final ContainerBackpackBlock container;
    private final int rows;
    private final String guiTexture;

    public ScreenBackpackBlock(ContainerInventory playerInventory, TileEntityBackpack tileEntity) {
        super(new ContainerBackpackBlock(playerInventory, tileEntity));

        this.container = (ContainerBackpackBlock) inventorySlots;
        this.rows = container.getRows();

        // Tiers with an attachment slot get extra width on the right for it.
        BackpackTier tier = container.getTier();
        boolean hasAttachmentSlot = tier == BackpackTier.LARGE
                || tier == BackpackTier.REINFORCED
                || tier == BackpackTier.NETHER;
        // 199 is 176 plus 23 pixels, enough for the attachment frame drawn at x offset 174 with
        // width 25 in the background pass.
        this.xSize = hasAttachmentSlot ? 199 : 176;

        // Adjust height for backpack rows (inventory is always 3 rows).
        this.ySize = 39 + 82 + rows * 18;

        // Built from the tier's lowercase name, so the reinforced tier loads
        // backpack_reinforced.png from the mod's gui textures.
        this.guiTexture = GUI_TEXTURE_BASE + tier.getName() + ".png";
    }

    public void drawGuiContainerBackgroundLayer(float partialTicks) {
        GLRenderer.enableState(State.BLEND);
        GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        mc.textureManager.loadTexture(guiTexture).bind();

        int guiLeft = (width - xSize) / 2;
        int guiTop = (height - ySize) / 2;

        // Player-inventory background band.
        drawTexturedModalRect(guiLeft, guiTop + rows * 18 + 17, 0, 118, 176, 103);

        // Backpack-container band.
        drawTexturedModalRect(guiLeft, guiTop, 0, 0, 176, rows * 18 + 17 + 7);

        // Attachment slot frame for tiers that support a bedroll.
        BackpackTier tier = container.getTier();
        if (tier == BackpackTier.LARGE || tier == BackpackTier.REINFORCED || tier == BackpackTier.NETHER) {
            drawTexturedModalRect(guiLeft + 174, guiTop + 13, 174, 13, 25, 26);
        }
    }

    public void drawGuiContainerForegroundLayer() {
        BackpackTier tier = container.getTier();
        // Capitalizes only the first letter of the enum constant, so REINFORCED becomes
        // Reinforced.
        String tierName = tier.name().substring(0, 1) + tier.name().substring(1).toLowerCase();

        fontRenderer.render(tierName + " Backpack", 8, 6).setColor(0xFFFFFF).call();
        // ySize - 96 + 2 puts the label 94 pixels above the panel's bottom edge, just above the
        // player inventory band.
        fontRenderer.render("Inventory", 8, ySize - 96 + 2).setColor(0x404040).call();
    }
}
