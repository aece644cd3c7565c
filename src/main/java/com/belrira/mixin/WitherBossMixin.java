package com.belrira.mixin;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.AbstractSkeleton;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(WitherBoss.class)
public abstract class WitherBossMixin {

    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void allowSkeletonDamage(DamageSource damageSource, float damageAmount, CallbackInfoReturnable<Boolean> cir) {
        WitherBoss self = (WitherBoss)(Object) this;
        // Client side always falls through to the original handling.
        if (self.m_9236_().f_46443_) return;

        // スケルトンの直接攻撃 or 投射物からのダメージを許可
        // An invulnerable or already dead wither falls through to the original, which refuses it.
        if (damageSource.m_7639_() instanceof AbstractSkeleton && !self.m_6673_(damageSource) && !self.m_21224_()) {
            // ダメージをそのまま体力から差し引く
            float newHealth = self.m_21223_() - damageAmount;
            // Clamped so a large hit never stores negative health.
            if (newHealth <= 0f) {
                newHealth = 0f;
            }
            self.m_21153_(newHealth);
            // At 0 the normal death path runs (death event, drops), as in the original hurt.
            if (self.m_21224_()) self.m_6667_(damageSource);
            // Returning true reports the hit as taken. None of the rest of the original logic runs
            // for skeleton-caused damage.
            cir.setReturnValue(true);
        }
        // スケルトン以外は通常のダメージ処理
    }
}
