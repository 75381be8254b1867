// Stand-in for the game's texture packs (only the built-in resources exist here).
package net.minecraft.client.render.texturepack;

public class TexturePackList {
}
