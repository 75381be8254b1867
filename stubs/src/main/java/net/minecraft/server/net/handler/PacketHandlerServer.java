// Stand-in for the server's connection to one client: packets are queued, not sent.
package net.minecraft.server.net.handler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.net.packet.Packet;

public class PacketHandlerServer {

    /** Packets sent to the client, oldest first, until someone takes them. */
    public final List<Packet> sentPackets = new ArrayList<>();

    public void sendPacket(Packet packet) {
        sentPackets.add(packet);
    }
}
