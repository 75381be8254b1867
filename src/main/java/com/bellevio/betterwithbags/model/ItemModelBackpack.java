/*
 * Client-only item model that adds nothing to ItemModelStandard; it passes the item and namespace
 * id straight through.
 */
package com.bellevio.betterwithbags.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.render.item.model.ItemModelStandard;
import net.minecraft.core.item.Item;

@Environment(EnvType.CLIENT)
public class ItemModelBackpack extends ItemModelStandard {

    public ItemModelBackpack(Item item, String namespaceId) {
        super(item, namespaceId);
    }
}
