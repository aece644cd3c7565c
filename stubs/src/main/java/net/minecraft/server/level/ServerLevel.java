// Stand-in for Minecraft's ServerLevel (host): the server side of a level; ticks its entities, keeps particles sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false, dimension);
        this.server = server;
    }

    @Override public MinecraftServer m_7654_() { return server; }
    @Override public List<ServerPlayer> m_6907_() { return ofType(ServerPlayer.class); }
    public Iterable<Entity> m_8583_() { return new ArrayList<>(getEntities()); }
    public Entity m_8791_(UUID id) { return find(e -> id.equals(e.m_20148_())); }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particle(type, x, y, z, count, dx, dy, dz, speed));
        return m_6907_().size();
    }

    public void m_8793_(BooleanSupplier haveTime) {
        gameTime++;
        dayTime++;
        for (Entity e : new ArrayList<>(getEntities())) if (!e.m_213877_()) e.m_8119_();
    }

    public boolean spawnNaturally(Mob mob) {
        DifficultyInstance difficulty = m_6436_(mob.m_20183_());
        MobSpawnEvent.FinalizeSpawn event = new MobSpawnEvent.FinalizeSpawn(mob, this, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                difficulty, MobSpawnType.NATURAL, null, null, null);
        if (!MinecraftForge.EVENT_BUS.post(event))
            mob.m_6518_(this, event.getDifficulty(), event.getSpawnType(), event.getSpawnData(), event.getSpawnTag());
        return m_7967_(mob);
    }
}
