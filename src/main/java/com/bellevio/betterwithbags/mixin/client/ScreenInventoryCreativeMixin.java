/*
 * Extends the creative inventory screen with the worn backpack's extension panel and a scaled
 * layout for when that panel does not fit. Init seeds the remembered backpack state and rebuilds
 * the menu's backpack slots, and each tick rebuilds them again only when the worn state or tier
 * changes. Render and mouse clicks are intercepted at their start when the layout check from the
 * shared ResponsiveBackpackScreen interface asks for it. They are then re-entered once with mapped
 * coordinates under a flag that stops a second interception. The background-layer hook draws the
 * panel below the standard area, using the tier of the worn backpack.
 */
package com.bellevio.betterwithbags.mixin.client;

import com.bellevio.betterwithbags.BetterWithBagsMod;
import com.bellevio.betterwithbags.gui.ResponsiveBackpackScreen;
import com.bellevio.betterwithbags.item.BackpackTier;
import com.bellevio.betterwithbags.item.ItemBackpack;
import com.bellevio.betterwithbags.util.BackpackMenuCapable;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.container.ScreenInventory;
import net.minecraft.client.gui.container.ScreenInventoryCreative;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.player.inventory.menu.MenuInventory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Compatibility mixin for ScreenInventoryCreative.
 * Provides backpack extension rendering and backpack slot refreshing in creative mode.
 */
@Environment(EnvType.CLIENT)
@Mixin(value = ScreenInventoryCreative.class, remap = false)
public abstract class ScreenInventoryCreativeMixin extends ScreenInventory {

    // === Backpack GUI Constants ===
    @Unique private static final String EXTENSION_TEXTURE_BASE =
        "/assets/" + BetterWithBagsMod.MOD_ID + "/textures/gui/backpack_extension_";
    /**
     * Offset below guiTop where the extension panel begins before the overlap is subtracted, and
     * the base of the scaled layout's content height.
     */
    @Unique private static final int STANDARD_HEIGHT = 166;
    @Unique private static final int ROW_HEIGHT = 18;
    @Unique private static final int EXTENSION_WIDTH = 176;
    /**
     * Pixels by which the panel is pulled up over the standard area; the panel height adds them
     * back, so its bottom still lands at 166 + 14 + rows × 18 + 7.
     */
    @Unique private static final int EXTENSION_OVERLAP = 3;
    @Unique private static final int EXTENSION_TITLE_HEIGHT = 14;
    @Unique private static final int EXTENSION_BOTTOM_HEIGHT = 7;

    // === Runtime State ===
    @Unique private boolean bwb$creative$lastHadBackpack = false;
    /**
     * Tier seen at init or at the last tick that found a change; null while no backpack is worn.
     */
    @Unique private BackpackTier bwb$creative$lastTier = null;
    /**
     * Set only while the scaled render re-enters render, so that inner call falls through to the
     * original body.
     */
    @Unique private boolean bwb$creative$renderingResponsive = false;
    /**
     * Same re-entry guard for the nested mouseClicked call.
     */
    @Unique private boolean bwb$creative$transformingClick = false;

    protected ScreenInventoryCreativeMixin(Player player) {
        super(player);
    }

    @Unique
    private boolean bwb$creative$hasBackpack() {
        // With no client or player yet this counts as not wearing a backpack, so tick reports no
        // change until a player exists.
        if (mc != null && mc.thePlayer != null) {
            return ItemBackpack.isWearingBackpack(mc.thePlayer);
        }
        return false;
    }

    @Unique
    private BackpackTier bwb$creative$getCurrentTier() {
        if (mc != null && mc.thePlayer != null) {
            ItemBackpack backpack = ItemBackpack.getWornBackpack(mc.thePlayer);
            return backpack != null ? backpack.getTier() : null;
        }
        return null;
    }

