// Stand-in for the game's font renderer: records the text drawn.
package net.minecraft.client.render;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer {

    /** Every text drawn so far, in order. */
    public final List<String> drawn = new ArrayList<>();

    public TextRender render(String text, int x, int y) {
        return new TextRender(text);
    }

    public final class TextRender {

        private final String text;

        private TextRender(String text) {
            this.text = text;
        }

        public TextRender setColor(int color) {
            return this;
        }

        public void call() {
            drawn.add(text);
        }
    }
}
