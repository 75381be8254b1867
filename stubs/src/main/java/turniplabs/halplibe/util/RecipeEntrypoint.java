// Stand-in for the helper library's entrypoint "recipesReady".
package turniplabs.halplibe.util;

public interface RecipeEntrypoint {

    void onRecipesReady();

    void initNamespaces();
}
