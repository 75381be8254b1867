/*
 * Base for backpack screens that shrink to fit small windows. getGuiScale compares the panel size
 * plus an 8-pixel margin on each side with the window size, and caps the result at 1 so panels are
 * never enlarged. When the scale is below 1, render scales the model matrix about the screen
 * centre. It also passes mouse coordinates mapped back into unscaled space, so hover checks in the
 * superclass line up with what is drawn.
 */
package com.bellevio.betterwithbags.gui;

import net.minecraft.client.gui.container.ScreenContainerAbstract;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.core.player.inventory.menu.MenuAbstract;

public abstract class ScreenBackpackResponsive extends ScreenContainerAbstract
        implements ResponsiveBackpackScreen {

    private static final int SCREEN_MARGIN = 8;

    private boolean renderingResponsive;

    protected ScreenBackpackResponsive(MenuAbstract menu) {
        super(menu);
    }

    private float getGuiScale() {
        float horizontalScale = (float)(width - SCREEN_MARGIN * 2) / xSize;
        float verticalScale = (float)(height - SCREEN_MARGIN * 2) / ySize;
        // Example: a 199x175 panel in a 200x150 window gives min(184/199, 134/175), about 0.766.
        return Math.min(1.0F, Math.min(horizontalScale, verticalScale));
    }

    @Override
    public void render(int mouseX, int mouseY, float partialTicks) {
        float scale = getGuiScale();
        if (scale >= 1.0F) {
            super.render(mouseX, mouseY, partialTicks);
            return;
        }

        renderBackground();

        GLRenderer.pushFrame();
        GLRenderer.modelM4f()
                .translate(width / 2.0F, height / 2.0F, 0.0F)
                .scale(scale, scale, 1.0F)
                .translate(-width / 2.0F, -height / 2.0F, 0.0F);

        // The flag is true only during the scaled superclass render; the finally block clears it
        // and pops the frame even if rendering throws.
        renderingResponsive = true;
        try {
            super.render(
                    betterWithBags$transformMouseX(mouseX),
                    betterWithBags$transformMouseY(mouseY),
                    partialTicks);
        } finally {
            renderingResponsive = false;
            GLRenderer.popFrame();
        }
    }

    @Override
    public boolean betterWithBags$hasResponsiveLayout() {
        return getGuiScale() < 1.0F;
    }

    @Override
    public boolean betterWithBags$isRenderingResponsive() {
        return renderingResponsive;
    }

    @Override
    public int betterWithBags$transformMouseX(int mouseX) {
        float scale = getGuiScale();
        // Inverse of the render transform: with width 200 and scale 0.5, mouse x 150 maps to 100 +
        // 50 / 0.5 = 200.
        return Math.round(width / 2.0F + (mouseX - width / 2.0F) / scale);
    }

    @Override
    public int betterWithBags$transformMouseY(int mouseY) {
        float scale = getGuiScale();
        return Math.round(height / 2.0F + (mouseY - height / 2.0F) / scale);
    }
}
