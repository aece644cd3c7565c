// Stand-in for Minecraft's Entity (host): position, motion, tags, riding, removal; only what this mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private final int id = COUNTER.incrementAndGet();
    private final UUID uuid = UUID.randomUUID();
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    public double f_19854_, f_19855_, f_19856_;
    public int f_19797_, f_19802_;
    public boolean f_19812_, f_19864_, f_19794_;
    private int fireTicks;
    private boolean invulnerable, silent, noGravity, invisible, customNameVisible;
    private Component customName;
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public RandomSource m_217043_() { return f_19796_; }

    /**
     * Only counters change here: a burning entity takes no damage and there is no fire, lava or
     * water handling, unlike Minecraft's base tick, which hurts a burning entity every 20 ticks.
     */
    public void m_8119_() {
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
        f_19797_++;
        if (f_19802_ > 0) f_19802_--;
        if (fireTicks > 0) fireTicks--;
    }

    /**
     * Only a downward drop is checked, against the one block column at the target x and z, so
     * walls, ceilings and the entity's width are ignored, unlike Minecraft, which collides the
     * whole bounding box on every axis.
     */
    protected void move(Vec3 d) {
        double nx = x + d.f_82479_, ny = y + d.f_82480_, nz = z + d.f_82481_;
        boolean landed = false;
        if (d.f_82480_ < 0) for (int by = (int) Math.floor(y) - 1; by >= Math.floor(ny); by--)
            if (!m_9236_().m_8055_(new BlockPos((int) Math.floor(nx), by, (int) Math.floor(nz))).m_60795_()) { ny = by + 1; landed = true; break; }
        m_6034_(nx, ny, nz);
        if (landed) m_20334_(d.f_82479_, 0, d.f_82481_);
    }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20227_(double scale) { return y + type.height * scale; }
    public double m_20188_() { return y + type.height * 0.85; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public int m_146903_() { return (int) Math.floor(x); }
    public int m_146907_() { return (int) Math.floor(z); }
    public float m_20205_() { return type.width; }
    public float m_20206_() { return type.height; }
    public AABB m_20191_() { double w = type.width / 2; return new AABB(x - w, y, z - w, x + w, y + type.height, z + w); }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z); this.yRot = yRot; this.xRot = xRot;
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
    }
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }
    public float m_146908_() { return yRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public float m_146909_() { return xRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    public Vec3 m_20154_() {
        double p = Math.toRadians(xRot), w = Math.toRadians(-yRot);
        return new Vec3(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }
    public double m_20280_(Entity e) { return m_20275_(e.x, e.y, e.z); }
    public double m_20275_(double x, double y, double z) { double a = this.x - x, b = this.y - y, c = this.z - z; return a * a + b * b + c * c; }
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public void m_5997_(double x, double y, double z) { deltaMovement = deltaMovement.m_82520_(x, y, z); f_19812_ = true; }
    /**
     * Ground is probed from the block just under the feet at the moment of the call, unlike
     * Minecraft, which reports a flag set by the last move.
     */
    public boolean m_20096_() { return !level.m_8055_(BlockPos.m_274561_(x, y - 1.0E-3, z)).m_60795_(); }
    public boolean m_20069_() {
        FluidState f = level.m_8055_(m_20183_()).m_60819_();
        return !f.m_76178_() && !f.m_192917_(Fluids.f_76195_) && !f.m_192917_(Fluids.f_76194_);
    }

    public Set<String> m_19880_() { return tags; }
    public boolean m_20049_(String tag) { return tags.size() < 1024 && tags.add(tag); }
    public boolean m_20137_(String tag) { return tags.remove(tag); }
    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }
    /**
     * Nothing is written or read by these empty bodies, unlike Minecraft, where each entity class
     * saves and loads its own fields here.
     */
    protected void m_7380_(CompoundTag tag) {}
    protected void m_7378_(CompoundTag tag) {}

    public boolean m_6084_() { return !m_213877_(); }
    public boolean m_213877_() { return removalReason != null; }
    public RemovalReason m_146911_() { return removalReason; }
    public void m_142687_(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        m_8127_();
        new ArrayList<>(passengers).forEach(Entity::m_8127_);
        level.removeEntity(this);
    }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void m_6074_() { m_142687_(RemovalReason.KILLED); }

    public DamageSources m_269291_() { return level.m_269111_(); }
    public boolean m_6673_(DamageSource source) { return m_213877_() || invulnerable; }
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; }
    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {}
    public void m_20331_(boolean b) { invulnerable = b; }
    public void m_20225_(boolean b) { silent = b; }
    public boolean m_20067_() { return silent; }
    public void m_20242_(boolean b) { noGravity = b; }
    public boolean m_20068_() { return noGravity; }
    public void m_6842_(boolean b) { invisible = b; }
    public boolean m_20145_() { return invisible; }
    public void m_20254_(int seconds) { if (!type.m_20672_()) fireTicks = Math.max(fireTicks, seconds * 20); }
    public boolean m_6060_() { return fireTicks > 0 && !type.m_20672_(); }
    public void m_20095_() { fireTicks = 0; }
    public boolean m_5833_() { return false; }

    public void m_6593_(Component name) { customName = name; }
    public Component m_7770_() { return customName; }
    public void m_20340_(boolean b) { customNameVisible = b; }
    public boolean m_20151_() { return customNameVisible; }
    public Component m_7755_() { return customName != null ? customName : Component.m_237113_(type.m_20675_()); }
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!silent) level.m_6263_(null, x, y, z, sound, m_5720_(), volume, pitch);
    }
    /**
     * Every entity returns null here, unlike Minecraft, where each entity class must supply the
     * packet that spawns it on clients.
     */
    public Packet<ClientGamePacketListener> m_5654_() { return null; }

    public boolean m_7998_(Entity vehicle, boolean force) {
        if (vehicle == this.vehicle) return false;
        for (Entity e = vehicle; e != null; e = e.vehicle) if (e == this) return false;
        if (!force && !vehicle.m_7310_(this)) return false;
        m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.m_7332_(this);
        return true;
    }
    public boolean m_20329_(Entity vehicle) { return m_7998_(vehicle, false); }
    public void m_8127_() {
        if (vehicle == null) return;
        vehicle.passengers.remove(this);
        vehicle = null;
    }
    public Entity m_20202_() { return vehicle; }
    public boolean m_20159_() { return vehicle != null; }
    public boolean m_20160_() { return !passengers.isEmpty(); }
    public List<Entity> m_20197_() { return passengers; }
    public boolean m_20363_(Entity e) { return passengers.contains(e); }
    public LivingEntity m_146895_() { return null; }
    protected boolean m_7310_(Entity passenger) { return passengers.isEmpty(); }
    public double m_6048_() { return type.height * 0.75; }
    public void m_7332_(Entity passenger) { m_19956_(passenger, Entity::m_6034_); }
    protected void m_19956_(Entity passenger, MoveFunction f) {
        if (m_20363_(passenger)) f.m_20372_(passenger, x, y + m_6048_(), z);
    }

    @FunctionalInterface
    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z);
    }

    public enum RemovalReason { KILLED, DISCARDED, CHANGED_DIMENSION }
}
