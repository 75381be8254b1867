/*
 * Adds the worn backpack's extension panel to the survival inventory screen and scales the whole
 * screen down when that panel would not fit. Init, and any tick where the worn state or tier
 * changes, rebuilds the menu's backpack slots and caches the row count and tier that the drawing
 * and layout methods read. When the content rectangle, anchored at the normal screen position,
 * would cross the 8-pixel margin, render is re-entered once under a scale-and-centre transform,
 * with mouse coordinates mapped back into content space. The ResponsiveBackpackScreen methods
 * implemented here are also what the creative subclass uses for its own scaled path.
 */
package com.bellevio.betterwithbags.mixin.client;

import com.bellevio.betterwithbags.BetterWithBagsMod;
import com.bellevio.betterwithbags.gui.ResponsiveBackpackScreen;
import com.bellevio.betterwithbags.item.BackpackTier;
import com.bellevio.betterwithbags.item.ItemBackpack;
import com.bellevio.betterwithbags.util.BackpackMenuCapable;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.container.ScreenContainerAbstract;
import net.minecraft.client.gui.container.ScreenInventory;
import net.minecraft.client.gui.container.ScreenInventoryCreative;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.core.player.inventory.menu.MenuAbstract;
import net.minecraft.core.player.inventory.menu.MenuInventory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client-side mixin for ScreenInventory (survival inventory GUI).
 * Handles backpack extension rendering.
 */
@Environment(EnvType.CLIENT)
@Mixin(value = ScreenInventory.class, remap = false)
public abstract class ScreenInventoryMixin extends ScreenContainerAbstract implements ResponsiveBackpackScreen {

    // === Backpack GUI Constants ===
    @Unique private static final String EXTENSION_TEXTURE_BASE =
        "/assets/" + BetterWithBagsMod.MOD_ID + "/textures/gui/backpack_extension_";
    @Unique private static final int STANDARD_HEIGHT = 166;
    @Unique private static final int ROW_HEIGHT = 18;
    @Unique private static final int EXTENSION_WIDTH = 176;
    @Unique private static final int EXTENSION_OVERLAP = 3;
    @Unique private static final int EXTENSION_TITLE_HEIGHT = 14;
    @Unique private static final int EXTENSION_BOTTOM_HEIGHT = 7;
    @Unique private static final int SCREEN_MARGIN = 8;
    @Unique private static final int ATTACHMENT_PANEL_WIDTH = 210; // extension width plus shoulder straps

    // === Runtime State ===
    @Unique private int bwb$backpackRows = 0;
    @Unique private boolean bwb$lastHadBackpack = false;
    /**
     * Compared on each tick to detect a change, while bwb$currentTier is the value that drawing
     * and layout read.
     */
    @Unique private BackpackTier bwb$lastTier = null;
    @Unique private BackpackTier bwb$currentTier = null;
    /**
     * True only while render re-enters itself, which also lets the background mixin skip the
     * nested background.
     */
    @Unique private boolean bwb$renderingResponsive = false;

    protected ScreenInventoryMixin(MenuAbstract menu) {
        super(menu);
    }

    @Unique
    private boolean bwb$hasBackpack() {
        if (this.mc != null && this.mc.thePlayer != null) {
            return ItemBackpack.isWearingBackpack(this.mc.thePlayer);
        }
        return false;
    }

    @Unique
    private BackpackTier bwb$getCurrentTier() {
        if (this.mc != null && this.mc.thePlayer != null) {
            ItemBackpack backpack = ItemBackpack.getWornBackpack(this.mc.thePlayer);
            return backpack != null ? backpack.getTier() : null;
        }
        return null;
    }

