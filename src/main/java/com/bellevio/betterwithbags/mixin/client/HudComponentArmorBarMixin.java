/*
 * Redirects the Random.nextInt calls in the armor bar's render. While drawing the chest bar with a
 * backpack in the chest slot, each call returns 0; otherwise the original random draw is made.
 */
package com.bellevio.betterwithbags.mixin.client;

import com.bellevio.betterwithbags.item.ItemBackpack;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.hud.component.HudComponentArmorBar;
import net.minecraft.core.enums.HumanArmorShape;
import net.minecraft.core.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Keeps the chest-slot armor bar icon from picking a random variant each frame
 * when a backpack is worn.
 */
@Environment(EnvType.CLIENT)
@Mixin(value = HudComponentArmorBar.class, remap = false)
public abstract class HudComponentArmorBarMixin {

    @Final
    @Shadow
    private HumanArmorShape targetShape;

    /**
     * The redirect matches every nextInt(int) call in render, not just one, so in the backpack
     * case each of them yields 0 and the first variant is always chosen.
     */
    @Redirect(
            method = "render",
            at = @At(value = "INVOKE", target = "Ljava/util/Random;nextInt(I)I")
    )
    private int bwb$keepBackpackIconStable(Random random, int bound) {
        Minecraft mc = Minecraft.getMinecraft();
        if (targetShape == HumanArmorShape.CHEST && mc.thePlayer != null) {
            ItemStack chestStack = mc.thePlayer.getItemInArmorSlot(HumanArmorShape.CHEST);
            if (chestStack != null && chestStack.getItem() instanceof ItemBackpack) {
                return 0;
            }
        }
        // Any other shape, no player, or a non-backpack chest item keeps the original random
        // behaviour.
        return random.nextInt(bound);
    }
}
