package com.bellevio.betterwithbags.mixin;

import com.bellevio.betterwithbags.item.ItemBackpack;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.EntityItem;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Minimal mixin on EntityItem (dropped items).
 *
 * Only purpose: ensure fire-immunity for backpack items whose tier has the
 * fireResistant flag.
 */
@Mixin(value = EntityItem.class, remap = false)
public abstract class EntityItemMixin extends Entity {

    /**
     * The injection reads the constructor argument, not this field.
     */
    @Shadow
    public ItemStack item;

    protected EntityItemMixin(World world) {
        super(world);
    }

    /**
     * After the constructor runs, check whether the dropped item is a
     * fire-resistant backpack and if so enable fire immunity.
     */
    @Inject(method = "<init>(Lnet/minecraft/core/world/World;DDDLnet/minecraft/core/item/ItemStack;)V",
            at = @At("RETURN"))
    private void bwb$setFireImmuneForNetherBackpack(World world, double x, double y, double z, ItemStack itemStack, CallbackInfo ci) {
        // Only the World/x/y/z/ItemStack constructor is hooked. Items created through other
        // constructors keep the default fire behaviour.
        if (itemStack != null && itemStack.getItem() instanceof ItemBackpack) {
            ItemBackpack backpack = (ItemBackpack) itemStack.getItem();
            if (backpack.getTier().isFireResistant()) {
                // Only ever set to true here; non-resistant tiers keep whatever the constructor
                // set.
                this.fireImmune = true;
            }
        }
    }
}
