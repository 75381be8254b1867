// Stand-in for the renderer's blend factors.
package net.minecraft.client.render.renderer;

public enum BlendFactor {
    SRC_ALPHA,
    ONE_MINUS_SRC_ALPHA
}
