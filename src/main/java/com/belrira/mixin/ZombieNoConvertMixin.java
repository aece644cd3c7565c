/*
 * Stops the zombie water conversion path in two ways. startUnderWaterConversion is cancelled at
 * its head, so its body never runs for any ticks value. convertsInWater always returns false for
 * Zombie and any subclass that does not override it.
 */
package com.belrira.mixin;

import net.minecraft.world.entity.monster.Zombie;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Zombie.class)
public abstract class ZombieNoConvertMixin {

    @Inject(method = "startUnderWaterConversion", at = @At("HEAD"), cancellable = true)
    private void cancelConversion(int ticks, CallbackInfo ci) {
        ci.cancel();
    }

    @Inject(method = "convertsInWater", at = @At("HEAD"), cancellable = true)
    private void noConvertInWater(CallbackInfoReturnable<Boolean> cir) {
        cir.setReturnValue(false);
    }
}
