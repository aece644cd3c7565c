package com.belrira.mixin;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.AbstractSkeleton;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnderDragon.class)
public abstract class EnderDragonMixin {

    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void allowSkeletonDamage(DamageSource damageSource, float damageAmount, CallbackInfoReturnable<Boolean> cir) {
        EnderDragon self = (EnderDragon)(Object) this;
        // Client side always falls through to the original handling.
        if (self.m_9236_().f_46443_) return;

        // Damage whose m_7639_ is an AbstractSkeleton is subtracted directly and the original
        // handling is skipped. All other damage, and any to an invulnerable or already dead
        // dragon, proceeds as usual.
        if (damageSource.m_7639_() instanceof AbstractSkeleton && !self.m_6673_(damageSource) && !self.m_21224_()) {
            float newHealth = self.m_21223_() - damageAmount;
            // Clamped so a large hit never stores negative health.
            if (newHealth <= 0f) {
                newHealth = 0f;
            }
            self.m_21153_(newHealth);
            // At 0 the normal death path runs (death event, drops), as in the original hurt.
            if (self.m_21224_()) self.m_6667_(damageSource);
            cir.setReturnValue(true);
        }
    }
}
