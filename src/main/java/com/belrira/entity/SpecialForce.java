/*
 * Defines a melee mob that hunts monsters. Its target selector responds first to whatever hurt it,
 * then to the nearest Monster not tagged "nightmare_friendly". Gear is not given in the
 * constructor. Instead, m_6518_ calls equipGear after the superclass call returns, so every spawn
 * passing through m_6518_ ends with an enchanted helmet and sword.
 */
package com.belrira.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class SpecialForce extends PathfinderMob {

    public SpecialForce(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
            .m_22268_(Attributes.f_22276_, 24.0)
            .m_22268_(Attributes.f_22281_, 10.0)
            .m_22268_(Attributes.f_22279_, 0.3)
            .m_22268_(Attributes.f_22277_, 48.0)
            .m_22268_(Attributes.f_22278_, 0.3);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take precedence when goals compete, so swimming (0) and melee (1) win over
        // strolling and looking around (6 to 8).
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, true));
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, SpecialForce.class));
        // The predicate rejects null and any monster whose m_19880_ set holds
        // "nightmare_friendly". The 10 is the goal's random check interval, and true requires
        // sight of the target.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Monster.class, 10, true, false,
            (target) -> target != null && !target.m_19880_().contains("nightmare_friendly")));
    }

    /**
     * Each call builds fresh stacks and overwrites the head and main-hand slots, so calling it
     * again replaces the gear rather than adding to it.
     */
    public void equipGear() {
        ItemStack helmet = new ItemStack(Items.f_42472_);
        helmet.m_41663_(Enchantments.f_44965_, 4);
        helmet.m_41663_(Enchantments.f_44986_, 3);
        this.m_8061_(EquipmentSlot.HEAD, helmet);

        ItemStack sword = new ItemStack(Items.f_42393_);
        sword.m_41663_(Enchantments.f_44977_, 5);
        sword.m_41663_(Enchantments.f_44981_, 2);
        sword.m_41663_(Enchantments.f_44980_, 2);
        sword.m_41663_(Enchantments.f_44986_, 3);
        sword.m_41663_(Enchantments.f_44982_, 3);
        this.m_8061_(EquipmentSlot.MAINHAND, sword);

        // Passes 0.0F to m_21409_ for every EquipmentSlot value, not only the two slots filled
        // above.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            this.m_21409_(slot, 0.0F);
        }
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                         MobSpawnType spawnType, @Nullable SpawnGroupData spawnData,
                                         @Nullable CompoundTag dataTag) {
        // The superclass runs first, so equipGear overwrites whatever it may have placed in the
        // head or main hand.
        SpawnGroupData result = super.m_6518_(level, difficulty, spawnType, spawnData, dataTag);
        this.equipGear();
        return result;
    }
}
