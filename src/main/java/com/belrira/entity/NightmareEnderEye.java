/*
 * Defines a flying mob whose behavior all runs in its per-tick m_8107_. It picks the nearest
 * qualifying player and moves in a straight line toward a point two units above that player's
 * m_20188_ height. While that point is closer than 20 it fires a LargeFireball every 40 ticks. The
 * remaining shot count is written under "FireballsRemaining" by m_7380_ and read back by m_7378_.
 * When the count reaches zero, m_8107_ plays a sound and calls m_6074_. m_8099_ registers nothing
 * and the move control's m_8126_ is empty, so motion is set only by m_8107_.
 */
package com.belrira.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class NightmareEnderEye extends FlyingMob implements ItemSupplier {

    /**
     * Counts the shots left before the m_6074_ branch in m_8107_ runs. Each fireball takes one
     * off, and the value survives a save and reload.
     */
    private int fireballsRemaining = 5;
    /**
     * Holds the ticks until the next fireball. It counts down once per tick only while a target
     * exists, and is reset to 40 after each shot. It is not saved, so a reloaded eye starts at 0
     * and can fire at once.
     */
    private int fireballCooldown = 0;

    public NightmareEnderEye(EntityType<? extends NightmareEnderEye> type, Level level) {
        super(type, level);
        // Installs a move control whose m_8126_ does nothing, so no steering comes from it and all
        // motion comes from m_8107_.
        this.f_21342_ = new EnderEyeMoveControl(this);
        this.f_19794_ = true;
    }

    @Override
    public ItemStack m_7846_() {
        return new ItemStack(Items.f_42545_);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return FlyingMob.m_21552_()
            .m_22268_(Attributes.f_22276_, 3.0)
            .m_22268_(Attributes.f_22277_, 64.0);
    }

    @Override
    protected void m_8099_() {
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        // Returns early when f_46443_ is set, so the targeting, movement and firing below run only
        // where it is false.
        if (this.m_9236_().f_46443_) return;

        // This is checked before targeting, so the tick that fires the last shot completes
        // normally and the m_6074_ branch runs on the following tick.
        if (fireballsRemaining <= 0) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11897_, SoundSource.HOSTILE, 1.0F, 1.0F);
            this.m_6074_();
            return;
        }

        Player target = null;
        // The starting bound is compared against m_20280_ values, so only players below 2500 are
        // candidates. Each closer match lowers the bound, which leaves the nearest player.
        double closestDist = 2500.0;
        for (Player player : this.m_9236_().m_6907_()) {
            // Skips players that fail m_6084_ or pass m_5833_. Because the comparison is strict, a
            // tie keeps the first player found.
            if (player.m_6084_() && !player.m_5833_()) {
                double distSq = this.m_20280_(player);
                if (distSq < closestDist) {
                    closestDist = distSq;
                    target = player;
                }
            }
        }

        // With no candidate nothing below runs, so the fireball cooldown also pauses.
        if (target == null) return;

        double dx = target.m_20185_() - this.m_20185_();
        // Aims two units above the target's m_20188_ height, so the eye closes in on a point above
        // the player rather than on the player.
        double dy = (target.m_20188_() + 2.0) - this.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);

        // Within 1 unit of the aim point the motion is left unchanged, which also avoids dividing
        // by a near-zero dist. Otherwise the direction is scaled to length 0.15. For example,
        // dx=3, dy=4, dz=0 gives dist 5 and motion (0.09, 0.12, 0).
        if (dist > 1.0) {
            double speed = 0.15;
            Vec3 motion = new Vec3(
                dx / dist * speed,
                dy / dist * speed,
                dz / dist * speed
            );
            this.m_20256_(motion);
            this.f_19812_ = true;

            // Converts the heading to degrees and subtracts 90. For example, dx=0 and dz=5 give
            // atan2 90 degrees and a yaw of 0.
            float yaw = (float)(Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
            this.m_146922_(yaw);
            this.f_20883_ = yaw;
        }

        if (fireballCooldown > 0) {
            fireballCooldown--;
        }

        // Range is measured to the raised aim point, not to the player. The shot direction is
        // recomputed toward the target's m_20227_(0.5), and the fireball starts at the eye's
        // m_20188_ height.
        if (dist < 20.0 && fireballCooldown <= 0) {
            double fdx = target.m_20185_() - this.m_20185_();
            double fdy = target.m_20227_(0.5) - this.m_20186_();
            double fdz = target.m_20189_() - this.m_20189_();

            LargeFireball fireball = new LargeFireball(this.m_9236_(), this,
                fdx, fdy, fdz, 1);
            fireball.m_6034_(this.m_20185_(), this.m_20188_(), this.m_20189_());
            this.m_9236_().m_7967_(fireball);

            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11923_, SoundSource.HOSTILE, 1.0F, 1.5F);

            // With the target kept in range, shots come every 40 ticks: the fifth lands 160 ticks
            // after the first, and m_6074_ follows on the next tick.
            fireballsRemaining--;
            fireballCooldown = 40;
        }
    }

    @Override
    public boolean m_142535_(float dist, float mult, DamageSource source) {
        return false;
    }

    @Override
    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("FireballsRemaining", fireballsRemaining);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Only overwrites the count when the key exists, so data saved without it keeps the
        // default of 5.
        if (tag.m_128441_("FireballsRemaining")) {
            fireballsRemaining = tag.m_128451_("FireballsRemaining");
        }
    }

    static class EnderEyeMoveControl extends MoveControl {
        public EnderEyeMoveControl(NightmareEnderEye eye) {
            super(eye);
        }

        @Override
        public void m_8126_() {
        }
    }
}
