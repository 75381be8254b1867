// Stand-in for the game's item tags.
package net.minecraft.core.item.tag;

import net.minecraft.core.data.tag.Tag;
import net.minecraft.core.item.Item;

public final class ItemTags {

    public static final Tag<Item> IS_FIRE_PROOF = new Tag<>();

    private ItemTags() {
    }
}
