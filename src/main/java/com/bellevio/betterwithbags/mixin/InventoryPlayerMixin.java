/*
 * Exposes ContainerInventory's player, armor array, current slot, hotbar offset and slot-lock
 * check to mixin code by shadowing them; nothing in this class reads or changes them.
 */
package com.bellevio.betterwithbags.mixin;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.ContainerInventory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Shadows ContainerInventory members; adds no behaviour of its own.
 */
@Mixin(value = ContainerInventory.class, remap = false)
public abstract class InventoryPlayerMixin {

    @Shadow public Player player;
    @Shadow public ItemStack[] armorInventory;
    @Shadow private int currentSlot;
    @Shadow private int hotbarOffset;

    @Shadow
    public abstract boolean currentSlotLocked();
}
