// Stand-in for the game's item: registered by id, with its use hooks, tags and stats.
package net.minecraft.core.item;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.achievement.stat.Stat;
import net.minecraft.core.data.tag.Tag;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

public class Item {

    public static final Item[] itemsList = new Item[32000];

    public final int id;
    public final String namespaceId;
    public String languageKey;
    public int maxStackSize = 64;
    private final Set<Tag<Item>> tags = new HashSet<>();
    private final Map<String, Stat> stats = new HashMap<>();

    public Item(String name, String namespaceId, int id) {
        this.id = id;
        this.namespaceId = namespaceId;
        this.languageKey = "item." + name;
        itemsList[id] = this;
    }

    /** Durability is not simulated. */
    public Item setMaxDamage(int maxDamage) {
        return this;
    }

    public ItemStack getDefaultStack() {
        return new ItemStack(this);
    }

    /** Right-click in the air. */
    public ItemStack onUse(ItemStack stack, World world, Player player) {
        return stack;
    }

    /** Right-click on a block face; true when the use was handled. */
    public boolean onUseOnBlock(ItemStack stack, World world, Player player, TilePosc pos, Side side,
                                double xOffset, double yOffset) {
        return false;
    }

    @SafeVarargs
    public final Item withTags(Tag<Item>... tags) {
        this.tags.addAll(List.of(tags));
        return this;
    }

    public boolean hasTag(Tag<Item> tag) {
        return tags.contains(tag);
    }

    public Stat getStat(String key) {
        return stats.computeIfAbsent(key, k -> new Stat());
    }
}