    /**
     * Asks the inventory menu to rebuild its backpack slots.
     */
    @Unique
    private void bwb$creative$refreshBackpack() {
        // Only inventory menus are asked to rebuild; any other menu type is left untouched.
        if (this.inventorySlots instanceof MenuInventory) {
            // Cast to interface - the mixin implements this
            ((BackpackMenuCapable) this.inventorySlots).betterWithBags$refreshBackpackSlots();
        }
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void bwb$creative$onInit(CallbackInfo ci) {
        // Seeding the last-seen state here keeps the first tick from treating an already worn
        // backpack as a change and rebuilding a second time.
        bwb$creative$lastHadBackpack = bwb$creative$hasBackpack();
        bwb$creative$lastTier = bwb$creative$getCurrentTier();
        bwb$creative$refreshBackpack();
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void bwb$creative$onTick(CallbackInfo ci) {
        boolean hasBackpackNow = bwb$creative$hasBackpack();
        BackpackTier tierNow = bwb$creative$getCurrentTier();
        // Tiers are compared by reference, so swapping one worn backpack for another tier triggers
        // a rebuild even though the worn flag stays true.
        if (hasBackpackNow != bwb$creative$lastHadBackpack || tierNow != bwb$creative$lastTier) {
            bwb$creative$lastHadBackpack = hasBackpackNow;
            bwb$creative$lastTier = tierNow;
            bwb$creative$refreshBackpack();
        }
    }

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void bwb$creative$renderResponsive(int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        // The cast holds because ScreenInventoryMixin adds this interface to ScreenInventory,
        // which this screen extends; the layout check and mouse transforms come from there.
        ResponsiveBackpackScreen responsive = (ResponsiveBackpackScreen) this;

        if (!bwb$creative$renderingResponsive && responsive.betterWithBags$hasResponsiveLayout()) {
            BackpackTier tier = bwb$creative$getCurrentTier();
            // Without a worn tier the handler returns without cancelling, so the ordinary unscaled
            // render runs.
            if (tier == null) return;

            // Drawn before the transform so it fills the whole screen at full size; the nested
            // render's own background call is cancelled by ScreenMixinResponsiveBackground while
            // the static flag is set.
            this.renderBackground();

            GLRenderer.pushFrame();

            // A 3-row tier gives 166 + 14 + 54 + 7 = 241. At a screen height of 200 the vertical
            // scale is 184 / 241, about 0.76.
            int contentHeight = STANDARD_HEIGHT + EXTENSION_TITLE_HEIGHT + (tier.getRows() * ROW_HEIGHT) + EXTENSION_BOTTOM_HEIGHT;
            float horizontalScale = (float) (this.width - 16) / this.xSize;
            float verticalScale = (float) (this.height - 16) / contentHeight;
            // Capped at 1.0 so a roomy screen never enlarges the GUI; the 16 is an 8-pixel margin
            // on each side.
            float scale = Math.min(1.0F, Math.min(horizontalScale, verticalScale));
            int guiLeft = (this.width - this.xSize) / 2;
            int contentCenterX = guiLeft + this.xSize / 2;
            int guiTop = (this.height - this.ySize) / 2;
            // The content centre lies half the content height below the normal guiTop, and the
            // transform below moves that point to the screen centre.
            int contentCenterY = guiTop + contentHeight / 2;
            GLRenderer.modelM4f()
                .translate(this.width / 2, this.height / 2, 0.0F)
                .scale(scale, scale, 1.0F)
                .translate(-contentCenterX, -contentCenterY, 0.0F);

            // The instance flag stops this handler re-entering; the static flag is what the
            // background mixin reads, because betterWithBags$isRenderingResponsive reports a
            // different field that this class never sets.
            bwb$creative$renderingResponsive = true;
            ResponsiveBackpackScreen.RENDERING_RESPONSIVE.set(true);
            try {
                ((ScreenInventoryCreative) (Object) this).render(
                    responsive.betterWithBags$transformMouseX(mouseX),
                    responsive.betterWithBags$transformMouseY(mouseY),
                    partialTicks
                );
            } finally {
                // Cleared in finally so an exception in the nested render cannot leave backgrounds
                // suppressed or the frame stack unbalanced.
                ResponsiveBackpackScreen.RENDERING_RESPONSIVE.set(false);
                bwb$creative$renderingResponsive = false;
                GLRenderer.popFrame();
            }

            // Skips the original unscaled render that would otherwise run after the scaled one.
            ci.cancel();
        }
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void bwb$creative$transformMouseClick(int mouseX, int mouseY, int button, CallbackInfo ci) {
        ResponsiveBackpackScreen responsive = (ResponsiveBackpackScreen) this;

        // The nested call arrives here with the guard set and falls through to the original click
        // handling.
        if (bwb$creative$transformingClick || !responsive.betterWithBags$hasResponsiveLayout()) {
            return;
        }

        bwb$creative$transformingClick = true;
        // True only for the duration of the nested click, marking its coordinates as already
        // mapped into content space.
        ResponsiveBackpackScreen.MOUSE_ALREADY_TRANSFORMED.set(true);
        try {
            ((ScreenInventoryCreative) (Object) this).mouseClicked(
                responsive.betterWithBags$transformMouseX(mouseX),
                responsive.betterWithBags$transformMouseY(mouseY),
                button
            );
        } finally {
            ResponsiveBackpackScreen.MOUSE_ALREADY_TRANSFORMED.set(false);
            bwb$creative$transformingClick = false;
        }

        // The click was already handled with mapped coordinates, so the original call with raw
        // screen coordinates is dropped.
        ci.cancel();
    }

    /**
     * Inject to draw backpack extension panel in creative mode.
     */
    @Inject(method = "drawGuiContainerBackgroundLayer", at = @At("HEAD"))
    private void bwb$creative$drawBackpackPanel(float partialTicks, CallbackInfo ci) {
        BackpackTier tier = bwb$creative$getCurrentTier();
        // Reads the tier from the worn item on every draw rather than from a cache, so the panel
        // follows the item as soon as it changes.
        if (tier == null) return;

        int rows = tier.getRows();
        int guiLeft = (this.width - this.xSize) / 2;
        int guiTop = (this.height - this.ySize) / 2;
        int panelY = guiTop + STANDARD_HEIGHT - EXTENSION_OVERLAP;

        GLRenderer.enableState(State.BLEND);
        GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);

        // Bind backpack-specific extension texture for this tier
        String extTexture = EXTENSION_TEXTURE_BASE + tier.getName() + ".png";
        this.mc.textureManager.loadTexture(extTexture).bind();

        // Draw the full panel
        int panelHeight = EXTENSION_TITLE_HEIGHT + EXTENSION_OVERLAP + (rows * ROW_HEIGHT) + EXTENSION_BOTTOM_HEIGHT;
        // For a 3-row tier the strip is 14 + 3 + 54 + 7 = 78 pixels tall, starting 3 pixels above
        // the bottom of the standard area.
        this.drawTexturedModalRect(guiLeft, panelY, 0, 0, EXTENSION_WIDTH, panelHeight);

        // Shoulder straps for large/reinforced/nether tiers
        if (tier == BackpackTier.LARGE || tier == BackpackTier.REINFORCED || tier == BackpackTier.NETHER) {
            // The strap piece starts 2 pixels inside the 176-wide strip and is 36 wide, so it
            // reaches 210 pixels from guiLeft.
            this.drawTexturedModalRect(guiLeft + 174, panelY + 13, 174, 13, 36, 26);
        }

        // Draw backpack tier label
        String tierName = tier.getName();
        // Only the first character of the tier name is uppercased for the label.
        tierName = tierName.substring(0, 1).toUpperCase() + tierName.substring(1);
        this.fontRenderer.render(tierName + " Backpack", guiLeft + 8, panelY + EXTENSION_OVERLAP + 4)
            .setColor(0xFFFFFF).call();

        // Leaves the colour at opaque white for drawing that follows this hook.
        GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
