// Stand-in for the game's texture manager: reads each PNG from the class path once, and fails loudly when one is missing.
package net.minecraft.client.render;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class TextureManager {

    private final Map<String, Texture> textures = new HashMap<>();

    public Texture loadTexture(String path) {
        return textures.computeIfAbsent(path, p -> {
            try (InputStream in = TextureManager.class.getResourceAsStream(p)) {
                if (in == null || ImageIO.read(in) == null) {
                    throw new IllegalStateException("Missing or unreadable texture " + p);
                }
                return new Texture(p);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
