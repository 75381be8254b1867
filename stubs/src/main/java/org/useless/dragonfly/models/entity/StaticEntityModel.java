// Stand-in for the model library's entity model: its boxes, drawn as quads through the tessellator.
package org.useless.dragonfly.models.entity;

import java.util.List;

import net.minecraft.client.render.tessellator.TessellatorGeneral;

public class StaticEntityModel {

    /** The corners of each face, as bits of a box corner index: 1 = max x, 2 = max y, 4 = max z. */
    private static final int[][] FACES = {
        {0, 4, 6, 2}, {1, 3, 7, 5}, {0, 1, 5, 4}, {2, 6, 7, 3}, {0, 2, 3, 1}, {4, 5, 7, 6}
    };
    private static final float[][] UV = {{0, 1}, {1, 1}, {1, 0}, {0, 0}};

    /** Each box: origin x, y, z and size x, y, z, in model pixels. */
    private final List<float[]> boxes;
    private final float inflate;

    public StaticEntityModel(List<float[]> boxes, float inflate) {
        this.boxes = boxes;
        this.inflate = inflate;
    }

    public void render() {
        TessellatorGeneral t = TessellatorGeneral.instance;
        t.startDrawingQuads();
        for (float[] box : boxes) {
            for (int[] face : FACES) {
                for (int i = 0; i < 4; i++) {
                    int corner = face[i];
                    t.addVertexWithUV(edge(box, 0, corner & 1), edge(box, 1, corner & 2), edge(box, 2, corner & 4),
                            UV[i][0], UV[i][1]);
                }
            }
        }
        t.draw();
    }

    private float edge(float[] box, int axis, int max) {
        return max != 0 ? box[axis] + box[axis + 3] + inflate : box[axis] - inflate;
    }
}
