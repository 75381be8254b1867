// Stand-in for the game's renderer: a model matrix stack, switchable states and the bound texture; nothing is drawn.
package net.minecraft.client.render.renderer;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.EnumSet;
import java.util.Set;

import org.joml.Matrix4f;

public final class GLRenderer {

    private static final Deque<Matrix4f> frames = new ArrayDeque<>();
    private static final Set<State> enabled = EnumSet.of(State.TEXTURE_2D, State.CULL_FACE);
    private static String boundTexture;

    static {
        frames.push(new Matrix4f());
    }

    private GLRenderer() {
    }

    public static Matrix4f modelM4f() {
        return frames.peek();
    }

    public static void pushFrame() {
        frames.push(new Matrix4f(frames.peek()));
    }

    public static void popFrame() {
        frames.pop();
    }

    public static void enableState(State state) {
        enabled.add(state);
    }

    public static void disableState(State state) {
        enabled.remove(state);
    }

    /** Colour and blending only tint pixels, and there are none here. */
    public static void setColor4f(float red, float green, float blue, float alpha) {
    }

    public static void setBlendFunc(BlendFactor source, BlendFactor destination) {
    }

    public static void bindTexture(String path) {
        boundTexture = path;
    }

    /** The texture quads are drawn with now, null while texturing is off. */
    public static String boundTexture() {
        return enabled.contains(State.TEXTURE_2D) ? boundTexture : null;
    }
}
