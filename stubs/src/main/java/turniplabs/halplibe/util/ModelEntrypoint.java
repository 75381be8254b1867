// Stand-in for the helper library's entrypoint "initModels".
package turniplabs.halplibe.util;

import net.minecraft.client.render.EntityRendererDispatcher;
import net.minecraft.client.render.TileEntityRenderDispatcher;
import net.minecraft.client.render.block.color.BlockColorDispatcher;
import net.minecraft.client.render.block.model.BlockModelDispatcher;
import net.minecraft.client.render.item.model.ItemModelDispatcher;

/**
 * Five callbacks, each handed one client render dispatcher.
 */
public interface ModelEntrypoint {

    void initBlockModels(BlockModelDispatcher dispatcher);

    void initItemModels(ItemModelDispatcher dispatcher);

    void initEntityModels(EntityRendererDispatcher dispatcher);

    void initBlockColors(BlockColorDispatcher dispatcher);

    void initTileEntityModels(TileEntityRenderDispatcher dispatcher);
}
