/*
 * Cancels Screen.renderBackground during a backpack screen's scaled pass, so the background is
 * drawn once at full size before the transform and not again inside it.
 */
package com.bellevio.betterwithbags.mixin.client;

import com.bellevio.betterwithbags.gui.ResponsiveBackpackScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(value = Screen.class, remap = false)
public abstract class ScreenMixinResponsiveBackground {

    @Inject(method = "renderBackground", at = @At("HEAD"), cancellable = true)
    private void bwb$skipDuplicateResponsiveBackground(CallbackInfo ci) {
        // The static flag covers the creative screen, whose own guard is not what
        // betterWithBags$isRenderingResponsive reports, and the instance check covers the survival
        // screen.
        if (ResponsiveBackpackScreen.RENDERING_RESPONSIVE.get()
            || this instanceof ResponsiveBackpackScreen
            && ((ResponsiveBackpackScreen) this).betterWithBags$isRenderingResponsive()) {
            ci.cancel();
        }
    }
}
