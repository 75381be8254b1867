// Stand-in for the game's player renderer: layer n draws the armor model for armor inventory slot n.
package net.minecraft.client.render.entity;

import java.util.List;

import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.IArmorItem;
import net.minecraft.core.item.ItemStack;

import org.useless.dragonfly.models.entity.StaticEntityModel;

public class MobRendererPlayer extends MobRenderer<Player> {

    /** One plain box around the body. */
    private static final StaticEntityModel ARMOR_MODEL =
            new StaticEntityModel(List.of(new float[]{-4.0F, 12.0F, -2.0F, 8.0F, 12.0F, 4.0F}), 1.0F);

    public MobRendererPlayer() {
        super(0.5F);
    }

    @Override
    protected StaticEntityModel getAndSetupModelForLayer(Player player, float limbSwing, float partialTick, int layer) {
        ItemStack armor = player.inventory.armorInventory[layer];
        if (armor == null || !(armor.getItem() instanceof IArmorItem)) {
            return null;
        }
        return setupAnimations(player, ARMOR_MODEL, limbSwing, layer);
    }

    /** Poses the model to the player; the stand-in keeps it in its rest pose. */
    protected StaticEntityModel setupAnimations(Player player, StaticEntityModel model, float limbSwing, int layer) {
        return model;
    }

    @Override
    protected void renderAdditional(TessellatorGeneral tessellator, Player player, float partialTick) {
    }
}
