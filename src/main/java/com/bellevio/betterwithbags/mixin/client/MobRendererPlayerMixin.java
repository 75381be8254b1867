package com.bellevio.betterwithbags.mixin.client;

import com.bellevio.betterwithbags.item.BackpackTier;
import com.bellevio.betterwithbags.item.ItemBackpack;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.render.entity.MobRenderer;
import net.minecraft.client.render.entity.MobRendererPlayer;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.HumanArmorShape;
import net.minecraft.core.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.useless.dragonfly.data.entity.mojang.EntityGeometryMojangData;
import org.useless.dragonfly.models.entity.StaticEntityModel;

/**
 * Renders BetterWithBags backpack and bedroll models on the player's back.
 *
 * <ul>
 *   <li><code>geometry.humanoid.armor.bag</code> — base backpack model, rendered with the tier texture</li>
 *   <li><code>geometry.bag.bedroll</code> — bedroll attachment, rendered only when the bag has an attachment</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
@Mixin(value = MobRendererPlayer.class, remap = false)
public abstract class MobRendererPlayerMixin extends MobRenderer<Player> {

    private static final String TEXTURE_PATH = "/assets/betterwithbags/textures/entity/";

    /** Geometry ID for the backpack mesh. */
    private static final String GEOMETRY_ID = "geometry.humanoid.armor.bag";
    /**
     * Bedroll mesh. It is drawn only when the bag has an attachment.
     */
    private static final String BEDROLL_GEOMETRY_ID = "geometry.bag.bedroll";
    
    /** Texture path for bedroll attachment — shared across all tiers. */
    private static final String BEDROLL_TEXTURE = TEXTURE_PATH + "bedroll_attachment.png";

    /**
     * Model binding layer index for backpack/bedroll geometry.
     */
    @Unique private static final int BWB_ANIM_LAYER = 5;

    /**
     * Poses the model to the player for the given layer. A null result means the model is not
     * drawn.
     */
    @Shadow
    protected abstract StaticEntityModel setupAnimations(Player player, StaticEntityModel model, float limbSwing, int layer);

    /**
     * Present only so the class compiles against MobRenderer. Mixin does not merge it into the
     * target.
     */
    protected MobRendererPlayerMixin(float shadowSize) {
        super(shadowSize);
    }

    /**
     * Constructs the texture path for the base backpack model — includes tier name.
     */
    @Unique
    private String bwb$getTexture(BackpackTier tier) {
        // For example, a tier whose getName() returns "small" maps to
        // /assets/betterwithbags/textures/entity/backpack_small.png.
        return TEXTURE_PATH + "backpack_" + tier.getName() + ".png";
    }

    /**
     * Renders the BWB backpack model, and the bedroll if attached, after the
     * player's additional render pass when a backpack is in the CHEST slot.
     */
    @Inject(
        method = "renderAdditional(Lnet/minecraft/client/render/tessellator/TessellatorGeneral;Lnet/minecraft/core/entity/player/Player;F)V",
        at = @At("TAIL")
    )
    private void bwb$renderBackpackOnBack(TessellatorGeneral tessellator, Player player, float partialTick, CallbackInfo ci) {
        final ItemStack chestSlot = player.inventory.armorInventory[HumanArmorShape.CHEST.getSlotIndex()];
        // An empty chest slot or non-backpack armor draws nothing extra.
        if (chestSlot == null || !(chestSlot.getItem() instanceof ItemBackpack)) return;

        final ItemBackpack backpackItem = (ItemBackpack) chestSlot.getItem();
        final BackpackTier tier = backpackItem.getTier();

        // Render base backpack geometry with tier texture
        final StaticEntityModel bagModel = EntityGeometryMojangData.Cache.getModel(GEOMETRY_ID, 0.0);
        // If the bag geometry is missing from the cache, the bag is skipped, but the bedroll pass
        // still runs.
        if (bagModel != null) {
            // The bag and bedroll use the same layer, so both follow the same pose.
            final StaticEntityModel bound = setupAnimations(player, bagModel, partialTick, BWB_ANIM_LAYER);
            if (bound != null) {
                // The tier texture is bound right before rendering because the bedroll pass below
                // binds a different texture.
                this.renderDispatcher.textureManager.loadTexture(bwb$getTexture(tier)).bind();
                bound.render();
            }
        }

        // Render bedroll sub-element if the bag currently has a bedroll attached
        if (ItemBackpack.hasAttachment(chestSlot)) {
            // The bedroll is drawn after the bag and only when the stack reports an attachment.
            final StaticEntityModel bedrollModel = EntityGeometryMojangData.Cache.getModel(BEDROLL_GEOMETRY_ID, 0.0);
            if (bedrollModel != null) {
                final StaticEntityModel bound = setupAnimations(player, bedrollModel, partialTick, BWB_ANIM_LAYER);
                if (bound != null) {
                    // One texture is used for every tier.
                    this.renderDispatcher.textureManager.loadTexture(BEDROLL_TEXTURE).bind();
                    bound.render();
                }
            }
        }
    }
}
