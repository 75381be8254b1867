/*
 * Gives read and write access to Player's playerSpawnPoint field through a generated getter and
 * setter that both target that same TilePos field.
 */
package com.bellevio.betterwithbags.mixin.accessor;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.world.pos.TilePos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = Player.class, remap = false)
public interface PlayerAccessor {

    @Accessor("playerSpawnPoint")
    public TilePos getPlayerSpawnCoordinate();

    @Accessor("playerSpawnPoint")
    public void setPlayerSpawnCoordinate(TilePos spawnCoordinate);

}
