/*
 * Forces LivingEntity.isInvertedHealAndHarm to return true for every instance of Monster. Because
 * the mixin targets LivingEntity, the check runs for all living entities, and any non-Monster
 * falls through to the original result.
 */
package com.belrira.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class MonsterUndeadMixin {

    @Inject(method = "isInvertedHealAndHarm", at = @At("HEAD"), cancellable = true)
    private void makeMonsterUndead(CallbackInfoReturnable<Boolean> cir) {
        if ((Object) this instanceof Monster) {
            cir.setReturnValue(true);
        }
    }
}
