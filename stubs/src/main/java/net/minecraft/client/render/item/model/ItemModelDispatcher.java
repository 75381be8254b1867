// Stand-in for the game's item model dispatch.
package net.minecraft.client.render.item.model;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.item.Item;

public class ItemModelDispatcher {

    private static final ItemModelDispatcher instance = new ItemModelDispatcher();

    public final Map<Item, ItemModelStandard> dispatches = new LinkedHashMap<>();

    public static ItemModelDispatcher getInstance() {
        return instance;
    }

    public void addDispatch(ItemModelStandard model) {
        dispatches.put(model.item, model);
    }

    public ItemModelStandard getDispatch(Item item) {
        return dispatches.get(item);
    }
}
