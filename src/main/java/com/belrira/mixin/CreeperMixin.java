/*
 * Gives each creeper three explosions of radius 4, the value f_32272_ receives at the end of every
 * constructor. On the side where f_46443_ is false, explodeCreeper is replaced by a self-triggered
 * m_254849_ blast and a countdown. After the first and second blast the creeper gets
 * m_21153_(m_21233_()), f_32270_ is reset, m_32283_(-1) is called and it gets an upward push of
 * 1.5. The third blast calls m_146870_.
 */
package com.belrira.mixin;

import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Creeper.class)
public abstract class CreeperMixin {

    @Shadow private int f_32272_;
    @Shadow private int f_32270_;
    @Shadow private int f_32271_;

    /**
     * A per-instance counter starting at 3. Blasts take it to 2, 1 and then 0, and only 0 reaches
     * the m_146870_ branch.
     */
    @Unique private int nightmare_explosionsRemaining = 3;

    @Inject(method = "<init>*", at = @At("RETURN"))
    private void onInit(CallbackInfo ci) {
        this.f_32272_ = 4;
    }

    @Inject(method = "explodeCreeper", at = @At("HEAD"), cancellable = true)
    private void onExplodeCreeper(CallbackInfo ci) {
        Creeper self = (Creeper)(Object) this;
        Level level = self.m_9236_();
        // Returning before ci.cancel() lets the original explodeCreeper run unchanged when
        // f_46443_ is set. The counting and the replacement blast happen only otherwise.
        if (level.f_46443_) return;

        // 本来の爆発処理をキャンセル
        ci.cancel();

        // 自分で爆発を起こす（爆発中は自身を無敵にする）
        self.m_20331_(true);
        float radius = (float) this.f_32272_;
        double ex = self.m_20185_(), ey = self.m_20186_(), ez = self.m_20189_();
        level.m_254849_(self, ex, ey, ez, radius, Level.ExplosionInteraction.MOB);
        self.m_20331_(false);

        nightmare_explosionsRemaining--;

        if (nightmare_explosionsRemaining > 0) {
            self.m_21153_(self.m_21233_());
            this.f_32270_ = 0;
            self.m_32283_(-1);
            self.m_20256_(self.m_20184_().m_82520_(0, 1.5, 0));
            self.f_19864_ = true;
        } else {
            self.m_146870_();
        }
    }
}
