package com.bellevio.betterwithbags.gui;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Accessor for responsive backpack screen layout and mouse transformation.
 */
public interface ResponsiveBackpackScreen {

    /**
     * Reentry guard so the mouse position is only transformed once.
     */
    AtomicBoolean MOUSE_ALREADY_TRANSFORMED = new AtomicBoolean(false);

    /**
     * Guard against a double transform during nested draw calls; only the outer responsive call does the transform.
     */
    AtomicBoolean RENDERING_RESPONSIVE = new AtomicBoolean(false);

    /**
     * Returns true if this screen uses responsive layout. Determines whether mouse transformation should be applied.
     */
    boolean betterWithBags$hasResponsiveLayout();

    /**
     * Returns true only while a responsive backpack draw pass is in progress.
     */
    boolean betterWithBags$isRenderingResponsive();

    /**
     * Transform mouse X for hit testing. Converts visual mouse position to logical coordinates.
     *
     * @param mouseX the visual (scaled window) mouse X coordinate
     * @return the transformed mouse X corresponding to the logical layout
     */
    int betterWithBags$transformMouseX(int mouseX);

    /**
     * Transform mouse Y for hit testing. Converts visual mouse position to logical coordinates.
     *
     * @param mouseY the visual (scaled window) mouse Y coordinate
     * @return the transformed mouse Y corresponding to the logical layout
     */
    int betterWithBags$transformMouseY(int mouseY);
}
