// Stand-in for Minecraft's LivingEntity (host): health, attributes, effects, equipment, hurt/death, tick and simple motion.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Stub with simplified living logic: hurt posts only LivingHurtEvent with no armor or effect
 * reduction, and death removes the entity at once with no loot, unlike Minecraft's delayed
 * removal.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Brain<LivingEntity> brain = new Brain<>();
    private float health, lastHurt;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp, deathTime;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private boolean usingItem;
    protected boolean f_20899_;
    public boolean f_20911_;
    public InteractionHand f_20912_;
    public float f_20883_, f_20885_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        attributes = (supplier != null ? supplier : m_21183_().m_22268_(Attributes.f_22277_, 16).m_22266_(Attributes.f_22281_).m_22265_()).createInstances();
        health = m_21233_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_);
    }

    public AttributeInstance m_21051_(Attribute a) { return attributes.get(a); }
    private AttributeInstance required(Attribute a) {
        AttributeInstance i = attributes.get(a);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + a.m_22087_());
        return i;
    }
    public double m_21133_(Attribute a) { return required(a).m_22135_(); }
    public double m_21172_(Attribute a) { return required(a).m_22115_(); }

    public float m_21223_() { return health; }
    public void m_21153_(float h) { health = Math.max(0, Math.min(h, m_21233_())); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public boolean m_21224_() { return health <= 0; }
    @Override public boolean m_6084_() { return !m_213877_() && health > 0; }
    public MobType m_6336_() { return MobType.f_21640_; }
    public boolean m_21222_() { return m_6336_() == MobType.f_21641_; }
    public Brain<?> m_6274_() { return brain; }
    public boolean m_5803_() { return false; }

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        if (m_21224_() && ++deathTime >= 20) m_142687_(RemovalReason.KILLED);
        for (MobEffectInstance e : new ArrayList<>(effects.values())) if (!e.m_19552_(this, () -> {})) effects.remove(e.m_19544_(), e);
        if (!m_213877_()) m_8107_();
        for (Entity p : m_20197_()) m_7332_(p);
    }

    public void m_8107_() {
        if (!m_9236_().f_46443_) m_6140_();
        if (m_20159_()) return;
        Vec3 d = m_20184_();
        boolean water = m_20069_(), fly = this instanceof FlyingMob || m_20068_();
        if (f_20899_) {
            if (water) d = d.m_82520_(0, 0.04, 0);
            else if (m_20096_()) d = new Vec3(d.f_82479_, 0.42, d.f_82481_);
        }
        move(d);
        d = m_20184_();
        // Every ground block uses friction 0.6 (0.6 × 0.91 = 0.546), whereas Minecraft uses each
        // block's own friction, so ice slides like stone here.
        double h = water ? 0.8 : fly || !m_20096_() ? 0.91 : 0.546;
        m_20334_(d.f_82479_ * h, fly ? d.f_82480_ * 0.91 : (d.f_82480_ - (water ? 0.005 : 0.08)) * (water ? 0.8 : 0.98), d.f_82481_ * h);
    }

    protected void m_6140_() {}
    public void m_6862_(boolean jumping) { f_20899_ = jumping; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        boolean cooling = f_19802_ > 10;
        if (cooling && amount <= lastHurt) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, cooling ? amount - lastHurt : amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        if (!cooling) f_19802_ = 20;
        lastHurt = amount;
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity l) { lastHurtByMob = l; lastHurtByMobTimestamp = f_19797_; }
        if (event.getAmount() > 0) m_21153_(health - event.getAmount());
        if (attacker != null) m_147240_(0.4, attacker.m_20185_() - m_20185_(), attacker.m_20189_() - m_20189_());
        if (m_21224_()) m_6667_(source);
        return true;
    }

    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        m_142687_(RemovalReason.KILLED);
    }

    public LivingEntity m_21188_() { return lastHurtByMob; }
    public int m_21213_() { return lastHurtByMobTimestamp; }

    public void m_147240_(double strength, double x, double z) {
        strength *= 1 - m_21133_(Attributes.f_22278_);
        // Posts no Forge knockback event, unlike Minecraft, and skips knockback when the direction
        // is near zero.
        if (strength <= 0 || x * x + z * z < 1.0E-8) return;
        f_19812_ = true;
        Vec3 d = m_20184_(), k = new Vec3(x, 0, z).m_82541_().m_82490_(strength);
        m_20334_(d.f_82479_ / 2 - k.f_82479_, m_20096_() ? Math.min(0.4, d.f_82480_ / 2 + strength) : d.f_82480_, d.f_82481_ / 2 - k.f_82481_);
    }

    public boolean m_142582_(Entity e) {
        if (e.m_9236_() != m_9236_()) return false;
        Vec3 a = m_146892_(), b = e.m_146892_(), d = b.m_82546_(a);
        if (d.m_82553_() > 128) return false;
        int steps = (int) Math.ceil(d.m_82553_() * 4);
        for (int i = 1; i < steps; i++) {
            Vec3 p = a.m_82549_(d.m_82490_((double) i / steps));
            // Any non-air block blocks sight, so grass stops it here, while Minecraft's ray only
            // stops at blocks with a collision shape.
            if (!m_9236_().m_8055_(BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_)).m_60795_()) return false;
        }
        return true;
    }

    public boolean m_7292_(MobEffectInstance e) {
        MobEffectInstance old = effects.get(e.m_19544_());
        if (old == null) { effects.put(e.m_19544_(), e); return true; }
        return old.m_19558_(e);
    }
    public boolean m_21023_(MobEffect e) { return effects.containsKey(e); }
    public MobEffectInstance m_21124_(MobEffect e) { return effects.get(e); }
    public boolean m_21195_(MobEffect e) { return effects.remove(e) != null; }
    /**
     * Heals directly, without the Forge heal event Minecraft posts to change or cancel the amount.
     */
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    private static EquipmentSlot slot(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(slot(hand)); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(slot(hand), stack); }
    public void m_6674_(InteractionHand hand) { f_20911_ = true; f_20912_ = hand; }
    public void m_6672_(InteractionHand hand) {
        if (!m_21120_(hand).m_41619_() && !usingItem) { usingItem = true; usedHand = hand; }
    }
    public boolean m_6117_() { return usingItem; }
    public InteractionHand m_7655_() { return usedHand; }
    public void m_5810_() { usingItem = false; }

    @Override
    public void m_7380_(CompoundTag tag) { tag.m_128350_("Health", health); }
    @Override
    public void m_7378_(CompoundTag tag) { if (tag.m_128441_("Health")) health = tag.m_128457_("Health"); }
}
