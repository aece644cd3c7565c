package com.belrira.event;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Extra behaviour for mutant mobs:
 * <ul>
 *   <li>Mutant Zombie AoE shockwave on attack (4-block radius)</li>
 *   <li>Mutant Skeleton 5-arrow volley every 2.5 s vs visible target</li>
 *   <li>One-time stat buff on spawn</li>
 * </ul>
 */
public class MutantCompat {

    /**
     * The tag is stored on the entity, so a mob that joins the level again, for example after its
     * chunk reloads, is not buffed a second time.
     */
    private static final String BUFFED_TAG = "nm_mutant_buffed";
    private static int tickCounter = 0;

    // ── Stat buff on spawn ────────────────────────────────────────

    @SubscribeEvent
    public static void onMutantSpawn(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_) return;
        if (!(event.getEntity() instanceof Mob mob)) return;
        if (!MobSpawnModifier.isMutant(mob)) return;

        // Guard: only buff once per mob instance.
        if (mob.m_19880_().contains(BUFFED_TAG)) return;
        mob.m_20049_(BUFFED_TAG);

        // Layer a boost on top of their base stats.
        buff(mob, Attributes.f_22276_, 1.5,  true);   // +50% max HP
        // Health is refilled only when the attribute exists, matching buff, which skips missing
        // attributes.
        if (mob.m_21051_(Attributes.f_22276_) != null)
            mob.m_21153_(mob.m_21233_());
        buffAdd(mob, Attributes.f_22281_, 6.0);        // +6 attack damage flat
        // With onlyIfHigher false the value replaces the base even when the base is higher.
        buffSet(mob, Attributes.f_22277_, 100.0, false);
        buffSet(mob, Attributes.f_22278_, 0.8,   false);
    }

    private static void buff(Mob mob, Attribute attr,
                              double factor, boolean multiply) {
        AttributeInstance inst = mob.m_21051_(attr);
        if (inst == null) return;
        // Multiplies the base value, e.g. 40 becomes 60 with factor 1.5.
        inst.m_22100_(inst.m_22115_() * factor);
    }

    private static void buffAdd(Mob mob, Attribute attr,
                                  double add) {
        AttributeInstance inst = mob.m_21051_(attr);
        if (inst == null) return;
        inst.m_22100_(inst.m_22115_() + add);
    }

    private static void buffSet(Mob mob, Attribute attr,
                                  double value, boolean onlyIfHigher) {
        AttributeInstance inst = mob.m_21051_(attr);
        if (inst == null) return;
        // With onlyIfHigher true the base value can only rise, never fall.
        if (!onlyIfHigher || value > inst.m_22115_()) inst.m_22100_(value);
    }

    // ── Mutant Zombie — AoE shockwave on attack ───────────────────

    @SubscribeEvent
    public static void onMutantZombieHit(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        Entity attacker = event.getSource().m_7639_();
        if (!MobSpawnModifier.isMutantOf(attacker, "mutant_zombie")) return;

        // Guard to prevent recursive AoE looping
        if (event.getEntity().m_19880_().contains("nm_shockwave_aoe")) {
            event.getEntity().m_20137_("nm_shockwave_aoe");
            return;
        }

        // The cast depends on the f_46443_ guard above having passed.
        ServerLevel level = (ServerLevel) event.getEntity().m_9236_();
        LivingEntity center = event.getEntity();
        float dmg = event.getAmount();

        // Excludes the attacker, the entity that was hit, dead entities, Nightmare allies and
        // other mutants.
        List<LivingEntity> nearby = level.m_6443_(LivingEntity.class,
                center.m_20191_().m_82400_(4.0),
                e -> e != attacker
                        && e != center
                        && e.m_6084_()
                        && !MobSpawnModifier.isNightmareAlly(e)
                        && !MobSpawnModifier.isMutant(e));

        for (LivingEntity e : nearby) {
            // Flag target so when it hurt() fires, it cancels its own recursion
            e.m_20049_("nm_shockwave_aoe");
            // 75% of the original hit damage
            e.m_6469_(((LivingEntity) attacker).m_269291_().m_269333_((LivingEntity) attacker), dmg * 0.75f);
            // The hurt event clears the flag, but no event fires for an entity that takes no hit.
            e.m_20137_("nm_shockwave_aoe");
            e.m_147240_(0.8,
                    attacker.m_20185_() - e.m_20185_(),
                    attacker.m_20189_() - e.m_20189_());
        }

        // The sound plays even when no nearby entity was hit.
        level.m_6263_(null, center.m_20185_(), center.m_20186_(), center.m_20189_(),
                SoundEvents.f_11913_, SoundSource.HOSTILE, 0.8f, 1.6f);
    }

    // ── Mutant Skeleton — 5-arrow volley every 2.5 s ──────────────

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // This counter is separate from the one in ExtraMobEnhancer: 50 ticks is 2.5 seconds at 20
        // ticks per second.
        if (++tickCounter % 50 != 0) return;   // every 2.5 s

        for (ServerLevel level : event.getServer().m_129785_()) {
            // A skeleton near several players is found once for each of them, but fires one volley.
            Set<Mob> fired = new HashSet<>();
            for (ServerPlayer player : level.m_6907_()) {
                List<Mob> skels = level.m_6443_(Mob.class,
                        player.m_20191_().m_82400_(28),
                        m -> MobSpawnModifier.isMutantOf(m, "mutant_skeleton"));

                for (Mob skel : skels) {
                    LivingEntity target = skel.m_5448_();
                    if (target == null || !target.m_6084_()) continue;
                    if (!skel.m_21574_().m_148306_(target)) continue;
                    if (!fired.add(skel)) continue;
                    fireVolley(level, skel, target);
                }
            }
        }
    }

    private static void fireVolley(ServerLevel level, Mob shooter, LivingEntity target) {
        double sx = shooter.m_20185_();
        double sy = shooter.m_20188_();
        double sz = shooter.m_20189_();
        double dx = target.m_20185_() - sx;
        double dy = target.m_20227_(0.5) - sy;
        double dz = target.m_20189_() - sz;
        // The aim is lifted by 20% of the horizontal distance, e.g. 2 extra blocks for a target 10
        // blocks away.
        double horiz = Math.sqrt(dx * dx + dz * dz);

        // All five arrows leave from the same point with the same aim vector.
        for (int i = 0; i < 5; i++) {
            Arrow arrow = new Arrow(level, shooter);
            arrow.m_6034_(sx, sy, sz);
            arrow.m_36781_(arrow.m_36789_() + 2.0);
            arrow.m_6686_(dx, dy + horiz * 0.2, dz, 1.6f, 6.0f);
            // Volley arrows cannot be picked up by players.
            arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
            level.m_7967_(arrow);
        }
        level.m_6263_(null, sx, sy, sz,
                SoundEvents.f_12382_, SoundSource.HOSTILE, 1.2f, 0.9f);
    }
}
