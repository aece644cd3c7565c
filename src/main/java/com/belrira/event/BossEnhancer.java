package com.belrira.event;

import com.belrira.UltraHardMode;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Custom mechanics for bosses and elites:
 * - Warden: hunts all monsters (not just players) and strikes back at attackers
 * - Wither: periodically spawns Wither Skeletons
 * - All Monsters: doubled HP and attack in Nightmare mode
 */
public class BossEnhancer {

    private static final Map<Integer, Long> lastWitherSkeletonDrop = new HashMap<>();
    private static int tickCounter = 0;
    /** Set when a mob's stats are scaled. Tags are saved with the entity, so a mob that joins again, for example after its chunk reloads, is not scaled twice. */
    private static final String SCALED_TAG = "nm_ultra_scaled";

    // ===== Warden: hunt all monsters, scale stats =====

    @SubscribeEvent
    public static void onMobSpawn(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_) return;
        if (!MobSpawnModifier.isVanilla(event.getEntity())) return;

        if (event.getEntity() instanceof Warden warden) {
            modifyWarden(warden);
        }
    }

    private static void modifyWarden(Warden warden) {
        // Give Warden the ability to hunt all monsters
        warden.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(
                warden, Monster.class, 10, true, false,
                target -> !(target instanceof Warden) // don't fight other Wardens
        ));

        // Apply difficulty scaling
        if (warden.m_9236_() instanceof ServerLevel sl) {
            double mult = UltraHardMode.getMultiplier(sl);
            // The target goal above is built anew on each join, the stats only once.
            if (mult > 1.0 && warden.m_20049_(SCALED_TAG)) {
                double baseHp = warden.m_21172_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_);
                warden.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_)
                        .m_22100_(baseHp * mult);
                warden.m_21153_((float)(baseHp * mult));
                double baseAtk = warden.m_21172_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_);
                warden.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_)
                        .m_22100_(baseAtk * mult);
            }
        }
    }

    // ===== Warden: counter attacks from living attackers =====

    private static boolean countering = false;

    @SubscribeEvent
    public static void onWardenHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity() instanceof Warden warden)) return;
        if (countering) return;

        Entity attacker = event.getSource().m_7639_();
        if (!(attacker instanceof LivingEntity target)) return;
        if (target == warden) return;

        ServerLevel level = (ServerLevel) warden.m_9236_();

        // Knockback the attacker
        Vec3 direction = target.m_20182_().m_82546_(warden.m_20182_()).m_82541_();

        // Warden sound cue
        level.m_6263_(null, warden.m_20185_(), warden.m_20186_(), warden.m_20189_(),
                SoundEvents.f_215771_, SoundSource.HOSTILE, 3.0f, 1.0f);

        // Deal damage to attacker
        countering = true;
        try {
            target.m_6469_(warden.m_269291_().m_269285_(warden), 10.0f);
        } finally {
            countering = false;
        }

        // Launch them
        target.m_5997_(direction.f_82479_ * 3.0, 0.8, direction.f_82481_ * 3.0);
        target.f_19864_ = true;

        // Particle at the attacker
        level.m_8767_(ParticleTypes.f_235902_,
                target.m_20185_(), target.m_20186_() + 1, target.m_20189_(),
                1, 0, 0, 0, 0);
    }

    // ===== All monsters: doubled stats in nightmare mode =====

    @SubscribeEvent
    public static void onHostileSpawn(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_) return;

        // Only in nightmare mode, only for vanilla mobs
        if (event.getLevel() instanceof ServerLevel sl) {
            if (!UltraHardMode.isEnabled(sl)) return;

            if (!MobSpawnModifier.isVanilla(event.getEntity())) return;

            // Double HP for all monsters and bosses
            if (event.getEntity() instanceof Monster monster && !(monster instanceof Warden) && monster.m_20049_(SCALED_TAG)) {
                double baseHp = monster.m_21172_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_);
                monster.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_)
                        .m_22100_(baseHp * 2.0);
                monster.m_21153_((float)(baseHp * 2.0));

                // Also boost attack damage
                try {
                    double baseAtk = monster.m_21172_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_);
                    monster.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_)
                            .m_22100_(baseAtk * 2.0);
                } catch (Exception ignored) {
                    // Some mobs don't have attack damage
                }
            }
        }
    }

    // ===== Wither: periodically spawn Wither Skeletons =====

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        tickCounter++;
        if (tickCounter % 100 != 0) return; // every 5 seconds

        // Check for Wither entities and spawn skeleton minions
        for (ServerLevel level : event.getServer().m_129785_()) {
            for (Entity entity : level.m_8583_()) {
                if (entity instanceof WitherBoss wither) {
                    long currentTime = level.m_46467_();
                    Long lastDrop = lastWitherSkeletonDrop.get(wither.m_19879_());
                    if (lastDrop != null && currentTime - lastDrop < 300) continue; // 15 second cooldown

                    // Spawn a Wither Skeleton near the Wither
                    WitherSkeleton skel = EntityType.f_20497_.m_20615_(level);
                    if (skel != null) {
                        Random rand = new Random();
                        double ox = (rand.nextDouble() - 0.5) * 4;
                        double oz = (rand.nextDouble() - 0.5) * 4;
                        skel.m_7678_(wither.m_20185_() + ox, wither.m_20186_(), wither.m_20189_() + oz,
                                rand.nextFloat() * 360f, 0f);
                        level.m_7967_(skel);
                    }
                    lastWitherSkeletonDrop.put(wither.m_19879_(), currentTime);
                }
            }
        }

        // Cleanup old entries
        if (tickCounter % 600 == 0) {
            lastWitherSkeletonDrop.clear();
        }
    }
}