    /**
     * Refreshes the menu's backpack slots and caches the worn backpack's rows and tier.
     */
    @Unique
    private void bwb$refreshBackpack() {
        MenuInventory menu = (MenuInventory) this.inventorySlots;
        // Cast to interface - the mixin implements this
        BackpackMenuCapable backpackMenu = (BackpackMenuCapable) menu;

        backpackMenu.betterWithBags$refreshBackpackSlots();

        // With no backpack worn the cache is cleared whatever the menu reports, so nothing is
        // drawn and no scaling applies.
        if (!bwb$hasBackpack()) {
            bwb$backpackRows = 0;
            bwb$currentTier = null;
        } else {
            bwb$backpackRows = backpackMenu.betterWithBags$getBackpackRows();
            bwb$currentTier = bwb$getCurrentTier();
        }
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void bwb$adjustHeight(CallbackInfo ci) {
        // Seeding before the refresh keeps the first tick from seeing a change.
        bwb$lastHadBackpack = bwb$hasBackpack();
        bwb$lastTier = bwb$getCurrentTier();
        bwb$refreshBackpack();
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void bwb$checkBackpackChange(CallbackInfo ci) {
        boolean hasBackpackNow = bwb$hasBackpack();
        BackpackTier tierNow = bwb$getCurrentTier();

        if (hasBackpackNow != bwb$lastHadBackpack || tierNow != bwb$lastTier) {
            bwb$lastHadBackpack = hasBackpackNow;
            bwb$lastTier = tierNow;
            bwb$refreshBackpack();
        }
    }

    /**
     * Renders the whole screen scaled and centered when the backpack panel does not fit,
     * passing transformed mouse coordinates to the normal render.
     */
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void bwb$renderResponsive(int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        // Creative screens are left to their own render hook, and the flag check lets the nested
        // call below run the original body.
        if ((Object) this instanceof ScreenInventoryCreative || bwb$renderingResponsive || !betterWithBags$hasResponsiveLayout()) {
            return;
        }

        // Drawn before pushFrame so it covers the whole screen at full size.
        this.renderBackground();
        GLRenderer.pushFrame();

        float scale = bwb$getGuiScale();
        GLRenderer.modelM4f()
            .translate(this.width / 2, this.height / 2, 0.0F)
            .scale(scale, scale, 1.0F)
            .translate(-bwb$getContentCenterX(), -bwb$getContentCenterY(), 0.0F);

        bwb$renderingResponsive = true;
        try {
            ((ScreenInventory) (Object) this).render(
                betterWithBags$transformMouseX(mouseX),
                betterWithBags$transformMouseY(mouseY),
                partialTicks
            );
        } finally {
            // Reset in finally so a failing render cannot leave the flag set, which would suppress
            // backgrounds and block this path.
            bwb$renderingResponsive = false;
            GLRenderer.popFrame();
        }

        // Skips the original unscaled render.
        ci.cancel();
    }

    @Unique
    private int bwb$getContentWidth() {
        if ((Object) this instanceof ScreenInventoryCreative) {
            // Creative screens use their own width, with no strap allowance.
            return this.xSize;
        }

        // 210 covers the strap piece drawn from x 174 with width 36; other tiers use the 176-wide
        // strip.
        return bwb$currentTier == BackpackTier.LARGE
            || bwb$currentTier == BackpackTier.REINFORCED
            || bwb$currentTier == BackpackTier.NETHER
            ? ATTACHMENT_PANEL_WIDTH : EXTENSION_WIDTH;
    }

    @Unique
    private int bwb$getContentHeight() {
        // For 2 rows this gives 166 + 14 + 36 + 7 = 223, which equals the panel's bottom offset
        // from guiTop, because the 3-pixel overlap is subtracted from panelY and added back to the
        // panel height.
        return STANDARD_HEIGHT + EXTENSION_TITLE_HEIGHT + (bwb$backpackRows * ROW_HEIGHT) + EXTENSION_BOTTOM_HEIGHT;
    }

    @Unique
    private int bwb$getContentCenterX() {
        int guiLeft = (this.width - this.xSize) / 2;
        // Uses the centre of the content rather than of the standard area: with straps this is
        // guiLeft + 105 instead of guiLeft + 88.
        return guiLeft + bwb$getContentWidth() / 2;
    }

    @Unique
    private int bwb$getContentCenterY() {
        int guiTop = (this.height - this.ySize) / 2;
        return guiTop + bwb$getContentHeight() / 2;
    }

    @Unique
    private boolean bwb$contentOverflowsCurrentPosition() {
        int guiLeft = (this.width - this.xSize) / 2;
        int guiTop = (this.height - this.ySize) / 2;
        // Example: at a height of 240 with ySize 166, guiTop is 37; with 3 rows the content bottom
        // is 37 + 241 = 278, past 240 − 8 = 232, so the layout turns responsive.
        return guiLeft < SCREEN_MARGIN
            || guiLeft + bwb$getContentWidth() > this.width - SCREEN_MARGIN
            || guiTop < SCREEN_MARGIN
            || guiTop + bwb$getContentHeight() > this.height - SCREEN_MARGIN;
    }

    @Unique
    private float bwb$getGuiScale() {
        float horizontalScale = (float) (this.width - SCREEN_MARGIN * 2) / bwb$getContentWidth();
        float verticalScale = (float) (this.height - SCREEN_MARGIN * 2) / bwb$getContentHeight();
        // At 427 × 240 with 176 × 241 content, horizontal is 411 / 176 ≈ 2.34 and vertical 224 /
        // 241 ≈ 0.93, so 0.93 is used; the cap at 1 prevents enlargement.
        return Math.min(1.0F, Math.min(horizontalScale, verticalScale));
    }

    @Override
    public boolean betterWithBags$hasResponsiveLayout() {
        // All three conditions must hold, so a screen without a cached backpack never takes the
        // scaled path.
        return bwb$backpackRows > 0 && bwb$currentTier != null && bwb$contentOverflowsCurrentPosition();
    }

    @Override
    public boolean betterWithBags$isRenderingResponsive() {
        return bwb$renderingResponsive;
    }

    @Override
    public int betterWithBags$transformMouseX(int mouseX) {
        // Inverts the render transform, which maps a content x to width / 2 + (x − centreX) ×
        // scale. With centreX 180, width 320 and scale 0.5, a mouse x of 200 gives 180 + 40 / 0.5
        // = 260.
        return Math.round(bwb$getContentCenterX() + (mouseX - this.width / 2) / bwb$getGuiScale());
    }

    @Override
    public int betterWithBags$transformMouseY(int mouseY) {
        // Applies the same inversion vertically, halving the height as an integer before dividing
        // by the scale.
        return Math.round(bwb$getContentCenterY() + (mouseY - this.height / 2) / bwb$getGuiScale());
    }

    @Inject(method = "drawGuiContainerBackgroundLayer", at = @At("HEAD"))
    private void bwb$drawBackpackPanel(float partialTicks, CallbackInfo ci) {
        // Uses the values cached by bwb$refreshBackpack rather than reading the worn item on every
        // frame.
        if (bwb$backpackRows <= 0 || bwb$currentTier == null) return;

        // Draw the backpack extension panel as one textured strip
        int guiLeft = (this.width - this.xSize) / 2;
        int guiTop = (this.height - this.ySize) / 2;
        // Starts 3 pixels above the 166-pixel mark, overlapping the standard area.
        int panelY = guiTop + STANDARD_HEIGHT - EXTENSION_OVERLAP;

        GLRenderer.enableState(State.BLEND);
        GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);

        // Bind backpack-specific extension texture for this tier
        String extTexture = EXTENSION_TEXTURE_BASE + bwb$currentTier.getName() + ".png";
        this.mc.textureManager.loadTexture(extTexture).bind();

        // Draw the full panel from top
        int panelHeight = EXTENSION_TITLE_HEIGHT + EXTENSION_OVERLAP + (bwb$backpackRows * ROW_HEIGHT) + EXTENSION_BOTTOM_HEIGHT;
        this.drawTexturedModalRect(guiLeft, panelY, 0, 0, EXTENSION_WIDTH, panelHeight);

        // Shoulder straps for large/reinforced/nether tiers
        if (bwb$currentTier == BackpackTier.LARGE || bwb$currentTier == BackpackTier.REINFORCED || bwb$currentTier == BackpackTier.NETHER) {
            this.drawTexturedModalRect(guiLeft + 174, panelY + 13, 174, 13, 36, 26);
        }

        // Draw backpack tier label
        String tierName = bwb$currentTier.getName();
        // Capitalises the first character and leaves the rest of the name as getName returns it.
        tierName = tierName.substring(0, 1).toUpperCase() + tierName.substring(1);
        this.fontRenderer.render(tierName + " Backpack", guiLeft + 8, panelY + EXTENSION_OVERLAP + 4)
            .setColor(0xFFFFFF).call();

        // Reset after the font call so drawing after this hook starts from opaque white.
        GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
