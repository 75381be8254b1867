// Stand-in for the game's recipe registry: shaped recipes by key, matched against a crafting grid.
package net.minecraft.core.data.registry;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.ContainerCrafting;

public final class Recipes {

    /** Namespaces that recipes may be registered under. */
    public static final Set<String> namespaces = new HashSet<>();
    public static final Map<String, Shaped> recipes = new LinkedHashMap<>();

    private Recipes() {
    }

    public static void register(String key, Shaped recipe) {
        String namespace = key.substring(0, key.indexOf(':'));
        if (!namespaces.contains(namespace)) {
            throw new IllegalStateException("Recipe namespace " + namespace + " was never initialised");
        }
        recipes.put(key, recipe);
    }

    /** A copy of the output of the first recipe the grid matches, or null. */
    public static ItemStack findMatching(ContainerCrafting grid) {
        for (Shaped recipe : recipes.values()) {
            if (recipe.matches(grid)) {
                return recipe.output().copy();
            }
        }
        return null;
    }

    /** Rows of symbols (a space is an empty cell) and what each symbol takes. */
    public record Shaped(String[] shape, Map<Character, Predicate<ItemStack>> inputs, ItemStack output) {

        boolean matches(ContainerCrafting grid) {
            int width = shape[0].length();
            for (int left = 0; left + width <= grid.width; left++) {
                for (int top = 0; top + shape.length <= grid.height; top++) {
                    if (matchesAt(grid, left, top)) {
                        return true;
                    }
                }
            }
            return false;
        }

        private boolean matchesAt(ContainerCrafting grid, int left, int top) {
            for (int row = 0; row < grid.height; row++) {
                for (int col = 0; col < grid.width; col++) {
                    int r = row - top;
                    int c = col - left;
                    char symbol = r >= 0 && r < shape.length && c >= 0 && c < shape[r].length() ? shape[r].charAt(c) : ' ';
                    ItemStack stack = grid.getItem(row * grid.width + col);
                    boolean ok = symbol == ' ' ? stack == null : stack != null && inputs.get(symbol).test(stack);
                    if (!ok) {
                        return false;
                    }
                }
            }
            return true;
        }
    }
}
