// Stand-in for the model library's Bedrock geometry (.geo.json) data and its cache by identifier.
package org.useless.dragonfly.data.entity.mojang;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.render.texturepack.TexturePackList;

import org.useless.dragonfly.models.entity.StaticEntityModel;

public final class EntityGeometryMojangData {

    private EntityGeometryMojangData() {
    }

    public static final class Cache {

        /** The boxes of each loaded geometry, by identifier. */
        public static final Map<String, List<float[]>> geometries = new LinkedHashMap<>();

        private Cache() {
        }

        /** Reads every geometry of a .geo.json file: the cubes of all its bones. */
        public static void loadModelsFromResource(InputStream in) {
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement element : root.getAsJsonArray("minecraft:geometry")) {
                JsonObject geometry = element.getAsJsonObject();
                List<float[]> boxes = new ArrayList<>();
                for (JsonElement bone : geometry.getAsJsonArray("bones")) {
                    JsonArray cubes = bone.getAsJsonObject().getAsJsonArray("cubes");
                    for (JsonElement cube : cubes == null ? new JsonArray() : cubes) {
                        JsonArray origin = cube.getAsJsonObject().getAsJsonArray("origin");
                        JsonArray size = cube.getAsJsonObject().getAsJsonArray("size");
                        boxes.add(new float[]{origin.get(0).getAsFloat(), origin.get(1).getAsFloat(), origin.get(2).getAsFloat(),
                            size.get(0).getAsFloat(), size.get(1).getAsFloat(), size.get(2).getAsFloat()});
                    }
                }
                geometries.put(geometry.getAsJsonObject("description").get("identifier").getAsString(), boxes);
            }
        }

        /** A model of the geometry, its boxes grown by inflate on every side; null when not loaded. */
        public static StaticEntityModel getModel(String identifier, double inflate) {
            List<float[]> boxes = geometries.get(identifier);
            return boxes == null ? null : new StaticEntityModel(boxes, (float) inflate);
        }

        /** Texture packs changed: the cache empties (the library has no models of its own here). */
        public static void reload(TexturePackList texturePacks) {
            geometries.clear();
        }
    }
}
