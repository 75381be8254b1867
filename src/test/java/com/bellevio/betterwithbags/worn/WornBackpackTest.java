/*
 * Drives the player's inventory menu, and the survival and creative inventory screens, with a
 * backpack of each tier in the chest armor slot. Menu slots 45 to 80 belong to the backpack and 81
 * to its attachment; any slot the worn tier lacks is parked at -9999 and refuses items. The tests
 * click stacks in through the menu and check that they land in the worn stack's saved contents and
 * survive taking the backpack off. They also check shift-click routing, what the screens draw and
 * which slot a mouse click reaches, including after the worn tier changes between ticks.
 */
package com.bellevio.betterwithbags.worn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bellevio.betterwithbags.TestGame;
import com.bellevio.betterwithbags.item.BackpackItems;
import com.bellevio.betterwithbags.item.BackpackTier;
import com.bellevio.betterwithbags.item.ItemBackpack;

import java.util.Collections;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.PlayerLocal;
import net.minecraft.client.gui.container.ScreenContainerAbstract;
import net.minecraft.client.gui.container.ScreenInventory;
import net.minecraft.client.gui.container.ScreenInventoryCreative;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.InventoryAction;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.player.inventory.menu.MenuInventory;
import net.minecraft.core.player.inventory.slot.Slot;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

/** A backpack worn in the chest armor slot adds its slots to the inventory menu and screens. */
class WornBackpackTest {

    /** The menu's own slots end at 44; the backpack slots follow, then the attachment slot. */
    private static final int FIRST_BACKPACK_SLOT = 45;
    /**
     * 36 backpack slots follow slot 45, enough for the 36 slots of a reinforced backpack, so the
     * attachment slot is 81.
     */
    private static final int ATTACHMENT_SLOT = 45 + 36;
    private static final int CHEST_SLOT = 6;

    /** Puts the stack on the cursor and clicks it into a slot of the inventory menu. */
    private static void clickIn(PlayerLocal player, ItemStack stack, int slot) {
        // With a null stack the left click picks the slot's stack up onto the empty cursor, which
        // is how these tests take a backpack off.
        player.inventory.setHeldItemStack(stack);
        player.inventoryMenu.clicked(InventoryAction.CLICK_LEFT, slot, 0, player);
    }

    private static boolean hasAttachment(BackpackTier tier) {
        return tier == BackpackTier.LARGE || tier == BackpackTier.REINFORCED || tier == BackpackTier.NETHER;
    }

    @ParameterizedTest
    @EnumSource(BackpackTier.class)
    void wearingABackpackShowsItsSlotsBelowTheHotbar(BackpackTier tier) {
        PlayerLocal player = TestGame.singlePlayer();
        MenuInventory menu = player.inventoryMenu;
        // With nothing worn, the first backpack slot accepts no item at all.
        assertFalse(menu.getSlot(FIRST_BACKPACK_SLOT).mayPlace(new ItemStack(Items.CLOTH)));

        ItemStack backpack = TestGame.backpack(tier);
        clickIn(player, backpack, CHEST_SLOT);
        // assertSame shows that the worn stack is the very object that was clicked in, so the
        // contents written through the menu end up in this ItemStack.
        assertSame(backpack, ItemBackpack.getWornBackpackStack(player));
        assertNull(player.inventory.getHeldItemStack());
        for (int i = 0; i < 36; i++) {
            Slot slot = menu.getSlot(FIRST_BACKPACK_SLOT + i);
            // Nine slots per row, 18 pixels apart, from x 8 and y 181: backpack index 10 sits at x
            // 8 + 1 * 18 = 26 and y 181 + 1 * 18 = 199. Indices at or past the tier's size sit at
            // -9999.
            assertEquals(i < tier.getSlots() ? 181 + i / 9 * 18 : -9999, slot.y);
            assertEquals(i < tier.getSlots() ? 8 + i % 9 * 18 : -9999, slot.x);
            assertEquals(i < tier.getSlots(), slot.mayPlace(new ItemStack(Items.CLOTH)));
        }
        Slot attachment = menu.getSlot(ATTACHMENT_SLOT);
        assertEquals(hasAttachment(tier) ? 178 : -9999, attachment.x);
        assertEquals(hasAttachment(tier), attachment.mayPlace(new ItemStack(BackpackItems.BEDROLL)));

        // Taking the backpack off parks its slots off-screen again, and they stop accepting items.
        clickIn(player, null, CHEST_SLOT);
        assertEquals(-9999, menu.getSlot(FIRST_BACKPACK_SLOT).y);
        assertFalse(menu.getSlot(FIRST_BACKPACK_SLOT).mayPlace(new ItemStack(Items.CLOTH)));
    }

