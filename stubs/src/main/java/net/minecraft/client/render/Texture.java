// Stand-in for the game's loaded texture.
package net.minecraft.client.render;

import net.minecraft.client.render.renderer.GLRenderer;

public class Texture {

    public final String path;

    Texture(String path) {
        this.path = path;
    }

    public void bind() {
        GLRenderer.bindTexture(path);
    }
}
