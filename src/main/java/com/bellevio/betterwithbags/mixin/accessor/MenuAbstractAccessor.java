/*
 * Lets code outside MenuAbstract call its addSlot method through a generated invoker, so slots can
 * be added to an existing menu.
 */
package com.bellevio.betterwithbags.mixin.accessor;

import net.minecraft.core.player.inventory.menu.MenuAbstract;
import net.minecraft.core.player.inventory.slot.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes MenuAbstract.addSlot().
 */
@Mixin(value = MenuAbstract.class, remap = false)
public interface MenuAbstractAccessor {
    @Invoker
    void invokeAddSlot(Slot slot);
}
