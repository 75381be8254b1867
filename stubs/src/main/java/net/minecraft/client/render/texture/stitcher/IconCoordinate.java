// Stand-in for the game's texture atlas entry: here just the texture file a key names.
package net.minecraft.client.render.texture.stitcher;

public class IconCoordinate {

    private final String key;

    IconCoordinate(String key) {
        this.key = key;
    }

    /** "ns:item/name" is /assets/ns/textures/item/name.png. */
    public String getTexturePath() {
        int colon = key.indexOf(':');
        return "/assets/" + key.substring(0, colon) + "/textures/" + key.substring(colon + 1) + ".png";
    }
}
