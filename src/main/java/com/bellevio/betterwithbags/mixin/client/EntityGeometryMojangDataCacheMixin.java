/*
 * On the client, hooks the end of Dragonfly's geometry cache reload so the backpack geometry
 * models are loaded again after every reload.
 */
package com.bellevio.betterwithbags.mixin.client;

import com.bellevio.betterwithbags.BackpackModels;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.render.texturepack.TexturePackList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Loads the BWB geometry models each time Dragonfly's geometry cache is reloaded.
 */
@Environment(EnvType.CLIENT)
@Mixin(targets = "org.useless.dragonfly.data.entity.mojang.EntityGeometryMojangData$Cache", remap = false)
public class EntityGeometryMojangDataCacheMixin {

    /**
     * Injecting at RETURN runs after the reload's own work, so the added models are loaded after
     * it; the handler is static to match the static target method.
     */
    @Inject(method = "reload", at = @At("RETURN"))
    private static void bwb$reloadGeo(TexturePackList texturePacks, CallbackInfo ci) {
        BackpackModels.loadBwbGeoModels();
    }
}