    @Test
    void itemsGoIntoTheWornStackAndStayWhenItIsTakenOffAndOn() {
        PlayerLocal player = TestGame.singlePlayer();
        MenuInventory menu = player.inventoryMenu;
        ItemStack backpack = TestGame.backpack(BackpackTier.NETHER);
        clickIn(player, backpack, CHEST_SLOT);
        player.inventory.mainInventory[9] = new ItemStack(Items.LEATHER, 10);
        player.inventory.mainInventory[0] = new ItemStack(Items.CLOTH, 2);
        player.inventory.mainInventory[1] = new ItemStack(BackpackItems.BEDROLL);

        // Menu index 9 is main slot 9 and index 36 is hotbar slot 0. Shift-clicking them sends the
        // leather to backpack slot 0 and the cloth to slot 1, as the contents checks below expect.
        menu.clicked(InventoryAction.MOVE_STACK, 9, 0, player);
        menu.clicked(InventoryAction.MOVE_STACK, 36, 0, player);
        clickIn(player, new ItemStack(Items.DIAMOND), FIRST_BACKPACK_SLOT + 5);
        // Menu slot 37 is hotbar slot 1, which holds the bedroll; remove(1) takes it off, and the
        // click puts it into the attachment slot, leaving the cursor empty.
        clickIn(player, menu.getSlot(37).remove(1), ATTACHMENT_SLOT);
        assertNull(player.inventory.getHeldItemStack());
        // A backpack is expected to be refused inside a backpack: it stays on the cursor and
        // backpack slot 6 stays empty.
        clickIn(player, TestGame.backpack(BackpackTier.SMALL), FIRST_BACKPACK_SLOT + 6);
        assertEquals(BackpackItems.BACKPACK_SMALL.id, player.inventory.getHeldItemStack().itemID);
        player.inventory.setHeldItemStack(null);

        ItemStack[] contents = ItemBackpack.getBackpackContents(backpack);
        assertEquals(10, contents[0].stackSize);
        assertEquals(Items.CLOTH.id, contents[1].itemID);
        assertEquals(Items.DIAMOND.id, contents[5].itemID);
        assertNull(contents[6]);
        assertTrue(ItemBackpack.hasAttachment(backpack));
        assertEquals(27 - 3 - 1, backpack.getMetadata());

        // Taking the backpack off and putting the same stack back on must show the same items,
        // since the contents are read from the stack itself.
        clickIn(player, null, CHEST_SLOT);
        ItemStack takenOff = player.inventory.getHeldItemStack();
        clickIn(player, takenOff, CHEST_SLOT);
        assertEquals(10, menu.getSlot(FIRST_BACKPACK_SLOT).getItemStack().stackSize);
        // The leather is expected in main slot 9 even though hotbar slot 0 is empty, so items
        // shifted out of the backpack try the main rows before the hotbar.
        menu.clicked(InventoryAction.MOVE_STACK, FIRST_BACKPACK_SLOT, 0, player);
        assertEquals(10, player.inventory.mainInventory[9].stackSize);
    }

