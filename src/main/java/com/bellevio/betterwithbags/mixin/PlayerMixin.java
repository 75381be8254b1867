/*
 * Hooks the player entity in several places. At the end of each living update it lowers speed
 * according to how many slots the worn backpack's saved inventory occupies. Inside sleepInBedAt it
 * suppresses the status message and the spawn-point update while BedrollSleepTracker reports a
 * bedroll sleep, and every wake-up clears that tracker flag. After setPlayerSleeping it raises the
 * player to the bedroll's height when the target block uses BlockLogicBedroll.
 */
package com.bellevio.betterwithbags.mixin;

import com.bellevio.betterwithbags.block.BlockLogicBedroll;
import com.bellevio.betterwithbags.item.ItemBackpack;
import com.bellevio.betterwithbags.util.BedrollSleepTracker;

import net.minecraft.core.block.Block;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Player entity mixin: backpack speed penalty and bedroll sleep handling.
 */
@Mixin(value = Player.class, remap = false)
public abstract class PlayerMixin extends Entity {

    @Shadow
    public ContainerInventory inventory;

    protected PlayerMixin(World world) {
        super(world);
    }

    // --- Speed penalty ---

    /**
     * Slows the player in proportion to how full the worn backpack is.
     * An empty backpack gives no penalty; a full one scales speed by the
     * tier's speed multiplier. Tiers without a speed penalty are skipped.
     */
    @Inject(method = "onLivingUpdate", at = @At("TAIL"))
    private void bwb$applyBackpackSpeedPenalty(CallbackInfo ci) {
        Player self = (Player) (Object) this;
        // Null means the chest slot holds no backpack, so there is nothing to slow the player.
        ItemStack backpackStack = ItemBackpack.getWornBackpackStack(self);
        if (backpackStack == null) return;

        ItemBackpack backpack = (ItemBackpack) backpackStack.getItem();
        if (!backpack.getTier().hasSpeedPenalty()) return;

        // Counts the entries in the saved NBT list, so the penalty follows what is stored on the
        // stack.
        int occupied = ItemBackpack.getOccupiedSlotCount(backpackStack);
        int capacity = backpack.getCapacity();
        // Stops an empty backpack from applying any penalty and rules out division by zero.
        if (occupied <= 0 || capacity <= 0) return;

        // Formula: speed * (1 - occupied/capacity * maxPenaltyFraction)
        float fillRatio = (float) occupied / capacity;
        float maxPenalty = 1.0f - backpack.getTier().getSpeedMultiplier();
        // Runs at TAIL, after the rest of onLivingUpdate; for example a capacity of 27 with 9
        // occupied and a multiplier of 0.7 gives ratio 0.333, max penalty 0.3, and scales speed by
        // 0.9.
        this.speed *= (1.0f - fillRatio * maxPenalty);
    }

    // --- Bedroll Sleep Support ---

    @Redirect(
            method = "sleepInBedAt",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/core/entity/player/Player;sendStatusMessageTranslated(Ljava/lang/String;[Ljava/lang/String;)V"
            )
    )
    private void bwb$redirectSpawnMessage(Player self, String key, String[] args) {
        // Only the message call inside sleepInBedAt is replaced; a normal bed still sends it.
        if (!BedrollSleepTracker.isSleepingInBedroll(self)) {
            self.sendStatusMessageTranslated(key, args);
        }
    }

    @Redirect(
            method = "sleepInBedAt",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/core/entity/player/Player;setPlayerSpawnPoint(Lnet/minecraft/core/world/pos/TilePos;)V"
            )
    )
    private void bwb$redirectSpawnSet(Player self, TilePos coords) {
        // Sleeping in a bedroll leaves the existing spawn point unchanged.
        if (!BedrollSleepTracker.isSleepingInBedroll(self)) {
            self.setPlayerSpawnPoint(coords);
        }
    }

    /**
     * Clears the flag on every wake-up, whatever the arguments, so a later sleep in a normal bed
     * sets the spawn point again.
     */
    @Inject(method = "wakeUpPlayer", at = @At("HEAD"))
    private void bwb$clearBedrollSleepFlag(boolean flag1, boolean flag2, CallbackInfo ci) {
        Player self = (Player) (Object) this;
        BedrollSleepTracker.clearSleepingInBedroll(self);
    }

    @Inject(method = "setPlayerSleeping", at = @At("TAIL"))
    private void bwb$adjustBedrollSleepPosition(int x, int y, int z, CallbackInfo ci) {
        // The loaded check keeps the lookup from reading a block in an unloaded area.
        if (this.world != null && this.world.isBlockLoaded(x, y, z)) {
            Block<?> block = this.world.getBlock(x, y, z);
            if (block != null && block.getLogic() instanceof BlockLogicBedroll) {
                // Keeps the x and z chosen by setPlayerSleeping and sets y to the block's y plus
                // 0.5625, for example 64.5625 for a bedroll at y 64.
                this.setPos(this.x, y + 0.5625, this.z);
            }
        }
    }
}
