// Stand-in for Minecraft's ServerLevel (host): the server side of a level; ticks its entities, keeps particles sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    public final List<Mob> naturalSpawns = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false, dimension);
        this.server = server;
    }

    @Override public MinecraftServer m_7654_() { return server; }
    @Override public List<ServerPlayer> m_6907_() { return ofType(ServerPlayer.class); }
    public Iterable<Entity> m_8583_() { return new ArrayList<>(getEntities()); }
    public Entity m_8791_(UUID id) { return find(e -> id.equals(e.m_20148_())); }

    @Override
    public boolean m_7967_(Entity entity) {
        if (!super.m_7967_(entity)) return false;
        for (Entity e : new ArrayList<>(getEntities())) {
            if (e == entity) continue;
            // StartTracking is posted at once for each pair of entities, however far apart, unlike
            // Minecraft, which posts it only when an entity comes within a player's tracking
            // range.
            if (e instanceof ServerPlayer p) MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(p, entity));
            if (entity instanceof ServerPlayer p) MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(p, e));
        }
        return true;
    }

    public void reloadChunkEntity(Entity entity) {
        removeEntity(entity);
        if (entity instanceof Mob mob) mob.rebuildGoals();
        m_7967_(entity);
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particle(type, x, y, z, count, dx, dy, dz, speed));
        // The count is every player in this level, however far away, unlike Minecraft, which
        // counts only the players close enough to be sent the particles.
        return m_6907_().size();
    }

    public void m_8793_(BooleanSupplier haveTime) {
        gameTime++;
        dayTime++;
        // Monsters get a single spawn attempt per 400 ticks here, placed near one random player,
        // unlike Minecraft's natural spawner, which tries monster spawns every tick across the
        // loaded chunks.
        if (gameTime % 400 == 0) spawnMonster();
        for (Entity e : new ArrayList<>(getEntities())) if (!e.m_213877_()) e.m_8119_();
    }

    public boolean spawnNaturally(Mob mob) {
        DifficultyInstance difficulty = m_6436_(mob.m_20183_());
        MobSpawnEvent.FinalizeSpawn event = new MobSpawnEvent.FinalizeSpawn(mob, this, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                difficulty, MobSpawnType.NATURAL, null, null, null);
        if (!MinecraftForge.EVENT_BUS.post(event))
            mob.m_6518_(this, event.getDifficulty(), event.getSpawnType(), event.getSpawnData(), event.getSpawnTag());
        if (!m_7967_(mob)) return false;
        naturalSpawns.add(mob);
        return true;
    }

    private void spawnMonster() {
        long t = dayTime % 24000;
        List<ServerPlayer> players = m_6907_();
        if (m_46472_() != f_46428_ || t < 13000 || t >= 23000 || players.isEmpty() || ofType(Monster.class).size() >= MobCategory.MONSTER.m_21608_()) return;
        ServerPlayer p = players.get(f_46441_.m_188503_(players.size()));
        double a = f_46441_.m_188500_() * 2 * Math.PI, d = 24 + f_46441_.m_188500_() * 16;
        int x = (int) Math.floor(p.m_20185_() + Math.cos(a) * d), z = (int) Math.floor(p.m_20189_() + Math.sin(a) * d);
        int y = m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
        BlockState ground = m_8055_(new BlockPos(x, y - 1, z));
        if (ground.m_60795_() || ground.m_60713_(Blocks.f_50752_) || !ground.m_60819_().m_76178_()) return;
        Mob mob = List.<EntityType<? extends Mob>>of(EntityType.f_20501_, EntityType.f_20524_, EntityType.f_20479_, EntityType.f_20558_).get(f_46441_.m_188503_(4)).m_20615_(this);
        mob.m_7678_(x + 0.5, y, z + 0.5, f_46441_.m_188501_() * 360, 0);
        spawnNaturally(mob);
    }
}
