/*
 * Checks how the backpack screens and the player's inventory screens fit the window height. Each
 * case opens a screen through open, which sets the height, gives the player a reinforced backpack
 * both held and worn, places a bedroll in the screen's first backpack slot and renders once. The
 * quads that TessellatorGeneral records are then measured. The bedroll icon's width over 16 gives
 * the scale, a click at the icon's centre must pick the bedroll back up, and the panel texture
 * quads are counted for each tier.
 */
package com.bellevio.betterwithbags.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bellevio.betterwithbags.TestGame;
import com.bellevio.betterwithbags.block.TileEntityBackpack;
import com.bellevio.betterwithbags.item.BackpackItems;
import com.bellevio.betterwithbags.item.BackpackTier;

import java.util.List;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.PlayerLocal;
import net.minecraft.client.gui.container.ScreenContainerAbstract;
import net.minecraft.client.gui.container.ScreenInventory;
import net.minecraft.client.gui.container.ScreenInventoryCreative;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.tessellator.TessellatorGeneral.Quad;
import net.minecraft.core.InventoryAction;
import net.minecraft.core.item.ItemStack;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** The backpack screens shrink to fit a small window and clicks still find their slots. */
class ResponsiveScreenTest {

    /**
     * The bedroll's item texture, whose quad is used to measure the scale and to aim the click.
     */
    private static final String BEDROLL_ICON = "/assets/betterwithbags/textures/item/bedroll.png";

    /**
     * Opens the screen on a player wearing and holding a reinforced backpack; the bedroll item lies in
     * the screen's first backpack slot.
     */
    private static ScreenContainerAbstract open(int height, Function<PlayerLocal, ScreenContainerAbstract> screen) {
        PlayerLocal player = TestGame.singlePlayer();
        Minecraft.getMinecraft().height = height;
        player.inventory.mainInventory[0] = TestGame.backpack(BackpackTier.REINFORCED);
        player.inventory.armorInventory[2] = TestGame.backpack(BackpackTier.REINFORCED);
        ScreenContainerAbstract opened = screen.apply(player);
        Minecraft.getMinecraft().displayScreen(opened);
        // In the player's inventory menu the worn backpack's slots come after the menu's first 45.
        // The backpack screens start their menus with the backpack slots at 0.
        int firstBackpackSlot = opened.inventorySlots == player.inventoryMenu ? 45 : 0;
        // With the bedroll on the cursor, the click places it in that slot, so the later click at
        // its icon can show it is picked back up.
        player.inventory.setHeldItemStack(new ItemStack(BackpackItems.BEDROLL));
        opened.inventorySlots.clicked(InventoryAction.CLICK_LEFT, firstBackpackSlot, 0, player);
        // Rendering once fills TessellatorGeneral's recorded quads, which the tests read
        // afterwards.
        opened.render(0, 0, 0.0F);
        return opened;
    }

    /**
     * Four screens are checked: the held backpack, a placed reinforced backpack block, and the
     * survival and creative inventory screens.
     */
    private static final List<Function<PlayerLocal, ScreenContainerAbstract>> SCREENS = List.of(
            player -> new ScreenBackpack(player.inventory, player.inventory.mainInventory[0]),
            player -> {
                TileEntityBackpack placed = new TileEntityBackpack();
                placed.setTier(BackpackTier.REINFORCED);
                return new ScreenBackpackBlock(player.inventory, placed);
            },
            ScreenInventory::new,
            ScreenInventoryCreative::new);

