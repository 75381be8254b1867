// Stand-in for the game's network packets.
package net.minecraft.core.net.packet;

public abstract class Packet {
}
