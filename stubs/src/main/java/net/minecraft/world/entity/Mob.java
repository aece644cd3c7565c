// Stand-in for Minecraft's Mob (host): goal selectors, controls, navigation, target and spawn hooks.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Stub mob that ticks target then goal selectors, navigation and controls on the server, and
 * registers goals in the constructor only when not on the client.
 */
public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    protected MoveControl f_21342_;
    protected LookControl f_21365_;
    protected JumpControl f_21343_;
    protected PathNavigation f_21344_;
    private final Sensing sensing;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;
    private boolean noAi, aggressive, persistenceRequired;
    private BlockPos restrictCenter = BlockPos.f_121853_;
    private float restrictRadius = -1.0F;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        f_21342_ = new MoveControl(this);
        f_21365_ = new LookControl(this);
        f_21343_ = new JumpControl(this);
        f_21344_ = new PathNavigation(this, level);
        sensing = new Sensing(this);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() { return m_21183_().m_22268_(Attributes.f_22277_, 16.0); }

    protected void m_8099_() {}

    public void rebuildGoals() {
        for (GoalSelector s : new GoalSelector[]{f_21345_, f_21346_}) for (var w : new java.util.ArrayList<>(s.m_148105_())) s.m_25363_(w.m_26015_());
        m_8099_();
    }

    @Override
    public void m_8107_() { if (!noAi) super.m_8107_(); }

    @Override
    protected void m_6140_() {
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        f_21344_.m_7638_();
        f_21342_.m_8126_();
        f_21365_.m_8128_();
        f_21343_.m_8124_();
    }

    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) { this.target = target; }
    public PathNavigation m_21573_() { return f_21344_; }
    public MoveControl m_21566_() { return f_21342_; }
    public LookControl m_21563_() { return f_21365_; }
    public JumpControl m_21569_() { return f_21343_; }
    public Sensing m_21574_() { return sensing; }

    public boolean m_7327_(Entity target) {
        // Deals only the attack-damage attribute; Minecraft also adds enchantment damage, attack
        // knockback and fire aspect.
        return target.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
    }

    /**
     * Returns the group data unchanged, unlike Minecraft, which also applies a random follow-range
     * bonus and left-handedness here.
     */
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType type, SpawnGroupData data, CompoundTag tag) {
        return data;
    }

    public void m_21409_(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }
    public float m_21519_(EquipmentSlot slot) { return dropChances.getOrDefault(slot, 0.085F); }
    public void m_21530_() { persistenceRequired = true; }
    public boolean m_21532_() { return persistenceRequired; }
    public boolean m_6785_(double distance) { return true; }
    public boolean m_6573_(Player player) { return !(this instanceof Enemy); }
    public void m_21557_(boolean b) { noAi = b; }
    public boolean m_21525_() { return noAi; }
    public void m_21561_(boolean b) { aggressive = b; }
    public boolean m_5912_() { return aggressive; }

    public void m_21446_(BlockPos center, int radius) { restrictCenter = center; restrictRadius = radius; }
    public boolean m_21536_() { return restrictRadius != -1.0F; }
    public BlockPos m_21534_() { return restrictCenter; }
    public boolean m_21533_() { return !m_21536_() || restrictCenter.m_123331_(m_20183_()) < restrictRadius * restrictRadius; }

    @Override
    public LivingEntity m_146895_() { return !noAi && !m_20197_().isEmpty() && m_20197_().get(0) instanceof Mob m ? m : null; }
}
