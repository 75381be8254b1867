// Stand-in for the game's container screen: a centred panel of slots over its menu.
package net.minecraft.client.gui.container;

import net.minecraft.client.gui.Screen;
import net.minecraft.client.render.item.model.ItemModelDispatcher;
import net.minecraft.client.render.item.model.ItemModelStandard;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.InventoryAction;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.menu.MenuAbstract;
import net.minecraft.core.player.inventory.slot.Slot;

public abstract class ScreenContainerAbstract extends Screen {

    public MenuAbstract inventorySlots;
    public int xSize = 176;
    public int ySize = 166;

    public ScreenContainerAbstract(MenuAbstract menu) {
        this.inventorySlots = menu;
    }

    /** Backdrop, panel, the items in the slots, then the labels. */
    @Override
    public void render(int mouseX, int mouseY, float partialTicks) {
        // Unlike the game's container screen, this stub draws no highlight on the hovered slot, no
        // tooltip and no held cursor stack, so the mouse position is never used.
        renderBackground();
        drawGuiContainerBackgroundLayer(partialTicks);
        GLRenderer.pushFrame();
        GLRenderer.modelM4f().translate((width - xSize) / 2, (height - ySize) / 2, 0.0F);
        for (Slot slot : inventorySlots.slots) {
            ItemStack stack = slot.getItemStack();
            ItemModelStandard model = stack == null ? null : ItemModelDispatcher.getInstance().getDispatch(stack.getItem());
            if (model != null) {
                model.renderGui(TessellatorGeneral.instance, mc.thePlayer, stack, slot.x, slot.y, (byte) 0, 1.0F);
            }
        }
        drawGuiContainerForegroundLayer();
        GLRenderer.popFrame();
    }

    public abstract void drawGuiContainerBackgroundLayer(float partialTicks);

    public void drawGuiContainerForegroundLayer() {
    }

    public Slot getSlotAtPosition(int x, int y) {
        int left = (width - xSize) / 2;
        int top = (height - ySize) / 2;
        for (Slot slot : inventorySlots.slots) {
            if (x >= left + slot.x && x < left + slot.x + 16 && y >= top + slot.y && y < top + slot.y + 16) {
                return slot;
            }
        }
        return null;
    }

    /** The index of the slot under the mouse; -1 on the panel between slots, -999 off the panel. */
    public int getSlotId(int x, int y) {
        int left = (width - xSize) / 2;
        int top = (height - ySize) / 2;
        if (x < left || y < top || x >= left + xSize || y >= top + ySize) {
            return -999;
        }
        Slot slot = getSlotAtPosition(x, y);
        return slot != null ? slot.index : -1;
    }

    @Override
    public void mouseClicked(int mouseX, int mouseY, int button) {
        int slotId = getSlotId(mouseX, mouseY);
        // Only clicks on a slot reach the menu here, and always as CLICK_LEFT whatever the shift
        // key; the game also passes clicks off the panel, as slot -999, which drop the cursor
        // stack.
        if (slotId >= 0) {
            inventorySlots.clicked(InventoryAction.CLICK_LEFT, slotId, button, mc.thePlayer);
        }
    }

    public void mouseReleased(int mouseX, int mouseY, int button) {
    }

    @Override
    public void onClosed() {
        inventorySlots.onCraftGuiClosed(mc.thePlayer);
    }
}
