// Stand-in for Minecraft's Arrow (host): an arrow that applies its effects to what it hits.
package net.minecraft.world.entity.projectile;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    private final Set<MobEffectInstance> effects = new HashSet<>();

    public Arrow(EntityType<? extends Arrow> type, Level level) { super(type, level); }

    public Arrow(Level level, LivingEntity shooter) { super(EntityType.f_20548_, shooter, level); }

    public void m_36870_(MobEffectInstance effect) { effects.add(effect); }

    /**
     * Minecraft also applies the potion's own effects, at an eighth of their duration.
     */
    @Override
    protected void m_7761_(LivingEntity target) {
        for (MobEffectInstance e : effects) target.m_7292_(e);
    }
}
