// Stand-in for the game's screen: drawn through the renderer stand-in, nothing reaches a display.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.FontRenderer;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;

public class Screen {

    public Minecraft mc;
    public int width;
    public int height;
    public FontRenderer fontRenderer;

    public void init() {
    }

    public void tick() {
    }

    public void render(int mouseX, int mouseY, float partialTicks) {
    }

    public void mouseClicked(int mouseX, int mouseY, int button) {
    }

    public void onClosed() {
    }

    /** The dark untextured backdrop over the whole window. */
    public void renderBackground() {
        GLRenderer.disableState(State.TEXTURE_2D);
        drawRect(0, 0, width, height, 0, 0, 0, 0);
        GLRenderer.enableState(State.TEXTURE_2D);
    }

    /** u, v, width and height in pixels of a 256 x 256 texture. */
    public void drawTexturedModalRect(int x, int y, int u, int v, int width, int height) {
        drawRect(x, y, width, height, u / 256.0F, v / 256.0F, (u + width) / 256.0F, (v + height) / 256.0F);
    }

    private static void drawRect(int x, int y, int width, int height, float u0, float v0, float u1, float v1) {
        TessellatorGeneral t = TessellatorGeneral.instance;
        t.startDrawingQuads();
        t.addVertexWithUV(x, y + height, 0, u0, v1);
        t.addVertexWithUV(x + width, y + height, 0, u1, v1);
        t.addVertexWithUV(x + width, y, 0, u1, v0);
        t.addVertexWithUV(x, y, 0, u0, v0);
        t.draw();
    }
}
