// Stand-in for the game's texture registry.
package net.minecraft.client.render.texture.stitcher;

import java.util.HashMap;
import java.util.Map;

public final class TextureRegistry {

    private static final Map<String, IconCoordinate> icons = new HashMap<>();

    private TextureRegistry() {
    }

    public static IconCoordinate getTexture(String key) {
        return icons.computeIfAbsent(key, IconCoordinate::new);
    }
}
