// Stand-in for Minecraft's Level (host): a map of block states (air when absent) plus an entity list.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    public long gameTime, dayTime;
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();
    public final Map<BlockPos, Integer> destroyProgress = new HashMap<>();
    private final ResourceKey<Level> dimension;
    private final GameRules gameRules = new GameRules();
    private final DamageSources damageSources = new DamageSources();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    protected Level(boolean clientSide, ResourceKey<Level> dimension) { f_46443_ = clientSide; this.dimension = dimension; }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public GameRules m_46469_() { return gameRules; }
    public long m_46467_() { return gameTime; }
    public long m_46468_() { return dayTime; }
    public MinecraftServer m_7654_() { return null; }
    public DamageSources m_269111_() { return damageSources; }
    /**
     * Always normal difficulty with zero inhabited time, ignoring pos, unlike Minecraft, which
     * reads the level's difficulty and the chunk's inhabited time.
     */
    @Override public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(Difficulty.NORMAL, dayTime, 0L, 0.0F); }

    /**
     * The range is fixed at -64 to 319 for every dimension, while Minecraft takes it from the
     * dimension type.
     */
    public boolean m_151570_(BlockPos pos) { return pos.m_123342_() < -64 || pos.m_123342_() >= 320; }
    public boolean m_46749_(BlockPos pos) { return !m_151570_(pos); }

    @Override public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored, so no neighbour updates, block callbacks or client syncing happen,
        // and an in-range write returns true even when the state is unchanged, whereas Minecraft
        // returns false then.
        if (m_151570_(pos)) return false;
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }
    public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }
    public boolean m_46961_(BlockPos pos, boolean drop) { return m_46953_(pos, drop, null); }
    /**
     * The drop flag and breaker are ignored: nothing drops and no break effect or event fires.
     */
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        BlockState s = m_8055_(pos);
        return !s.m_60795_() && (s.m_60819_().m_76178_() ? m_7471_(pos, false) : m_7731_(pos, s, 3));
    }

    public void m_6801_(int breakerId, BlockPos pos, int progress) {
        if (progress < 0 || progress > 9) destroyProgress.remove(pos); else destroyProgress.put(pos, progress);
    }

    public int m_6924_(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored and any stored block counts, so a torch or cobweb raises
        // the height for every type, unlike Minecraft.
        for (int y = 319; y >= -64; y--) if (blocks.containsKey(new BlockPos(x, y, z))) return y + 1;
        return -64;
    }

    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    public boolean m_45527_(BlockPos pos) { return pos.m_123342_() >= m_6924_(Heightmap.Types.WORLD_SURFACE, pos.m_123341_(), pos.m_123343_()); }

    public int m_45517_(LightLayer layer, BlockPos pos) {
        // Block light here is only the emission of the block at pos, with no spread from
        // neighbours, and sky light is 15 or 0 with no time of day, unlike Minecraft's propagated
        // light.
        return layer == LightLayer.BLOCK ? m_8055_(pos).m_60791_() : dimension == f_46428_ && m_45527_(pos) ? 15 : 0;
    }

    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entities.contains(entity) || MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        if (entities.remove(entity)) MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }

    public List<Entity> getEntities() { return entities; }

    public Entity m_6815_(int id) { return find(e -> e.m_19879_() == id); }
    protected Entity find(Predicate<Entity> p) { return entities.stream().filter(p).findFirst().orElse(null); }
    protected <T> List<T> ofType(Class<T> type) { return entities.stream().filter(type::isInstance).map(type::cast).toList(); }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, box, e -> e != except && filter.test(e));
    }

    public List<? extends Player> m_6907_() { return ofType(Player.class); }

    public Player m_45930_(Entity from, double range) {
        Player best = null;
        double bestDist = -1;
        for (Player p : m_6907_()) {
            if (p.m_5833_()) continue;
            double d = p.m_20182_().m_82557_(from.m_20182_());
            if ((range < 0 || d < range * range) && (bestDist < 0 || d < bestDist)) { best = p; bestDist = d; }
        }
        return best;
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Sounds are only appended to the sounds list; nothing is sent to players.
        sounds.add(new Sound(except, x, y, z, sound, source, volume, pitch));
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        return m_255391_(source, x, y, z, radius, false, interaction);
    }

    public Explosion m_255391_(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        // Every interaction but NONE destroys blocks, with no game rule checks, whereas Minecraft
        // can turn mob or TNT explosions into keep or decay by game rules.
        Explosion e = new Explosion(this, source, x, y, z, radius, fire,
                interaction == ExplosionInteraction.NONE ? Explosion.BlockInteraction.KEEP : Explosion.BlockInteraction.DESTROY);
        explosions.add(e);
        e.m_46061_();
        e.m_46075_(true);
        return e;
    }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    public record Sound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public record Particle(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}
}
