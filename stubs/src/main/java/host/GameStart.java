// Stand-in for the mod loader's and the game's start: calls the mods' entrypoints in the game's order.
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.render.EntityRendererDispatcher;
import net.minecraft.client.render.TileEntityRenderDispatcher;
import net.minecraft.client.render.block.color.BlockColorDispatcher;
import net.minecraft.client.render.block.model.BlockModelDispatcher;
import net.minecraft.client.render.item.model.ItemModelDispatcher;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.data.registry.Recipes;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.Items;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.useless.dragonfly.data.entity.mojang.EntityGeometryMojangData;

import turniplabs.halplibe.util.ClientStartEntrypoint;
import turniplabs.halplibe.util.GameStartEntrypoint;
import turniplabs.halplibe.util.ModelEntrypoint;
import turniplabs.halplibe.util.RecipeEntrypoint;

/**
 * The main class of a start: {@link #start()} once, then a log of what the game holds. Tests call
 * {@link #start()} to get the same game.
 */
public final class GameStart {

    private static final Logger LOGGER = LoggerFactory.getLogger("Game");
    private static final Map<String, Object> entrypoints = new HashMap<>();
    private static boolean started;

    private GameStart() {
    }

    public static void main(String[] args) {
        start();
        report();
    }

    public static boolean isClient() {
        return "CLIENT".equals(Agent.side);
    }

    /** Every fabric.mod.json on the class path. */
    static List<JsonObject> mods() throws IOException {
        // Unlike Fabric Loader, this stub reads only the fabric.mod.json files on the system class
        // path and checks no depends entries; every file it finds is used.
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        return mods;
    }

    /** The game's start, once per JVM: its own content, then the entrypoints in the game's order. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        LOGGER.info("Starting the {} side", Agent.side.toLowerCase());
        LOGGER.info("Game content: {} and {}", Blocks.STONE.getKey(), Items.STRING.namespaceId);
        boolean client = isClient();
        if (client) {
            new Minecraft(427, 240);
        }
        call("main", ModInitializer.class, ModInitializer::onInitialize);
        if (client) {
            call("beforeClientStart", ClientStartEntrypoint.class, ClientStartEntrypoint::beforeClientStart);
        }
        call("beforeGameStart", GameStartEntrypoint.class, GameStartEntrypoint::beforeGameStart);
        call("recipesReady", RecipeEntrypoint.class, RecipeEntrypoint::initNamespaces);
        call("recipesReady", RecipeEntrypoint.class, RecipeEntrypoint::onRecipesReady);
        call("afterGameStart", GameStartEntrypoint.class, GameStartEntrypoint::afterGameStart);
        if (client) {
            call("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
            call("initModels", ModelEntrypoint.class, models -> {
                models.initBlockModels(BlockModelDispatcher.getInstance());
                models.initItemModels(ItemModelDispatcher.getInstance());
                models.initEntityModels(EntityRendererDispatcher.getInstance());
                models.initBlockColors(BlockColorDispatcher.getInstance());
                models.initTileEntityModels(TileEntityRenderDispatcher.getInstance());
            });
            call("afterClientStart", ClientStartEntrypoint.class, ClientStartEntrypoint::afterClientStart);
        }
    }

    /** Calls each entrypoint listed under the key, one instance per class. */
    private static <T> void call(String key, Class<T> type, Consumer<T> action) {
        try {
            for (JsonObject mod : mods()) {
                JsonObject lists = mod.getAsJsonObject("entrypoints");
                for (JsonElement name : lists != null && lists.has(key) ? lists.getAsJsonArray(key) : new JsonArray()) {
                    Object entrypoint = entrypoints.get(name.getAsString());
                    if (entrypoint == null) {
                        // Only an entry given as a plain class name string works here. Fabric
                        // Loader also accepts an entry object with a value, and a Class::member
                        // reference; both fail in this stub.
                        entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
                        entrypoints.put(name.getAsString(), entrypoint);
                    }
                    action.accept(type.cast(entrypoint));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Entrypoint " + key + " can't be made", e);
        }
    }

    private static void report() {
        for (Item item : Item.itemsList) {
            if (item != null && (item.id >= Blocks.blocksList.length || Blocks.blocksList[item.id] == null)) {
                LOGGER.info("Item {} {} ({})", item.id, item.namespaceId, item.languageKey);
            }
        }
        for (Block<?> block : Blocks.blocksList) {
            if (block != null) {
                LOGGER.info("Block {} {} ({})", block.id(), block.getKey(), block.asItem().languageKey);
            }
        }
        Recipes.recipes.keySet().forEach(key -> LOGGER.info("Recipe {}", key));
        if (isClient()) {
            BlockModelDispatcher.getInstance().dispatches.forEach((block, model) ->
                    LOGGER.info("Block model {} for {}", model.getClass().getSimpleName(), block.getKey()));
            ItemModelDispatcher.getInstance().dispatches.forEach((item, model) ->
                    LOGGER.info("Item model {} for {}", model.getClass().getSimpleName(), item.namespaceId));
            TileEntityRenderDispatcher.getInstance().renderers.forEach((type, renderer) ->
                    LOGGER.info("Tile entity renderer {} for {}", renderer.getClass().getSimpleName(), type.getSimpleName()));
            EntityGeometryMojangData.Cache.geometries.forEach((id, boxes) ->
                    LOGGER.info("Geo model {} ({} boxes)", id, boxes.size()));
        }
        LOGGER.info("Started");
    }
}
