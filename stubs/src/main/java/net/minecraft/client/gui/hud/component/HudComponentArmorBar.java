// Stand-in for the game's armor bar: one armor icon, in one of four variants picked each frame.
package net.minecraft.client.gui.hud.component;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.core.enums.HumanArmorShape;

public class HudComponentArmorBar {

    private final HumanArmorShape targetShape;
    private final Random random = new Random();
    /** The variant drawn in the last frame, -1 with the slot empty. */
    public int iconVariant = -1;

    public HudComponentArmorBar(HumanArmorShape targetShape) {
        this.targetShape = targetShape;
    }

    public void render(Minecraft mc) {
        iconVariant = mc.thePlayer.getItemInArmorSlot(targetShape) == null ? -1 : random.nextInt(4);
    }
}
