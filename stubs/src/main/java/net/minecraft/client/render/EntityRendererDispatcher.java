// Stand-in for the game's entity render dispatch (players only).
package net.minecraft.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.entity.MobRendererPlayer;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.player.Player;

public class EntityRendererDispatcher {

    private static EntityRendererDispatcher instance;

    public final TextureManager textureManager;
    private final MobRendererPlayer playerRenderer = new MobRendererPlayer();

    private EntityRendererDispatcher() {
        textureManager = Minecraft.getMinecraft().textureManager;
        playerRenderer.renderDispatcher = this;
    }

    public static synchronized EntityRendererDispatcher getInstance() {
        if (instance == null) {
            instance = new EntityRendererDispatcher();
        }
        return instance;
    }

    public void renderEntity(TessellatorGeneral tessellator, Entity entity, double x, double y, double z, float partialTick) {
        // Any other entity draws nothing in this stub, with no error; the game sends each entity
        // to the renderer for its class.
        if (entity instanceof Player player) {
            playerRenderer.render(tessellator, player, x, y, z, partialTick);
        }
    }
}
