/*
 * Adjusts mouse handling in container screens for backpack screens. When a screen implements
 * ResponsiveBackpackScreen and its responsive layout is active, the x and y values passed to
 * mouseClicked and mouseReleased are remapped through that screen's own transforms, unless
 * MOUSE_ALREADY_TRANSFORMED is set. Separately, a getSlotId result of -999 is replaced by the
 * slot's index when the point lies over a backpack or attachment slot.
 */
package com.bellevio.betterwithbags.mixin.client;

import com.bellevio.betterwithbags.gui.ResponsiveBackpackScreen;
import com.bellevio.betterwithbags.slot.SlotBackpack;
import com.bellevio.betterwithbags.slot.SlotBackpackAttachment;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.container.ScreenContainerAbstract;
import net.minecraft.core.player.inventory.slot.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(value = ScreenContainerAbstract.class, remap = false)
public abstract class ScreenContainerAbstractMixin {

    /** Intercept mouseX (ordinal=0) in mouseClicked and mouseReleased for slot rebasing. */
    @ModifyVariable(method = {"mouseClicked", "mouseReleased"}, at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private int bwb$transformMouseX(int mouseX) {
        // When the flag is set, the coordinates have already been remapped, so transforming them
        // here would shift them a second time.
        if (ResponsiveBackpackScreen.MOUSE_ALREADY_TRANSFORMED.get()) return mouseX;
        // Casting to Object lets the instanceof test compile against an interface the target class
        // does not declare itself.
        if ((Object) this instanceof ResponsiveBackpackScreen screen && screen.betterWithBags$hasResponsiveLayout()) {
            return screen.betterWithBags$transformMouseX(mouseX);
        }
        return mouseX;
    }

    /** Intercept mouseY (ordinal=1) in mouseClicked and mouseReleased for slot rebasing. */
    @ModifyVariable(method = {"mouseClicked", "mouseReleased"}, at = @At("HEAD"), argsOnly = true, ordinal = 1)
    private int bwb$transformMouseY(int mouseY) {
        // Mirrors the x handler, so both coordinates are remapped together or not at all.
        if (ResponsiveBackpackScreen.MOUSE_ALREADY_TRANSFORMED.get()) return mouseY;
        if ((Object) this instanceof ResponsiveBackpackScreen screen && screen.betterWithBags$hasResponsiveLayout()) {
            return screen.betterWithBags$transformMouseY(mouseY);
        }
        return mouseY;
    }

    @Shadow
    public abstract Slot getSlotAtPosition(int x, int y);

    @Inject(method = "getSlotId", at = @At("RETURN"), cancellable = true)
    private void bwb$allowBackpackSlotClicks(int mouseX, int mouseY, CallbackInfoReturnable<Integer> cir) {
        // Only a -999 result is rechecked; any other slot id passes through unchanged.
        if (cir.getReturnValue() == -999) {
            Slot slot = getSlotAtPosition(mouseX, mouseY);
            // Other slot types, or no slot at all, keep the -999 result.
            if (slot instanceof SlotBackpack || slot instanceof SlotBackpackAttachment) {
                cir.setReturnValue(slot.index);
            }
        }
    }
}
