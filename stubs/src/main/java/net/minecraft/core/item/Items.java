// Stand-in for the game's own items that the mod's recipes take.
package net.minecraft.core.item;

public final class Items {

    public static final Item STRING = new Item("string", "minecraft:item/string", 16000);
    public static final Item LEATHER = new Item("leather", "minecraft:item/leather", 16001);
    public static final Item CLOTH = new Item("cloth", "minecraft:item/cloth", 16002);
    public static final Item INGOT_IRON = new Item("ingot.iron", "minecraft:item/ingot_iron", 16003);
    public static final Item INGOT_GOLD = new Item("ingot.gold", "minecraft:item/ingot_gold", 16004);
    public static final Item DIAMOND = new Item("diamond", "minecraft:item/diamond", 16005);
    public static final Item OLIVINE = new Item("olivine", "minecraft:item/olivine", 16006);
    public static final Item NETHERCOAL = new Item("nethercoal", "minecraft:item/nethercoal", 16007);

    private Items() {
    }
}
