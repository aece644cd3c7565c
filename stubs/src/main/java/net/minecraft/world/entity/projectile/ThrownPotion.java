// Stand-in for Minecraft's ThrownPotion (host): a splash potion that applies its effects around where it lands.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ThrownPotion extends Projectile implements ItemSupplier {
    private ItemStack item = new ItemStack(Items.f_42736_);

    public ThrownPotion(EntityType<? extends ThrownPotion> type, Level level) { super(type, level); }

    public ThrownPotion(Level level, LivingEntity shooter) {
        this(EntityType.f_20486_, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        m_5602_(shooter);
    }

    public void m_37446_(ItemStack stack) { item = stack.m_41777_(); }

    @Override public ItemStack m_7846_() { return item; }

    @Override protected Vec3 nextMotion(Vec3 v) { return v.m_82490_(0.99).m_82520_(0, -0.05, 0); }

    @Override
    protected void m_6532_(HitResult hit) {
        super.m_6532_(hit);
        if (m_9236_().f_46443_) return;
        Object direct = hit instanceof EntityHitResult e ? e.m_82443_() : null;
        // Unlike the game, there is no water or lingering case, no splash particles and no
        // potion-immunity check; every stack splashes this way.
        for (LivingEntity l : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82377_(4.0, 2.0, 4.0))) {
            double d = m_20280_(l);
            if (d >= 16.0) continue;
            double scale = l == direct ? 1.0 : 1.0 - Math.sqrt(d) / 4.0;
            for (MobEffectInstance fx : PotionUtils.m_43547_(item)) {
                MobEffect m = fx.m_19544_();
                if (m.m_8093_()) m.m_19461_(this, m_19749_(), l, fx.m_19564_(), scale);
                else {
                    int t = (int) (scale * fx.m_19557_() + 0.5);
                    if (t > 20) l.m_7292_(new MobEffectInstance(m, t, fx.m_19564_(), fx.m_19571_(), fx.m_19572_()));
                }
            }
        }
        m_146870_();
    }
}
