// Stand-in for the game's tessellator: keeps each quad drawn, placed by the model matrix, with its texture.
package net.minecraft.client.render.tessellator;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.render.renderer.GLRenderer;

import org.joml.Vector3f;

public class TessellatorGeneral {

    public static final TessellatorGeneral instance = new TessellatorGeneral();

    /** A drawn quad: the bound texture (null when untextured) and its corners in window space. */
    public record Quad(String texture, List<Vector3f> corners) {
    }

    /** Every quad drawn so far; whoever reads it may clear it. */
    public final List<Quad> drawn = new ArrayList<>();
    private final List<Vector3f> vertices = new ArrayList<>();

    public void startDrawingQuads() {
        vertices.clear();
    }

    /** Lighting is not simulated. */
    public void setNormal(float x, float y, float z) {
    }

    public void addVertexWithUV(double x, double y, double z, double u, double v) {
        vertices.add(GLRenderer.modelM4f().transformPosition(new Vector3f((float) x, (float) y, (float) z)));
    }

    public void draw() {
        for (int i = 0; i + 4 <= vertices.size(); i += 4) {
            drawn.add(new Quad(GLRenderer.boundTexture(), List.copyOf(vertices.subList(i, i + 4))));
        }
        vertices.clear();
    }
}
