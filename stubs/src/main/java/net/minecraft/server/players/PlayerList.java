// Stand-in for Minecraft's PlayerList (host): the players on the server; broadcasts are kept and sent to each player.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    public final List<Component> broadcasts = new ArrayList<>();

    public List<ServerPlayer> m_11314_() { return players; }

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.m_9236_().m_7967_(player);
    }

    public void m_240416_(Component message, boolean overlay) {
        broadcasts.add(message);
        for (ServerPlayer p : players) p.m_240418_(message, overlay);
    }
}
