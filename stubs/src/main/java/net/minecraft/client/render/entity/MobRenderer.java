// Stand-in for the game's mob renderer: its layer models, then the additional pass (shadows are not drawn).
package net.minecraft.client.render.entity;

import net.minecraft.client.render.EntityRendererDispatcher;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.entity.Mob;

import org.useless.dragonfly.models.entity.StaticEntityModel;

public abstract class MobRenderer<T extends Mob> {

    public EntityRendererDispatcher renderDispatcher;

    public MobRenderer(float shadowSize) {
    }

    public void render(TessellatorGeneral tessellator, T mob, double x, double y, double z, float partialTick) {
        GLRenderer.pushFrame();
        GLRenderer.modelM4f().translate((float) x, (float) y, (float) z);
        for (int layer = 0; layer < 4; layer++) {
            StaticEntityModel model = getAndSetupModelForLayer(mob, 0.0F, partialTick, layer);
            if (model != null) {
                model.render();
            }
        }
        renderAdditional(tessellator, mob, partialTick);
        GLRenderer.popFrame();
    }

    /** The model drawn for a layer, or null for none. */
    protected StaticEntityModel getAndSetupModelForLayer(T mob, float limbSwing, float partialTick, int layer) {
        return null;
    }

    protected void renderAdditional(TessellatorGeneral tessellator, T mob, float partialTick) {
    }
}
