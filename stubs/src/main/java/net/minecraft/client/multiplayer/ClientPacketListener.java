// Stand-in for Minecraft's ClientPacketListener (host): commands sent to a remote server are kept in a list.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

public class ClientPacketListener {
    public final List<String> sentCommands = new ArrayList<>();

    public void m_246623_(String command) { sentCommands.add(command); }
}
