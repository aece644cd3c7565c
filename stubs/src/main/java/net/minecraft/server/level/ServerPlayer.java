// Stand-in for Minecraft's ServerPlayer (host): the server's player; chat and action-bar lines are kept.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.levelgen.Heightmap;

public class ServerPlayer extends Player {
    public final List<Component> chat = new ArrayList<>(), actionBar = new ArrayList<>();
    public final MinecraftServer f_8924_;
    public GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level, level.m_5452_(Heightmap.Types.WORLD_SURFACE, BlockPos.f_121853_), 0.0F, "Dev");
        f_8924_ = server;
    }

    /**
     * Messages are only kept in these lists, unlike Minecraft, which sends them to the player's
     * client as a packet.
     */
    @Override public void m_5661_(Component message, boolean actionBar) { (actionBar ? this.actionBar : chat).add(message); }
    public void m_240418_(Component message, boolean overlay) { m_5661_(message, overlay); }
    @Override public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }
    @Override public boolean m_7500_() { return gameMode == GameType.CREATIVE; }
}
