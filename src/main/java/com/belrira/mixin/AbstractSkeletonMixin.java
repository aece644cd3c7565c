/*
 * Two head injections into AbstractSkeleton. The first cancels reassessWeaponGoal outright, so its
 * body never runs. The second replaces performRangedAttack. It builds its own Arrow and may attach
 * an effect, then raises the base damage by half. It aims at where the target should be after the
 * arrow's flight time, plays a sound and adds the arrow to the level, then cancels the original.
 */
package com.belrira.mixin;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.projectile.Arrow;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractSkeleton.class)
public abstract class AbstractSkeletonMixin {

    @Inject(method = "reassessWeaponGoal", at = @At("HEAD"), cancellable = true)
    private void cancelReassessWeaponGoal(CallbackInfo ci) {
        // 何もしない = 武器切替AIの無効化
        ci.cancel();
    }

    @Inject(method = "performRangedAttack", at = @At("HEAD"), cancellable = true)
    private void onPerformRangedAttack(LivingEntity target, float velocity, CallbackInfo ci) {
        AbstractSkeleton self = (AbstractSkeleton)(Object) this;
        // The two effect branches are exclusive, so a target for which m_21222_ is true never gets
        // the random roll.
        boolean targetIsUndead = target.m_21222_();

        Arrow arrow = new Arrow(self.m_9236_(), self);

        if (targetIsUndead) {
            // アンデッドには即時効果の矢
            arrow.m_36870_(new MobEffectInstance(MobEffects.f_19601_, 1, 1));
        } else if (self.m_217043_().m_188501_() < 0.3f) {
            // 30%でスローネス矢
            arrow.m_36870_(new MobEffectInstance(MobEffects.f_19597_, 100, 0));
        }

        // 基礎ダメージを1.5倍
        arrow.m_36781_(arrow.m_36789_() * 1.5);

        // ── 完全先読み射撃 ──────────────────────────
        // 矢の速度（2.0ブロック/tick）
        float arrowSpeed = 2.0f;

        // Flight time uses only the horizontal gap at a fixed 2.0 per tick. A target 20 away gives
        // travelTicks = 10.
        double dx = target.m_20185_() - self.m_20185_();
        double dz = target.m_20189_() - self.m_20189_();
        double horizontalDist = Math.sqrt(dx * dx + dz * dz);

        // 矢が到達するまでのtick数を計算
        double travelTicks = horizontalDist / arrowSpeed;

        // ターゲットの速度から偏差分を先読み
        double targetVx = target.m_20184_().f_82479_;
        double targetVy = target.m_20184_().f_82480_;
        double targetVz = target.m_20184_().f_82481_;

        // 到達時のターゲット位置を予測（胸あたりを狙う）
        double predictedX = target.m_20185_() + targetVx * travelTicks;
        double predictedZ = target.m_20189_() + targetVz * travelTicks;
        // Example with travelTicks 10: vx=0.3 moves predictedX 3 ahead. Vertical velocity is only
        // half applied, so vy=-0.2 shifts aim by -1.0 from the m_20227_(0.3333) point.
        double predictedY = target.m_20227_(0.3333) + targetVy * travelTicks * 0.5;

        // 発射方向を予測位置に向けて補正
        double shootX = predictedX - self.m_20185_();
        // Height is measured from the arrow's y, while the horizontal offsets use the skeleton's
        // position.
        double shootY = predictedY - arrow.m_20186_();
        double shootZ = predictedZ - self.m_20189_();
        double shootHorizDist = Math.sqrt(shootX * shootX + shootZ * shootZ);

        // 重力補正（Y方向に少し上向きに）
        double gravityCompensation = shootHorizDist * 0.18;
        // Adds 0.18 per unit of horizontal distance. At 20 units the y component gains 3.6.
        double dirY = shootY + gravityCompensation;

        arrow.m_6686_(shootX, dirY, shootZ, arrowSpeed, 0.0f);
        // ────────────────────────────────────────

        self.m_5496_(SoundEvents.f_12382_, 1.0f, 1.0f / (self.m_217043_().m_188501_() * 0.4f + 0.8f));
        self.m_9236_().m_7967_(arrow);

        // Cancelling after the spawn means the original performRangedAttack never runs, so each
        // call fires only this one arrow.
        ci.cancel();
    }
}