    @Test
    void inASmallWindowTheScreensShrinkAboutTheCentreAndClicksFindTheirSlots() {
        for (Function<PlayerLocal, ScreenContainerAbstract> screen : SCREENS) {
            ScreenContainerAbstract opened = open(200, screen);
            List<Quad> drawn = TessellatorGeneral.instance.drawn;
            // Exactly one untextured quad, the background, must be drawn even when shrunk.
            assertEquals(1, drawn.stream().filter(quad -> quad.texture() == null).count(), opened + " background");
            Quad icon = drawn.stream().filter(quad -> BEDROLL_ICON.equals(quad.texture())).findFirst().orElseThrow();
            // Corner 3 is taken as the icon's smallest corner and corner 1 as its largest, so
            // their x span over the icon's 16 pixels is the scale.
            Vector3f min = icon.corners().get(3);
            Vector3f max = icon.corners().get(1);
            float scale = (max.x - min.x) / 16;
            // The expected scale is 184 over the screen's height, adding 14 + 72 + 7 = 93 for
            // ScreenInventory, so a taller screen shrinks further.
            assertEquals(184F / (opened.ySize + (opened instanceof ScreenInventory ? 14 + 72 + 7 : 0)), scale, 1e-3, opened.toString());

            // Clicking the icon's rounded centre must hit the slot beneath it, so mouse positions
            // are mapped through the same scale and centring as the drawing.
            opened.mouseClicked(Math.round((min.x + max.x) / 2), Math.round((min.y + max.y) / 2), 0);
            assertEquals(BackpackItems.BEDROLL.id, opened.mc.thePlayer.inventory.getHeldItemStack().itemID, opened.toString());
        }
    }

    @Test
    void inALargeWindowNothingIsScaled() {
        for (Function<PlayerLocal, ScreenContainerAbstract> screen : SCREENS) {
            ScreenContainerAbstract opened = open(480, screen);
            Quad icon = TessellatorGeneral.instance.drawn.stream().filter(quad -> BEDROLL_ICON.equals(quad.texture())).findFirst().orElseThrow();
            // At 480 high the icon keeps its full 16-pixel width.
            assertEquals(16.0F, icon.corners().get(1).x - icon.corners().get(3).x, 1e-5);
            assertEquals(1, TessellatorGeneral.instance.drawn.stream().filter(quad -> quad.texture() == null).count());
        }
    }

    /** Large, reinforced and nether have the attachment slot: a wider panel with its frame, or straps when worn. */
    @Test
    void theAttachmentTiersGetTheWiderPanelWithItsFrame() {
        for (BackpackTier tier : BackpackTier.values()) {
            boolean attachment = tier == BackpackTier.LARGE || tier == BackpackTier.REINFORCED || tier == BackpackTier.NETHER;
            PlayerLocal player = TestGame.singlePlayer();
            player.inventory.mainInventory[0] = TestGame.backpack(tier);
            ScreenBackpack held = new ScreenBackpack(player.inventory, player.inventory.mainInventory[0]);
            Minecraft.getMinecraft().displayScreen(held);
            held.render(0, 0, 0.0F);
            String texture = "/assets/betterwithbags/textures/gui/backpack_" + tier.getName() + ".png";
            // The held screen draws the tier's panel texture in two quads, or three when the
            // attachment frame is added.
            assertEquals(attachment ? 3 : 2, TessellatorGeneral.instance.drawn.stream().filter(quad -> texture.equals(quad.texture())).count());
            // Attachment tiers widen the panel from 176 to 199. The height grows by 18 for each
            // row over a base of 121, so 3 rows give 175.
            assertEquals(attachment ? 199 : 176, held.xSize);
            assertEquals(121 + tier.getRows() * 18, held.ySize);

            // Clearing the recorded quads keeps the held screen's draws out of the inventory
            // screen's count.
            TessellatorGeneral.instance.drawn.clear();
            // Wearing the same stack in armor slot 2 makes the inventory screen draw the extension
            // texture once, or twice for attachment tiers.
            player.inventory.armorInventory[2] = player.inventory.mainInventory[0];
            ScreenInventory inventory = new ScreenInventory(player);
            Minecraft.getMinecraft().displayScreen(inventory);
            inventory.render(0, 0, 0.0F);
            String extension = "/assets/betterwithbags/textures/gui/backpack_extension_" + tier.getName() + ".png";
            assertEquals(attachment ? 2 : 1, TessellatorGeneral.instance.drawn.stream().filter(quad -> extension.equals(quad.texture())).count());
        }
    }
}
