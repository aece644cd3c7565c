/*
 * When a non-horse Animal is hurt by a living attacker, every such animal within the search box
 * around the victim, the victim included, is set on that attacker, given a fixed movement speed
 * and, once per mob, an attack goal. The hurt handler does this in a task posted to the server
 * executor. The task records each mob's entity id against the attacker's UUID in lockedTargets,
 * and the mob's earlier speed in calmSpeeds. Once per second the tick handler walks lockedTargets
 * and re-asserts each target while it lives. When the target is gone it clears the target,
 * restores the saved speed and drops the entry. The tick handler is the only place entries leave
 * either map.
 */
package com.belrira.event;

import com.belrira.goal.AnimalRageAttackGoal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

// 中立動物の救援・ロックオンシステム
public class NeutralMobRage {

    // 中立動物のロックオン記憶(エンティティID, 対象のUUID)
    private static final Map<Integer, UUID> lockedTargets = new HashMap<>();
    /**
     * Keyed by the same entity id as lockedTargets. Because the handler uses putIfAbsent, a second
     * attack on an already raging mob keeps the first recorded speed rather than saving the forced
     * 0.45.
     */
    private static final Map<Integer, Double> calmSpeeds = new HashMap<>();
    /**
     * Used to inflate a bounding box, so the search area is a cube, and its corners reach farther
     * than 50 blocks.
     */
    private static final double RAGE_RADIUS = 50.0;
    /**
     * Only the MeleeAttackGoal receives this multiplier; the 0.45 movement speed below is set
     * separately and does not depend on it.
     */
    private static final double SPEED_MULT = 1.1;

    // ==========================================
    // 1. 中立動物が攻撃を受けた瞬間（仲間の救出と一度きりの拡散）
    // ==========================================
    @SubscribeEvent
    public static void onNeutralHurt(LivingHurtEvent event) {
        // Nothing runs on the client; the next check also binds the ServerLevel needed for the
        // entity search and the executor.
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity().m_9236_() instanceof ServerLevel level)) return;

        LivingEntity target = event.getEntity();
        // A horse or any non-Animal being hurt triggers nothing, and the same test selects the
        // allies.
        if (!isNeutralAnimal(target)) return;

        // A source with no responsible entity, or one that is not living, ends the handler here.
        Entity attacker = event.getSource().m_7639_();
        if (!(attacker instanceof LivingEntity attackerLiving)) return; // 生物以外の攻撃元は無視する

        // 周囲の中立動物を一気に洗い出す
        AABB rageBox = target.m_20191_().m_82400_(RAGE_RADIUS);
        // The search box is the victim's bounding box grown by 50 blocks on every side. The victim
        // is an animal itself, so it is in the list too; an animal attacker is not.
        List<PathfinderMob> allies = level.m_6443_(PathfinderMob.class, rageBox, e -> e != attacker && isNeutralAnimal(e));

        // 一度だけの拡散処理（サーバースレッドで後から実行）
        level.m_7654_().execute(() -> {
            // The allies list was captured when the damage happened and the task runs later, so
            // liveness must be checked again for each mob.
            for (PathfinderMob ally : allies) {
                // If the attacker died in the meantime, every ally is skipped and nothing is
                // locked.
                if (!ally.m_6084_() || !attackerLiving.m_6084_()) continue;

                // 攻撃者をターゲットとして強制設定（「アイアンゴーレムと同じ、指定された対象だけ攻撃する」）
                ally.m_6710_(attackerLiving);
                // 移動速度を固定値に設定
                if (ally.m_21051_(Attributes.f_22279_) != null) {
                    // The speed from before the rage is put back when the lock ends.
                    calmSpeeds.putIfAbsent(ally.m_19879_(), ally.m_21051_(Attributes.f_22279_).m_22115_());
                    // Every raging animal gets the same speed, whatever its normal speed was.
                    ally.m_21051_(Attributes.f_22279_).m_22100_(0.45);
                }

                // 攻撃ゴールは最初の一度だけ追加する
                if (!ally.m_19880_().contains("nm_raged")) {
                    // The tag marks the mob so a later rage reuses the goal already in its goal
                    // selector instead of stacking another one.
                    ally.m_20049_("nm_raged");
                    try {
                        // 攻撃力属性がない動物には専用の攻撃ゴールを与える
                        if (ally.m_21051_(Attributes.f_22281_) == null) {
                            // The goal is added at priority 2; mobs without an attack-damage
                            // attribute get this goal instead of the vanilla melee goal.
                            ally.f_21345_.m_25352_(2, new AnimalRageAttackGoal(ally, 4.0F));
                        } else {
                            // The true argument keeps the mob chasing even when it loses sight of
                            // its target.
                            ally.f_21345_.m_25352_(2, new MeleeAttackGoal(ally, SPEED_MULT, true));
                        }
                    } catch (Exception e) {
                        // ゴールを追加できない場合はターゲット設定のみとする
                    }
                }
                // ロックオン（エンティティIDとターゲットのUUIDを記憶）
                lockedTargets.put(ally.m_19879_(), attackerLiving.m_20148_());
            }
        });
    }

    // ==========================================
    // 2. 定期ティック（中立動物は最初に受けた相手だけを攻撃し続け、終わったら平和に戻る）
    // ==========================================
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Counting only the END phase means each server tick is seen once.
        if (event.phase != TickEvent.Phase.END) return;
        // With 20 ticks per second, the map is checked once every 20 ticks.
        if (event.getServer().m_129921_() % 20 != 0) return; // 1秒に1回の巡回

        // Returning true drops the lock. An entry stays only while its mob is found alive in some
        // level and its target is found alive in the mob's level.
        lockedTargets.entrySet().removeIf(entry -> {
            // The map stores no level, so the mob's numeric id is looked up in each level in turn,
            // and the first match wins.
            Entity entity = null;
            for (ServerLevel level : event.getServer().m_129785_()) {
                entity = level.m_6815_(entry.getKey());
                if (entity != null) break;
            }
            // A missing or dead mob loses its lock and saved speed without a restore, since there
            // is no live mob to restore.
            if (!(entity instanceof Mob entityMob) || !entityMob.m_6084_()) {
                calmSpeeds.remove(entry.getKey());
                return true;
            }

            // ロックオン対象のエンティティを特定
            Entity targetEntity = ((ServerLevel) entityMob.m_9236_()).m_8791_(entry.getValue());
            if (targetEntity instanceof LivingEntity targetLiving && targetLiving.m_6084_()) {
                // 攻撃対象が外れないように強制維持
                if (entityMob.m_5448_() != targetLiving) {
                    // If something else changed the mob's target, it is forced back to the locked
                    // one.
                    entityMob.m_6710_(targetLiving);
                }
                return false; // 追跡継続
            } else {
                // 対象がいなくなったら、ターゲットを解除（「攻撃をやめる」）
                entityMob.m_6710_(null);
                Double calm = calmSpeeds.remove(entry.getKey());
                // Mobs without a saved speed, which are those lacking the speed attribute, keep
                // their current speed.
                if (calm != null) entityMob.m_21051_(Attributes.f_22279_).m_22100_(calm);
                return true; // 記憶からデリート
            }
        });
    }

    /**
     * Any Animal except AbstractHorse subclasses counts; this test is used both for the victim and
     * for the allies.
     */
    private static boolean isNeutralAnimal(LivingEntity entity) {
        return entity instanceof Animal && !(entity instanceof AbstractHorse);
    }
}
