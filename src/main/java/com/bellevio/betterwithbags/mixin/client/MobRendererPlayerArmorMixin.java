/*
 * Stops the player renderer from supplying a model for armor layer 2 when a backpack sits in the
 * chest armor slot, so no armor body model is drawn for it. The hook runs at the start of
 * getAndSetupModelForLayer and returns null early. Other layers, empty chest slots and other chest
 * items reach the original code unchanged.
 */
package com.bellevio.betterwithbags.mixin.client;

import com.bellevio.betterwithbags.item.ItemBackpack;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.render.entity.MobRenderer;
import net.minecraft.client.render.entity.MobRendererPlayer;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.HumanArmorShape;
import net.minecraft.core.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.useless.dragonfly.models.entity.StaticEntityModel;

/**
 * Prevents the armor body model from being rendered when a backpack
 * is worn in the CHEST slot.
 */
@Environment(EnvType.CLIENT)
@Mixin(value = MobRendererPlayer.class, remap = false)
public abstract class MobRendererPlayerArmorMixin extends MobRenderer<Player> {

    /**
     * Required only because the mixin extends MobRenderer; mixin classes are merged into their
     * target and never constructed themselves.
     */
    protected MobRendererPlayerArmorMixin(float shadowSize) {
        super(shadowSize);
    }

    /**
     * Returns no model for layer 2 when an {@link ItemBackpack} is in the chest slot.
     */
    @Inject(
        method = "getAndSetupModelForLayer(Lnet/minecraft/core/entity/player/Player;FFI)Lorg/useless/dragonfly/models/entity/StaticEntityModel;",
        at = @At("HEAD"),
        cancellable = true
    )
    private void skipBackpackArmorRender(
        Player player,
        float limbSwing,
        float partialTick,
        int layer,
        CallbackInfoReturnable<StaticEntityModel> cir
    ) {
        if (layer != 2) return; // Only intercept layer 2

        // Reads the armor array directly by the chest shape's slot index; an empty slot is null
        // and is skipped.
        ItemStack chestSlot = player.inventory.armorInventory[HumanArmorShape.CHEST.getSlotIndex()];
        if (chestSlot != null && chestSlot.getItem() instanceof ItemBackpack) {
            // Setting a return value on the cancellable callback ends the method here, so the
            // caller receives null as this layer's model.
            cir.setReturnValue(null);
        }
    }
}
