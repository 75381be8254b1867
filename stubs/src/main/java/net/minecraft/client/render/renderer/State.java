// Stand-in for the renderer's switchable states.
package net.minecraft.client.render.renderer;

public enum State {
    TEXTURE_2D,
    BLEND,
    CULL_FACE
}
