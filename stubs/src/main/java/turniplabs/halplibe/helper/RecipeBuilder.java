// Stand-in for the helper library's recipe builder: shaped recipes into the game's registry.
package turniplabs.halplibe.helper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.block.Block;
import net.minecraft.core.data.registry.Recipes;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemStack;

/**
 * Shaped builders keep one stack test per symbol and register under "modId:name"; an Item input
 * matches any metadata, an ItemStack input needs the same item and metadata.
 */
public final class RecipeBuilder {

    private RecipeBuilder() {
    }

    public static void initNameSpace(String modId) {
        Recipes.namespaces.add(modId);
    }

    public static ShapedBuilder Shaped(String modId, String[] shape) {
        return new ShapedBuilder(modId, shape);
    }

    public static final class ShapedBuilder {

        private final String modId;
        private final String[] shape;
        private final Map<Character, Predicate<ItemStack>> inputs = new HashMap<>();

        private ShapedBuilder(String modId, String[] shape) {
            this.modId = modId;
            this.shape = shape;
        }

        /** Any stack of the item. */
        public ShapedBuilder addInput(char symbol, Item item) {
            inputs.put(symbol, stack -> stack.itemID == item.id);
            return this;
        }

        public ShapedBuilder addInput(char symbol, Block<?> block) {
            return addInput(symbol, block.asItem());
        }

        /** A stack of the same item and metadata. */
        public ShapedBuilder addInput(char symbol, ItemStack input) {
            inputs.put(symbol, stack -> stack.itemID == input.itemID && stack.getMetadata() == input.getMetadata());
            return this;
        }

        public void create(String name, ItemStack output) {
            Recipes.register(modId + ":" + name, new Recipes.Shaped(shape, inputs, output));
        }
    }
}