    /** Shift-clicks fall back to the other section once the backpack is full, and button 1 keeps the game's routing. */
    @Test
    void shiftClickRoutesIntoTheBackpackFirst() {
        PlayerLocal player = TestGame.singlePlayer();
        MenuInventory menu = player.inventoryMenu;
        clickIn(player, TestGame.backpack(BackpackTier.SMALL), CHEST_SLOT);
        // Fills all nine small-backpack slots with 64 diamonds each, so nothing more fits.
        for (int i = 0; i < 9; i++) {
            clickIn(player, new ItemStack(Items.DIAMOND, 64), FIRST_BACKPACK_SLOT + i);
        }
        player.inventory.mainInventory[9] = new ItemStack(Items.LEATHER);
        player.inventory.mainInventory[0] = new ItemStack(Items.CLOTH);
        // With the backpack full, the game's own routing applies. The leather from main slot 9
        // goes to the hotbar and lands in slot 1, because slot 0 still holds cloth. The cloth from
        // hotbar slot 0 then goes to main slot 9, which is free again.
        menu.clicked(InventoryAction.MOVE_STACK, 9, 0, player);
        menu.clicked(InventoryAction.MOVE_STACK, 36, 0, player);
        assertEquals(Items.LEATHER.id, player.inventory.mainInventory[1].itemID);
        assertEquals(Items.CLOTH.id, player.inventory.mainInventory[9].itemID);

        // Picks up the diamonds from the last backpack slot to make room, then drops them from the
        // cursor.
        clickIn(player, null, FIRST_BACKPACK_SLOT + 8);
        player.inventory.setHeldItemStack(null);
        // Button 1 skips the backpack even though it now has room: the cloth goes back to hotbar
        // slot 0 and backpack slot 8 stays empty.
        menu.clicked(InventoryAction.MOVE_STACK, 9, 1, player);
        assertEquals(Items.CLOTH.id, player.inventory.mainInventory[0].itemID);
        assertNull(menu.getSlot(FIRST_BACKPACK_SLOT + 8).getItemStack());
    }

    /**
     * Wears the backpack by writing the armor slot directly, opens the screen, then shift-clicks a
     * leather from main slot 9 into the empty backpack's first slot, so a later click on that slot
     * has something to pick up.
     */
    private static void wearAndOpen(PlayerLocal player, ScreenContainerAbstract screen, BackpackTier tier) {
        player.inventory.armorInventory[2] = TestGame.backpack(tier);
        Minecraft.getMinecraft().displayScreen(screen);
        player.inventory.mainInventory[9] = new ItemStack(Items.LEATHER);
        player.inventoryMenu.clicked(InventoryAction.MOVE_STACK, 9, 0, player);
    }

    @Test
    void theInventoryScreensDrawThePanelAndTakeClicksOnBackpackSlots() {
        // The same checks run against a fresh player, first for the survival screen and then for
        // the creative one.
        for (boolean creative : new boolean[]{false, true}) {
            PlayerLocal player = TestGame.singlePlayer();
            Minecraft.getMinecraft().height = 480;
            ScreenInventory screen = creative ? new ScreenInventoryCreative(player) : new ScreenInventory(player);
            wearAndOpen(player, screen, BackpackTier.REINFORCED);
            screen.render(0, 0, 0.0F);
            assertEquals(2, TessellatorGeneral.instance.drawn.stream().filter(quad ->
                    "/assets/betterwithbags/textures/gui/backpack_extension_reinforced.png".equals(quad.texture())).count());
            assertEquals(1, Collections.frequency(Minecraft.getMinecraft().fontRenderer.drawn, "Reinforced Backpack"));

            // Below the 166 high panel: the click reaches the first backpack slot.
            int left = (screen.width - 176) / 2;
            int top = (screen.height - 166) / 2;
            // left and top are the corner of the centred 176 by 166 panel. Adding the slot's own x
            // 8 and y 181, plus 4, puts the click inside the first backpack slot rather than on
            // its edge.
            screen.mouseClicked(left + 8 + 4, top + 181 + 4, 0);
            assertEquals(Items.LEATHER.id, player.inventory.getHeldItemStack().itemID);
        }
    }

    /** The screen notices a backpack put on or changed while it is open. */
    @Test
    void theScreenFollowsTheWornTierFromTickToTick() {
        PlayerLocal player = TestGame.singlePlayer();
        ScreenInventory screen = new ScreenInventory(player);
        Minecraft.getMinecraft().displayScreen(screen);
        // The armor slot is written directly, bypassing the menu, and the test expects
        // screen.tick() to pick up the change.
        player.inventory.armorInventory[2] = TestGame.backpack(BackpackTier.MEDIUM);
        screen.tick();
        // Medium has a second row, so backpack index 9 sits one row down at 181 + 18. Once a small
        // backpack with nine slots is worn, the same index is parked at -9999.
        assertEquals(181 + 18, player.inventoryMenu.getSlot(FIRST_BACKPACK_SLOT + 9).y);
        player.inventory.armorInventory[2] = TestGame.backpack(BackpackTier.SMALL);
        screen.tick();
        assertEquals(-9999, player.inventoryMenu.getSlot(FIRST_BACKPACK_SLOT + 9).y);
        screen.render(0, 0, 0.0F);
        assertTrue(Minecraft.getMinecraft().fontRenderer.drawn.contains("Small Backpack"));
    }
}
