// Stand-in for the game's tile entity render dispatch: one renderer per tile entity class.
package net.minecraft.client.render;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.tileentity.TileEntityRenderer;
import net.minecraft.core.block.entity.TileEntity;

public class TileEntityRenderDispatcher {

    private static final TileEntityRenderDispatcher instance = new TileEntityRenderDispatcher();

    public final Map<Class<? extends TileEntity>, TileEntityRenderer<?>> renderers = new LinkedHashMap<>();

    public static TileEntityRenderDispatcher getInstance() {
        return instance;
    }

    public <T extends TileEntity> void assignRenderer(Class<T> type, TileEntityRenderer<? super T> renderer) {
        renderers.put(type, renderer);
    }

    @SuppressWarnings("unchecked")
    public void renderTileEntity(TileEntity tileEntity, double x, double y, double z, float partialTick) {
        // The lookup here is by exact class, so a subclass with no entry of its own draws nothing;
        // the game falls back to its superclasses.
        TileEntityRenderer<TileEntity> renderer = (TileEntityRenderer<TileEntity>) renderers.get(tileEntity.getClass());
        if (renderer != null) {
            renderer.doRender(TessellatorGeneral.instance, tileEntity, x, y, z, partialTick);
        }
    }
}
