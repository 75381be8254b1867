// Stand-in for the game's player: inventory, menus, stats, status messages and bed sleeping.
package net.minecraft.core.entity.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.achievement.stat.Stat;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.enums.EnumSleepStatus;
import net.minecraft.core.enums.HumanArmorShape;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.inventory.menu.MenuAbstract;
import net.minecraft.core.player.inventory.menu.MenuInventory;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

public abstract class Player extends Mob {

    public ContainerInventory inventory;
    public MenuInventory inventoryMenu;
    public MenuAbstract containerMenu;
    private TilePos playerSpawnPoint;
    public boolean sleeping;
    /** Translation keys of the status messages shown to the player. */
    public final List<String> statusMessages = new ArrayList<>();
    public final Map<Stat, Integer> stats = new HashMap<>();

    protected Player(World world) {
        super(world);
        inventory = new ContainerInventory(this);
        inventoryMenu = new MenuInventory(inventory);
        containerMenu = inventoryMenu;
    }

    @Override
    public void onLivingUpdate() {
        speed = 0.1F;
    }

    /** On the authoritative side, an open menu that is no longer valid closes. */
    @Override
    public void tick() {
        super.tick();
        if (!world.isClientSide && !containerMenu.stillValid(this)) {
            closeScreen();
        }
    }

    public void closeScreen() {
        containerMenu.onCraftGuiClosed(this);
        containerMenu = inventoryMenu;
    }

    public ItemStack getCurrentEquippedItem() {
        return inventory.getCurrentItem();
    }

    public ItemStack getItemInArmorSlot(HumanArmorShape shape) {
        return inventory.armorInventory[shape.getSlotIndex()];
    }

    public void dropPlayerItem(ItemStack stack) {
        world.dropItem(x, y, z, stack);
    }

    public void addStat(Stat stat, int amount) {
        stats.merge(stat, amount, Integer::sum);
    }

    /**
     * Only the key is recorded and the arguments are dropped, while the game formats the
     * translated text with them and shows it to the player.
     */
    public void sendStatusMessageTranslated(String key, String... args) {
        statusMessages.add(key);
    }

    public void setPlayerSpawnPoint(TilePos pos) {
        playerSpawnPoint = pos;
    }

    public EnumSleepStatus sleepInBedAt(int x, int y, int z) {
        if (world.isClientSide || sleeping) {
            return EnumSleepStatus.NOT_POSSIBLE_NOW;
        }
        setPlayerSleeping(x, y, z);
        sendStatusMessageTranslated("bed.spawnSet");
        setPlayerSpawnPoint(new TilePos(x, y, z));
        return EnumSleepStatus.OK;
    }

    public void setPlayerSleeping(int x, int y, int z) {
        sleeping = true;
        setPos(x + 0.5, y + 0.6875, z + 0.5);
    }

    /** The two flags (reset the sleep timer, update the world's sleepers) are not simulated. */
    public void wakeUpPlayer(boolean resetTimer, boolean updateSleepers) {
        sleeping = false;
    }
}
