/*
 * Reshapes vanilla mobs as they join a server level, and adjusts skeleton arrows, monster arrows
 * and damage between mobs through @SubscribeEvent handlers. onMobSpawn sends each vanilla entity
 * to at most one type-specific modifyX method, which rewrites attributes, gear and AI goals. It
 * then adds applyCommonGoals, rolls rare mounts and a UUID-based size class, and finally tags the
 * mob with MODIFIED_TAG. A mob already carrying that tag is treated as a reload: keepState records
 * its attributes, health and gear before anything changes, and these are written back after every
 * step. NightmareMode, looked up from the level, switches features per difficulty, and string tags
 * such as nm_poison_arrows and nightmare_friendly carry state from spawn logic to the arrow and
 * hurt handlers.
 */
package com.belrira.event;

import com.belrira.NightmareMode;
import com.belrira.goal.BlazeFireballGoal;
import com.belrira.goal.BreakBlockGoal;
import com.belrira.goal.BridgeBuildGoal;
import com.belrira.goal.BurrowAmbushGoal;
import com.belrira.goal.CoordinatedAttackGoal;
import com.belrira.goal.CreeperStealthGoal;
import com.belrira.goal.DestroyLightGoal;
import com.belrira.goal.EndermanGroupAngerGoal;
import com.belrira.goal.EndermanTeleportAlliesGoal;
import com.belrira.goal.EvokerFangGoal;
import com.belrira.goal.FireChargeGoal;
import com.belrira.goal.FlankAttackGoal;
import com.belrira.goal.FleeFromTNTGoal;
import com.belrira.goal.GroupUpGoal;
import com.belrira.goal.GuardianBeamPullGoal;
import com.belrira.goal.GuardianLaserGoal;
import com.belrira.goal.HealAllyGoal;
import com.belrira.goal.IgnoreLOSTargetGoal;
import com.belrira.goal.IllagerReinforcementGoal;
import com.belrira.goal.JoinAlliesGoal;
import com.belrira.goal.LaserPullGoal;
import com.belrira.goal.LowHealthFleeGoal;
import com.belrira.goal.MobBreedGoal;
import com.belrira.goal.MorningHideGoal;
import com.belrira.goal.MountedAttackGoal;
import com.belrira.goal.MountedTNTBombGoal;
import com.belrira.goal.PhantomAssaultGoal;
import com.belrira.goal.PhantomBeamGoal;
import com.belrira.goal.PillarUpGoal;
import com.belrira.goal.RapidGhastFireballGoal;
import com.belrira.goal.RavagerRoarGoal;
import com.belrira.goal.RemoveLavaGoal;
import com.belrira.goal.RideSpiderGoal;
import com.belrira.goal.ShareRiderTargetGoal;
import com.belrira.goal.SniperBowGoal;
import com.belrira.goal.SonicBoomGoal;
import com.belrira.goal.SummonEnderEyeGoal;
import com.belrira.goal.SummonGuardianGoal;
import com.belrira.goal.ThrowTNTOnApproachGoal;
import com.belrira.goal.WaterMountGuardianGoal;
import com.belrira.goal.WebShootGoal;
import com.belrira.goal.WitchFangGoal;
import com.belrira.goal.WitchFireballGoal;
import com.belrira.goal.WitchHealGoal;
import com.belrira.goal.WitchKeepDistanceGoal;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds only static handlers and helpers, and no field is written after class loading, so all
 * state lives on the entities themselves as tags, attribute bases, equipment and goals.
 */
public class MobSpawnModifier {

    /** Marks a mob that onMobSpawn has changed. Tags are saved with the entity. */
    private static final String MODIFIED_TAG = "nm_modified";

    // ─── 骷髅的箭矢可以伤害凋灵和末影龙 ───
    @SubscribeEvent
    public static void onArrowHitBoss(ProjectileImpactEvent event) {
        // Each guard returns early: a level with f_46443_ set, a projectile that is not an
        // AbstractArrow, an arrow whose m_19749_ is not an AbstractSkeleton, or a hit that is not
        // an EntityHitResult. Only skeleton-family arrows that struck an entity go on.
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity() instanceof AbstractArrow arrow)) return;
        if (!(arrow.m_19749_() instanceof net.minecraft.world.entity.monster.AbstractSkeleton)) return;
        if (!(event.getRayTraceResult() instanceof EntityHitResult entityHit)) return;
        Entity hitEntity = entityHit.m_82443_();
        // A WitherBoss or EnderDragon hit this way takes a flat 6.0 through m_6469_, with a source
        // built by m_269333_ from the skeleton; the repeated m_19749_ cast cannot fail because of
        // the instanceof guard above. The event is not cancelled, and any other hit entity gets
        // only the normal impact.
        if (hitEntity instanceof WitherBoss wither) {
            wither.m_6469_(wither.m_269291_().m_269333_(
                    (net.minecraft.world.entity.monster.AbstractSkeleton) arrow.m_19749_()), 6.0f);
            arrow.m_146870_();
        } else if (hitEntity instanceof EnderDragon dragon) {
            dragon.m_6469_(dragon.m_269291_().m_269333_(
                    (net.minecraft.world.entity.monster.AbstractSkeleton) arrow.m_19749_()), 6.0f);
            arrow.m_146870_();
        }
    }

    // ─── 怪物箭矢：毒箭 + 困难/不可能高穿透 ───
    @SubscribeEvent
    public static void onMonsterArrowJoin(EntityJoinLevelEvent event) {
        // Fires for every entity that joins a level, not only arrows; the instanceof tests below
        // narrow it to arrows whose m_19749_ is a Monster, and every other entity passes through
        // untouched.
        if (event.getLevel().f_46443_) return;

        // 怪物射的箭
        if (event.getEntity() instanceof AbstractArrow arrow) {
            if (arrow.m_19749_() instanceof Monster shooter) {
                // The mode is looked up from the arrow's level for each arrow, so nothing is
                // cached between arrows.
                NightmareMode mode = NightmareMode.get(arrow.m_9236_());

                // 毒箭
                if (shooter.m_19880_().contains("nm_poison_arrows") && arrow instanceof net.minecraft.world.entity.projectile.Arrow tipped) {
                    // The nm_poison_arrows tag is added by modifySkeleton when mode.poisonArrows()
                    // holds, so only those shooters reach here. Only the Arrow subclass takes the
                    // effect; other AbstractArrow kinds from a tagged shooter are unchanged. The
                    // effect is f_19614_ for 100 ticks at amplifier 0.
                    tipped.m_36870_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
                }

                // 穿透：只对困难/不可能生效
                if (mode == NightmareMode.HARD || mode == NightmareMode.IMPOSSIBLE) {
                    // Raises m_36796_ to 100 only when it is lower, so a higher value is kept;
                    // arrows in EASY and NORMAL are never touched. The byte cast is exact since
                    // 100 fits in a byte.
                    if (arrow.m_36796_() < 100) arrow.m_36767_((byte) 100);
                }
            }
        }
    }

    // ─── 受伤处理：友军与铁傀儡/村民互不伤害、怪物间免疫、苦力怕环境免疫 ───
    @SubscribeEvent
    public static void onMonsterHurt(LivingHurtEvent event) {
        // The checks run in a fixed order and each cancel returns at once: friendly mobs against
        // golems and villagers, then golems against friendly mobs, then monster-on-monster rules,
        // then creeper immunities.
        if (event.getEntity().m_9236_().f_46443_) return;

        // 友军(nightmare_friendly)不受铁傀儡和村民伤害
        if (event.getEntity() instanceof Mob victim) {
            // The victim test uses Mob, not Monster, so any mob carrying nightmare_friendly,
            // hostile or not, is shielded from IronGolem and AbstractVillager attackers.
            if (victim.m_19880_().contains("nightmare_friendly")) {
                // m_7639_ may return null; instanceof is false on null, so a null attacker matches
                // none of the attacker rules in this handler and the hit falls through.
                Entity attacker = event.getSource().m_7639_();
                if (attacker instanceof IronGolem || attacker instanceof AbstractVillager) {
                    event.setCanceled(true);
                    return;
                }
            }
        }

        // 铁傀儡不受友军伤害
        if (event.getEntity() instanceof IronGolem) {
            // Mirrors the rule above, so that together the two checks keep friendly mobs and iron
            // golems from hurting each other in either direction.
            Entity attacker = event.getSource().m_7639_();
            if (attacker instanceof Mob m && m.m_19880_().contains("nightmare_friendly")) {
                event.setCanceled(true);
                return;
            }
        }

        // Everything below concerns Monster victims only; any other living entity that got this
        // far takes the hit unchanged.
        if (!(event.getEntity() instanceof Monster)) return;
        Monster victim = (Monster) event.getEntity();
        DamageSource source = event.getSource();
        Entity attacker = source.m_7639_();

        // When a boss is on either side, the damage stands and m_6710_ is called on the victim
        // with the attacker, which pairs with the Warden, WitherBoss and EnderDragon target goals
        // added in applyCommonGoals.
        if (attacker instanceof Monster attackerMob) {
            // ✦ 任一方是 Boss → 允许攻击
            boolean bossInvolved = isBoss(victim) || isBoss(attackerMob);

            // Worked case: a Zombie whose source entity is a Skeleton. Neither is a boss, so the
            // hit is cancelled, and m_6710_ is called with null only if the zombie's m_5448_ is
            // that skeleton; a target on some other entity is left alone.
            if (!bossInvolved) {
                // 非Boss间免疫：取消伤害 + 解除仇恨
                if (victim.m_5448_() == attackerMob) {
                    victim.m_6710_(null);
                }
                event.setCanceled(true);
                return;
            }

            // Boss参与的战斗 → 强制设为目标以确保交战
            victim.m_6710_(attackerMob);
        }

        // 苦力怕特殊免疫
        if (victim instanceof Creeper) {
            // Reached by Monster victims whose attacker was not a non-boss Monster, including hits
            // with no attacker at all. Creepers ignore damage whose m_19385_ id exactly equals one
            // of the five strings, or whose source is in DamageTypeTags.f_268745_.
            String dmgType = source.m_19385_();
            if (dmgType.equals("fall") || dmgType.equals("onFire") || dmgType.equals("inFire")
                    || dmgType.equals("lava") || dmgType.equals("hotFloor")
                    || source.m_269533_(DamageTypeTags.f_268745_)) {
                event.setCanceled(true);
            }
        }
    }

    // ─── 辅助方法 ───

    public static boolean isVanilla(Entity entity) {
        // Vanilla means the registry key of the entity's type is in the minecraft namespace; a
        // type with no key yields false. onMobSpawn uses this to skip entities from any other
        // namespace.
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        return key != null && key.m_135827_().equals("minecraft");
    }

    /**
     * Same registry test as isVanilla but for the nightmare_difficulty namespace; isNightmareAlly
     * relies on it.
     */
    public static boolean isNightmareEntity(Entity entity) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        return key != null && key.m_135827_().equals("nightmare_difficulty");
    }

    /** Boss 生物：监守者、凋灵、末影龙 */
    public static boolean isBoss(Entity entity) {
        return entity instanceof Warden
                || entity instanceof WitherBoss
                || entity instanceof EnderDragon;
    }

    /** 约每100只中1只大怪：基于实体UUID确定性判断 */
    public static boolean isBigMob(Entity entity) {
        // Math.floorMod keeps the remainder in 0..99 even for a negative hashCode, where % would
        // give -99..0. Example: hashCode -199 gives floorMod 1, a small mob, while -199 % 100 is
        // -99. A mob's UUID is saved with it, so it gets the same answer on every join.
        return Math.floorMod(entity.m_20148_().hashCode(), 100) == 0;
    }

    /** 约每100只中1只小怪：与大怪取不同余数，互不重叠 */
    public static boolean isSmallMob(Entity entity) {
        // Remainder 1 against isBigMob's 0 keeps the two classes disjoint; each covers about 1 in
        // 100 UUIDs.
        return Math.floorMod(entity.m_20148_().hashCode(), 100) == 1;
    }

    /** 变异怪物（mutantmonsters 模组） */
    public static boolean isMutant(Entity entity) {
        // A null entity is simply not a mutant; otherwise any entity type in the mutantmonsters
        // namespace matches.
        if (entity == null) return false;
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        return key != null && key.m_135827_().equals("mutantmonsters");
    }

    /**
     * Narrower than isMutant: the namespace must be mutantmonsters and the path must equal the
     * given string exactly, so a path argument of x matches only the key mutantmonsters:x. Null
     * entities give false.
     */
    public static boolean isMutantOf(Entity entity, String path) {
        if (entity == null) return false;
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        return key != null && key.m_135827_().equals("mutantmonsters") && key.m_135815_().equals(path);
    }

    /** 怪物友军：带 nightmare 标签、本模组实体或变异怪物 */
    public static boolean isNightmareAlly(Entity entity) {
        // Any one of four tests makes an ally: the nightmare_natural or nightmare_friendly tag, a
        // nightmare_difficulty type, or a mutantmonsters type. The entity must not be null, since
        // its tags are read before isMutant's null check is reached.
        return entity.m_19880_().contains("nightmare_natural")
                || entity.m_19880_().contains("nightmare_friendly")
                || isNightmareEntity(entity)
                || isMutant(entity);
    }

    // ─── 怪物生成修改 ───

    @SubscribeEvent
    public static void onMobSpawn(EntityJoinLevelEvent event) {
        // These guards leave alone entities on a level with f_46443_ set, entities tagged
        // nm_beam_drone, and types outside the minecraft namespace; no later step, MODIFIED_TAG
        // included, touches them.
        if (event.getLevel().f_46443_) return;
        if (event.getEntity().m_19880_().contains("nm_beam_drone")) return;
        if (!isVanilla(event.getEntity())) return;

        // A mob changed here before carries MODIFIED_TAG, which is saved with it, and joins again
        // when its chunk reloads. Its goals are built anew below, while its stats, health and gear
        // are put back at the end, and no replacement, mount or size is rolled again.
        Mob rejoined = event.getEntity() instanceof Mob m && m.m_19880_().contains(MODIFIED_TAG) ? m : null;
        // keepState must run before any modifyX call, since those calls overwrite what it records.
        // Most modify steps read a value and add to it or scale it, so a second pass would stack.
        // Example: an f_22276_ base of 20 becomes 25 on the first join and is saved as 25; on a
        // rejoin modifyZombie reads 25 and writes 30, and the restore at the end writes 25 back.
        Runnable restore = rejoined != null ? keepState(rejoined) : null;

        // An else-if chain: each entity gets at most one modifyX call, and the first matching type
        // wins.
        // ZombifiedPiglin extends Zombie, so it is tested first.
        if (event.getEntity() instanceof ZombifiedPiglin zombiePiglin) {
            modifyZombifiedPiglin(zombiePiglin);
        } else if (event.getEntity() instanceof Zombie zombie) {
            modifyZombie(zombie);
        } else if (event.getEntity() instanceof WitherSkeleton witherSkel) {
            modifyWitherSkeleton(witherSkel);
        } else if (event.getEntity() instanceof Skeleton skeleton) {
            // Skeletons tagged nightmare_sentry or nightmare_friendly return before anything else,
            // so they get no modifySkeleton changes, no common goals, no mount, no size roll and
            // no MODIFIED_TAG.
            if (skeleton.m_19880_().contains("nightmare_sentry") || skeleton.m_19880_().contains("nightmare_friendly")) return;
            if (event.getLevel() instanceof ServerLevel serverLevel) {
                boolean isNether = serverLevel.m_46472_() == Level.f_46429_;
                // Only fresh skeletons are replaced; a rejoined one never is, so a saved skeleton
                // is not swapped on each chunk load. When m_46472_ equals Level.f_46429_ every
                // fresh skeleton is replaced; elsewhere the level's random must roll below 0.1,
                // about one in ten.
                if (rejoined == null && (isNether || serverLevel.f_46441_.m_188501_() < 0.1f)) {
                    // Cancelling stops this skeleton from joining, and the return skips every
                    // later step for it. The replacement is built in a task handed to
                    // m_7654_().execute rather than inside this handler, taking the skeleton's
                    // position and both rotation angles; if m_20615_ yields null, nothing takes
                    // the skeleton's place.
                    event.setCanceled(true);
                    serverLevel.m_7654_().execute(() -> {
                        var wither = EntityType.f_20497_.m_20615_(serverLevel);
                        if (wither != null) {
                            wither.m_7678_(skeleton.m_20185_(), skeleton.m_20186_(), skeleton.m_20189_(),
                                    skeleton.m_146908_(), skeleton.m_146909_());
                            serverLevel.m_7967_(wither);
                        }
                    });
                    return;
                }
            }
            modifySkeleton(skeleton);
        } else if (event.getEntity() instanceof Spider spider) {
            modifySpider(spider);
        } else if (event.getEntity() instanceof Creeper creeper) {
            modifyCreeper(creeper);
        } else if (event.getEntity() instanceof Witch witch) {
            modifyWitch(witch);
        } else if (event.getEntity() instanceof EnderMan enderman) {
            modifyEnderman(enderman);
        } else if (event.getEntity() instanceof Piglin piglin) {
            modifyPiglin(piglin);
        } else if (event.getEntity() instanceof Ghast ghast) {
            modifyGhast(ghast);
        } else if (event.getEntity() instanceof Blaze blaze) {
            modifyBlaze(blaze);
        } else if (event.getEntity() instanceof Stray stray) {
            modifyStray(stray);
        } else if (event.getEntity() instanceof Pillager pillager) {
            modifyPillager(pillager);
        } else if (event.getEntity() instanceof Vindicator vindicator) {
            modifyVindicator(vindicator);
        } else if (event.getEntity() instanceof Evoker evoker) {
            modifyEvoker(evoker);
        } else if (event.getEntity() instanceof Ravager ravager) {
            modifyRavager(ravager);
        } else if (event.getEntity() instanceof Vex vex) {
            modifyVex(vex);
        } else if (event.getEntity() instanceof Guardian guardian) {
            modifyGuardian(guardian);
        } else if (event.getEntity() instanceof Zoglin zoglin) {
            modifyZoglin(zoglin);
        } else if (event.getEntity() instanceof Phantom phantom) {
            modifyPhantom(phantom);
        } else if (event.getEntity() instanceof Hoglin hoglin) {
            modifyHoglin(hoglin);
        }

        // Runs after the type-specific method, so the goals added here come after that method's
        // removeTargetGoals and removeGoalsByClass calls and are not stripped by them. Entities
        // that are not Monster subclasses keep only their modifyX changes.
        if (event.getEntity() instanceof Monster monster) {
            applyCommonGoals(monster);
        }

        // 非骑乘且非Blaze/Vex的怪物有5%概率骑幻翼
        if (event.getEntity() instanceof Monster ridable) {
            // The phantom mount is rolled only on a first join and only while m_20159_ is false,
            // with Blaze and Vex excluded; the mob's own random must fall below 0.05, about one in
            // twenty.
            if (rejoined == null && !ridable.m_20159_() && !(ridable instanceof Blaze)
                    && !(ridable instanceof Vex)) {
                if (ridable.m_217043_().m_188501_() < 0.05f) {
                    spawnPhantomMount(ridable);
                }
            }
        }

        // 僵尸、骷髅有微小概率骑乘劫掠兽（精英配置）
        if (event.getEntity() instanceof Mob grunt) {
            // Zombie and AbstractSkeleton subclasses on a first join with m_20159_ false have a
            // 0.005 chance, one in two hundred, of an f_20518_ mount. The elite set is given only
            // when spawnMount returns the mount, meaning creation and riding both succeeded.
            if ((grunt instanceof Zombie || grunt instanceof net.minecraft.world.entity.monster.AbstractSkeleton)
                    && rejoined == null && !grunt.m_20159_() && grunt.m_217043_().m_188501_() < 0.005f) {
                Mob ravagerMount = spawnMount(grunt, EntityType.f_20518_);
                if (ravagerMount != null) {
                    equipNetheriteElite(grunt);
                }
            }
        }

        // 约1%为大怪物（血量×1.5，攻击×1.3），约1%为小怪物（血量×0.6，攻击×0.7）
        if (event.getEntity() instanceof Mob sized) {
            // Sizing applies to every Mob that got this far, not only monsters, and a missing
            // attribute is skipped. Big example: an f_22276_ base of 20 becomes 30 and an f_22281_
            // base of 3 becomes 3.9, then m_21153_ gets what m_21233_ returns after the change. On
            // a rejoin the same UUID picks the same size, and the restore later overwrites these
            // writes.
            if (isBigMob(sized)) {
                net.minecraft.world.entity.ai.attributes.AttributeInstance hp =
                        sized.m_21051_(Attributes.f_22276_);
                if (hp != null) {
                    hp.m_22100_(hp.m_22115_() * 1.5);
                    sized.m_21153_(sized.m_21233_());
                }
                net.minecraft.world.entity.ai.attributes.AttributeInstance atk =
                        sized.m_21051_(Attributes.f_22281_);
                if (atk != null) atk.m_22100_(atk.m_22115_() * 1.3);
            } else if (isSmallMob(sized)) {
                net.minecraft.world.entity.ai.attributes.AttributeInstance hp =
                        sized.m_21051_(Attributes.f_22276_);
                if (hp != null) {
                    // Small example: 20 becomes 12 and 3 becomes 2.1. Math.max keeps the f_22276_
                    // base at least 1.0, so a base of 1 stays 1 instead of 0.6; the f_22281_ value
                    // has no such floor.
                    hp.m_22100_(Math.max(1.0, hp.m_22115_() * 0.6));
                    sized.m_21153_(sized.m_21233_());
                }
                net.minecraft.world.entity.ai.attributes.AttributeInstance atk =
                        sized.m_21051_(Attributes.f_22281_);
                if (atk != null) atk.m_22100_(atk.m_22115_() * 0.7);
            }
        }

        // 快马：80血量 + 击退抗性
        if (event.getEntity() instanceof net.minecraft.world.entity.animal.horse.AbstractHorse horse) {
            // spawnOnHorse sets nightmare_fast_horse before the horse is added, so the horse
            // carries it here. f_22276_ and the m_21153_ value become a fixed 80; f_22278_ becomes
            // 0.8 only when present, while f_22276_ is expected to exist.
            if (horse.m_19880_().contains("nightmare_fast_horse")) {
                horse.m_21051_(Attributes.f_22276_).m_22100_(80.0);
                horse.m_21153_(80.0f);
                if (horse.m_21051_(Attributes.f_22278_) != null) {
                    horse.m_21051_(Attributes.f_22278_).m_22100_(0.8);
                }
            }
        }

        // The restore runs after every step that can change attributes, health or gear, and the
        // tag is added last, so a mob counts as rejoined only from its next join onward. Only Mob
        // instances get either.
        if (restore != null) restore.run();
        if (event.getEntity() instanceof Mob modified) modified.m_20049_(MODIFIED_TAG);
    }

    /** Takes the attributes this class changes, the health and the gear of a mob, and gives back what puts them back. */
    private static Runnable keepState(Mob mob) {
        // Only attributes the mob has are recorded, and the runnable writes back exactly those, so
        // it never looks up an attribute that is absent.
        Map<Attribute, Double> bases = new HashMap<>();
        // Every attribute that this class writes anywhere is among these five; an attribute
        // outside the list would not be kept across a rejoin.
        for (Attribute a : List.of(Attributes.f_22276_, Attributes.f_22277_, Attributes.f_22278_, Attributes.f_22279_, Attributes.f_22281_)) {
            if (mob.m_21051_(a) != null) bases.put(a, mob.m_21051_(a).m_22115_());
        }
        Map<EquipmentSlot, net.minecraft.world.item.ItemStack> gear = new EnumMap<>(EquipmentSlot.class);
        // Every EquipmentSlot is recorded, empty ones included, so gear rolled again by a modifyX
        // call on a rejoin is replaced slot by slot with what the mob had before.
        for (EquipmentSlot slot : EquipmentSlot.values()) gear.put(slot, mob.m_6844_(slot));
        // Read before any change; the runnable calls m_21153_ with it last, after the attribute
        // bases are back.
        float health = mob.m_21223_();
        return () -> {
            bases.forEach((a, base) -> mob.m_21051_(a).m_22100_(base));
            gear.forEach(mob::m_8061_);
            mob.m_21153_(health);
        };
    }

    /**
     * Values build on the m_21172_ reading: a speed of 0.25 becomes 0.3 and an f_22276_ of 20
     * becomes 25, with m_21153_ set to match. Removals run before additions, so only the
     * NearestAttackableTargetGoal entries added here or later survive.
     */
    private static void modifyZombie(Zombie zombie) {
        zombie.m_21051_(Attributes.f_22277_).m_22100_(150.0);
        double baseSpeed = zombie.m_21172_(Attributes.f_22279_);
        zombie.m_21051_(Attributes.f_22279_).m_22100_(baseSpeed * 1.2);

        double baseHealth = zombie.m_21172_(Attributes.f_22276_);
        zombie.m_21051_(Attributes.f_22276_).m_22100_(baseHealth + 5);
        zombie.m_21153_((float) (baseHealth + 5));

        double baseDamage = zombie.m_21172_(Attributes.f_22281_);
        zombie.m_21051_(Attributes.f_22281_).m_22100_(baseDamage + 2);

        // 击退抗性
        zombie.m_21051_(Attributes.f_22278_).m_22100_(0.5);

        equipZombie(zombie);
        // 移除所有最近目标选择目标
        removeTargetGoals(zombie, Player.class);
        // 移除默认的"被打后仇恨反击"目标
        removeGoalsByClass(zombie, HurtByTargetGoal.class, true);
        // In GoalSelector lower priority numbers are preferred, so IgnoreLOSTargetGoal at 1 ranks
        // above the golem and villager targets at 2.
        zombie.f_21346_.m_25352_(1, new IgnoreLOSTargetGoal(zombie));
        zombie.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(zombie, IronGolem.class, false));
        zombie.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(zombie, AbstractVillager.class, false));

        zombie.f_21345_.m_25352_(2, new PillarUpGoal(zombie));
        zombie.f_21345_.m_25352_(3, new BreakBlockGoal(zombie));
        zombie.f_21345_.m_25352_(3, new BridgeBuildGoal(zombie));
        zombie.f_21345_.m_25352_(4, new FlankAttackGoal(zombie, 1.1));
        zombie.f_21345_.m_25352_(6, new CoordinatedAttackGoal(zombie, 1.0));
        zombie.f_21345_.m_25352_(7, new DestroyLightGoal(zombie));
        zombie.f_21345_.m_25352_(7, new RemoveLavaGoal(zombie));
        zombie.f_21345_.m_25352_(3, new HealAllyGoal(zombie));
        zombie.f_21345_.m_25352_(1, new BurrowAmbushGoal(zombie));
        zombie.f_21345_.m_25352_(8, new MorningHideGoal(zombie));
        zombie.f_21345_.m_25352_(4, new LowHealthFleeGoal(zombie, 1.3));
        zombie.f_21345_.m_25352_(8, new SummonGuardianGoal(zombie));

        boolean onHorse = false;
        // The MODIFIED_TAG test keeps a rejoined zombie from gaining a second horse; the roll is
        // 0.1 on a first join, and the boost follows only a roll that passed.
        if (!zombie.m_20159_() && !zombie.m_19880_().contains(MODIFIED_TAG) && zombie.m_217043_().m_188501_() < 0.1f) {
            spawnOnHorse(zombie, EntityType.f_20502_);
            onHorse = true;
        }
        if (onHorse) {
            boostMountedMob(zombie);
        }
    }

    /**
     * Work is tiered by NightmareMode: every mode gets the stat changes and some gear, and EASY
     * stops right after the gear, keeping the existing goals.
     */
    private static void modifySkeleton(Skeleton skeleton) {
        NightmareMode mode = NightmareMode.get(skeleton.m_9236_());

        // 基础血量
        double baseHealth = skeleton.m_21172_(Attributes.f_22276_);
        skeleton.m_21051_(Attributes.f_22276_).m_22100_(baseHealth + 5);
        skeleton.m_21153_((float) (baseHealth + 5));

        // 基础攻击
        double baseDamage = skeleton.m_21172_(Attributes.f_22281_);
        skeleton.m_21051_(Attributes.f_22281_).m_22100_(baseDamage + 2);

        // 击退抗性
        skeleton.m_21051_(Attributes.f_22278_).m_22100_(0.5);

        // 感知范围
        if (mode.wallSenseRange() > 0) {
            // Applied only for a positive wallSenseRange; otherwise f_22277_ keeps its value.
            skeleton.m_21051_(Attributes.f_22277_).m_22100_(mode.wallSenseRange());
        }

        // 装备
        if (mode.allowsSpecialEquipment()) {
            // allowsSpecialEquipment chooses between the full random equipSkeleton set and
            // equipBasic's fixed two items.
            equipSkeleton(skeleton); // 完全装备
        } else {
            equipBasic(skeleton);    // 只有头盔+基本弓
        }

        // 简单难度不再进一步增强
        if (mode == NightmareMode.EASY) return;

        // Reached in every mode except EASY.
        removeTargetGoals(skeleton, Player.class);
        removeGoalsByClass(skeleton, HurtByTargetGoal.class, true);
        // RangedBowAttackGoal is removed from the goal selector, not the target selector, and
        // SniperBowGoal takes its place at priority 2.
        removeGoalsByClass(skeleton, RangedBowAttackGoal.class, false);
        skeleton.f_21346_.m_25352_(1, new IgnoreLOSTargetGoal(skeleton));
        skeleton.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(skeleton, IronGolem.class, false));
        skeleton.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(skeleton, AbstractVillager.class, false));

        skeleton.f_21345_.m_25352_(2, new SniperBowGoal(skeleton));
        skeleton.f_21345_.m_25352_(3, new HealAllyGoal(skeleton));
        skeleton.f_21345_.m_25352_(7, new DestroyLightGoal(skeleton));

        // 毒箭
        if (mode.poisonArrows()) {
            // onMonsterArrowJoin reads this tag when this skeleton's arrows join the level.
            skeleton.m_20049_("nm_poison_arrows");
        }

        boolean skelOnHorse = false;
        // Same first-join 0.1 horse roll as the zombie, with an f_20525_ horse.
        if (!skeleton.m_20159_() && !skeleton.m_19880_().contains(MODIFIED_TAG) && skeleton.m_217043_().m_188501_() < 0.1f) {
            spawnOnHorse(skeleton, EntityType.f_20525_);
            skelOnHorse = true;
        }
        if (skelOnHorse) {
            boostMountedMob(skeleton);
        }
    }



    /**
     * Follows the skeleton path without any NightmareMode checks: full equipSkeleton gear and
     * SniperBowGoal in every mode, no poison tag and no horse. No RangedBowAttackGoal is removed
     * here.
     */
    private static void modifyWitherSkeleton(WitherSkeleton witherSkel) {
        witherSkel.m_21051_(Attributes.f_22277_).m_22100_(150.0);

        double baseHealth = witherSkel.m_21172_(Attributes.f_22276_);
        witherSkel.m_21051_(Attributes.f_22276_).m_22100_(baseHealth + 5);
        witherSkel.m_21153_((float) (baseHealth + 5));

        double baseDamage = witherSkel.m_21172_(Attributes.f_22281_);
        witherSkel.m_21051_(Attributes.f_22281_).m_22100_(baseDamage + 2);

        // 击退抗性
        witherSkel.m_21051_(Attributes.f_22278_).m_22100_(0.5);

        equipSkeleton(witherSkel);
        removeTargetGoals(witherSkel, Player.class);
        removeGoalsByClass(witherSkel, HurtByTargetGoal.class, true);
        witherSkel.f_21346_.m_25352_(1, new IgnoreLOSTargetGoal(witherSkel));
        witherSkel.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(witherSkel, IronGolem.class, false));
        witherSkel.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(witherSkel, AbstractVillager.class, false));

        witherSkel.f_21345_.m_25352_(2, new SniperBowGoal(witherSkel));
        witherSkel.f_21345_.m_25352_(3, new HealAllyGoal(witherSkel));
        witherSkel.f_21345_.m_25352_(7, new DestroyLightGoal(witherSkel));
    }

    /**
     * Three tiers: EASY returns unchanged, NORMAL may gain only ThrowTNTOnApproachGoal, other
     * modes get the full rewrite. Because goals are rebuilt on a rejoin, the NORMAL roll is
     * repeated on each join.
     */
    private static void modifySpider(Spider spider) {
        NightmareMode mode = NightmareMode.get(spider.m_9236_());

        // 简单：完全无修改
        if (mode == NightmareMode.EASY) return;

        // 一般：仅15%概率加TNT投掷（接近目标时），无蜘蛛网
        if (mode == NightmareMode.NORMAL) {
            // A 0.15 roll on the spider's random; nothing else changes for NORMAL, so its stats
            // and target goals stay as they were.
            if (spider.m_217043_().m_188501_() < 0.15f) {
                spider.f_21345_.m_25352_(2, new ThrowTNTOnApproachGoal(spider));
            }
            return;
        }

        // 其余难度：完整修改（血量+5 + 蜘蛛网 + 骑手目标共享）
        spider.m_21051_(Attributes.f_22277_).m_22100_(150.0);

        double baseHealth = spider.m_21172_(Attributes.f_22276_);
        spider.m_21051_(Attributes.f_22276_).m_22100_(baseHealth + 5);
        spider.m_21153_((float) (baseHealth + 5));

        spider.m_21051_(Attributes.f_22278_).m_22100_(0.3);

        removeTargetGoals(spider, Player.class);
        removeGoalsByClass(spider, HurtByTargetGoal.class, true);
        // ShareRiderTargetGoal sits at priority 0, ahead of every other target goal added here.
        spider.f_21346_.m_25352_(0, new ShareRiderTargetGoal(spider));
        spider.f_21346_.m_25352_(1, new IgnoreLOSTargetGoal(spider));
        spider.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(spider, IronGolem.class, false));
        spider.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(spider, AbstractVillager.class, false));
        spider.f_21345_.m_25352_(2, new WebShootGoal(spider));
    }

    /**
     * Speed is scaled by 1.4, so a reading of 0.25 becomes 0.35. The creeper's damage immunities
     * are handled in onMonsterHurt, not here.
     */
    private static void modifyCreeper(Creeper creeper) {
        creeper.m_21051_(Attributes.f_22277_).m_22100_(150.0);

        double baseHealth = creeper.m_21172_(Attributes.f_22276_);
        creeper.m_21051_(Attributes.f_22276_).m_22100_(baseHealth + 5);
        creeper.m_21153_((float) (baseHealth + 5));

        double baseSpeed = creeper.m_21172_(Attributes.f_22279_);
        creeper.m_21051_(Attributes.f_22279_).m_22100_(baseSpeed * 1.4);

        // 击退抗性
        creeper.m_21051_(Attributes.f_22278_).m_22100_(0.4);

        removeTargetGoals(creeper, Player.class);
        removeGoalsByClass(creeper, HurtByTargetGoal.class, true);
        creeper.f_21346_.m_25352_(1, new IgnoreLOSTargetGoal(creeper));
        creeper.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(creeper, IronGolem.class, false));
        creeper.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(creeper, AbstractVillager.class, false));

        creeper.f_21345_.m_25352_(1, new CreeperStealthGoal(creeper));
    }

    /**
     * The f_22276_ base is a fixed 40 rather than an amount added to the base, so it does not
     * depend on the witch's default.
     */
    private static void modifyWitch(Witch witch) {
        witch.m_21051_(Attributes.f_22277_).m_22100_(150.0);

        witch.m_21051_(Attributes.f_22276_).m_22100_(40.0);
        witch.m_21153_(40.0f);

        double baseSpeed = witch.m_21172_(Attributes.f_22279_);
        witch.m_21051_(Attributes.f_22279_).m_22100_(baseSpeed * 1.1);

        removeTargetGoals(witch, Player.class);
        removeGoalsByClass(witch, HurtByTargetGoal.class, true);
        witch.f_21346_.m_25352_(1, new IgnoreLOSTargetGoal(witch));
        witch.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(witch, IronGolem.class, false));
        witch.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(witch, AbstractVillager.class, false));
        witch.f_21345_.m_25352_(1, new WitchKeepDistanceGoal(witch));
        witch.f_21345_.m_25352_(2, new WitchFireballGoal(witch));
        witch.f_21345_.m_25352_(3, new WitchFangGoal(witch));
        witch.f_21345_.m_25352_(4, new WitchHealGoal(witch));
    }

    /**
     * Unlike most branches it skips removeTargetGoals, so NearestAttackableTargetGoal entries
     * already present stay beside the golem and villager ones. f_22276_ at 60 and f_22281_ at 10
     * are fixed values.
     */
    private static void modifyEnderman(EnderMan enderman) {
        enderman.m_21051_(Attributes.f_22277_).m_22100_(150.0);
        enderman.m_21051_(Attributes.f_22276_).m_22100_(60.0);
        enderman.m_21153_(60.0f);
        enderman.m_21051_(Attributes.f_22281_).m_22100_(10.0);

        // 击退抗性
        enderman.m_21051_(Attributes.f_22278_).m_22100_(0.4);

        removeGoalsByClass(enderman, HurtByTargetGoal.class, true);
        enderman.f_21345_.m_25352_(2, new EndermanTeleportAlliesGoal(enderman));
        enderman.f_21345_.m_25352_(1, new EndermanGroupAngerGoal(enderman));
        enderman.f_21345_.m_25352_(3, new SummonEnderEyeGoal(enderman));
        enderman.f_21346_.m_25352_(1, new IgnoreLOSTargetGoal(enderman));
        enderman.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(enderman, IronGolem.class, false));
        enderman.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(enderman, AbstractVillager.class, false));
    }

    /**
     * The same stat and targeting rewrite as the zombie, without its gear, extra goals, f_22278_
     * change or horse.
     */
    private static void modifyZombifiedPiglin(ZombifiedPiglin piglin) {
        piglin.m_21051_(Attributes.f_22277_).m_22100_(150.0);

        double baseHealth = piglin.m_21172_(Attributes.f_22276_);
        piglin.m_21051_(Attributes.f_22276_).m_22100_(baseHealth + 5);
        piglin.m_21153_((float) (baseHealth + 5));

        double baseDamage = piglin.m_21172_(Attributes.f_22281_);
        piglin.m_21051_(Attributes.f_22281_).m_22100_(baseDamage + 2);

        removeTargetGoals(piglin, Player.class);
        removeGoalsByClass(piglin, HurtByTargetGoal.class, true);
        piglin.f_21346_.m_25352_(1, new IgnoreLOSTargetGoal(piglin));
        piglin.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(piglin, IronGolem.class, false));
        piglin.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(piglin, AbstractVillager.class, false));
        // 永远不会变得不愤怒
        piglin.m_7870_(Integer.MAX_VALUE);
    }

    /**
     * f_22276_ and f_22281_ are doubled, so 16 becomes 32, and only IgnoreLOSTargetGoal is added;
     * no goals are removed.
     */
    private static void modifyPiglin(Piglin piglin) {
        piglin.m_21051_(Attributes.f_22277_).m_22100_(150.0);

        double baseHealth = piglin.m_21172_(Attributes.f_22276_);
        piglin.m_21051_(Attributes.f_22276_).m_22100_(baseHealth * 2);
        piglin.m_21153_((float) (baseHealth * 2));

        double baseDamage = piglin.m_21172_(Attributes.f_22281_);
        piglin.m_21051_(Attributes.f_22281_).m_22100_(baseDamage * 2);

        piglin.f_21346_.m_25352_(1, new IgnoreLOSTargetGoal(piglin));

        // 12% 概率骑乘随机两种坐骑之一
        if (!piglin.m_20159_() && !piglin.m_19880_().contains(MODIFIED_TAG) && piglin.m_217043_().m_188501_() < 0.12f) {
            // Rolled only on a first join at 0.12; m_188499_ then picks between f_20500_ and
            // f_20456_ as the mount type.
            spawnMount(piglin, piglin.m_217043_().m_188499_()
                    ? EntityType.f_20500_
                    : EntityType.f_20456_);
        }
    }

    /**
     * Only f_22277_ and f_22276_ change, the latter by +10, before the attack goal is swapped.
     */
    private static void modifyGhast(Ghast ghast) {
        ghast.m_21051_(Attributes.f_22277_).m_22100_(150.0);

        double baseHealth = ghast.m_21172_(Attributes.f_22276_);
        ghast.m_21051_(Attributes.f_22276_).m_22100_(baseHealth + 10);
        ghast.m_21153_((float) (baseHealth + 10));

        // Matching is by simple class name containing GhastShootFireball, so any goal class with
        // that text in its name is removed, whatever its package; RapidGhastFireballGoal takes
        // over at priority 2.
        ghast.f_21345_.m_148105_().removeIf(g -> g.m_26015_().getClass().getSimpleName().contains("GhastShootFireball"));
        ghast.f_21345_.m_25352_(2, new RapidGhastFireballGoal(ghast));
        // Clears every NearestAttackableTargetGoal, and IgnoreLOSTargetGoal is the only target
        // goal added back.
        removeTargetGoals(ghast, Player.class);
        ghast.f_21346_.m_25352_(1, new IgnoreLOSTargetGoal(ghast));
    }

    /**
     * +5 on the f_22276_ reading, then the attack goal swap as for the ghast.
     */
    private static void modifyBlaze(Blaze blaze) {
        blaze.m_21051_(Attributes.f_22277_).m_22100_(150.0);

        double baseHealth = blaze.m_21172_(Attributes.f_22276_);
        blaze.m_21051_(Attributes.f_22276_).m_22100_(baseHealth + 5);
        blaze.m_21153_((float) (baseHealth + 5));

        // Same name-based removal, here for class names containing BlazeAttack, replaced by
        // BlazeFireballGoal at priority 2.
        blaze.f_21345_.m_148105_().removeIf(g -> g.m_26015_().getClass().getSimpleName().contains("BlazeAttack"));
        blaze.f_21345_.m_25352_(2, new BlazeFireballGoal(blaze));
        removeTargetGoals(blaze, Player.class);
        blaze.f_21346_.m_25352_(1, new IgnoreLOSTargetGoal(blaze));
    }

    /**
     * Mirrors the full-mode skeleton path but ignores NightmareMode, and the horse boost runs
     * inside the roll.
     */
    private static void modifyStray(Stray stray) {
        stray.m_21051_(Attributes.f_22277_).m_22100_(150.0);

        double baseHealth = stray.m_21172_(Attributes.f_22276_);
        stray.m_21051_(Attributes.f_22276_).m_22100_(baseHealth + 5);
        stray.m_21153_((float) (baseHealth + 5));

        double baseDamage = stray.m_21172_(Attributes.f_22281_);
        stray.m_21051_(Attributes.f_22281_).m_22100_(baseDamage + 2);

        // 击退抗性
        stray.m_21051_(Attributes.f_22278_).m_22100_(0.5);

        // 流浪者装备（与骷髅相同）
        equipSkeleton(stray);

        removeTargetGoals(stray, Player.class);
        removeGoalsByClass(stray, HurtByTargetGoal.class, true);
        removeGoalsByClass(stray, RangedBowAttackGoal.class, false);
        stray.f_21346_.m_25352_(1, new IgnoreLOSTargetGoal(stray));
        stray.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(stray, IronGolem.class, false));
        stray.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(stray, AbstractVillager.class, false));
        stray.f_21345_.m_25352_(2, new SniperBowGoal(stray));
        stray.f_21345_.m_25352_(3, new HealAllyGoal(stray));
        stray.f_21345_.m_25352_(7, new DestroyLightGoal(stray));

        // 流浪者有10%概率骑乘骷髅马
        if (!stray.m_20159_() && !stray.m_19880_().contains(MODIFIED_TAG) && stray.m_217043_().m_188501_() < 0.1f) {
            spawnOnHorse(stray, EntityType.f_20525_);
            boostMountedMob(stray);
        }
    }

    /** 灾厄村民共用的目标设置：移除默认目标，改为忽略视线目标 + 攻击铁傀儡/村民 */
    private static void applyIllagerTargeting(Mob illager) {
        removeTargetGoals(illager, Player.class);
        removeGoalsByClass(illager, HurtByTargetGoal.class, true);
        illager.f_21346_.m_25352_(1, new IgnoreLOSTargetGoal(illager));
        illager.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(illager, IronGolem.class, false));
        illager.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(illager, AbstractVillager.class, false));
    }

    /**
     * +10 on f_22276_, f_22278_ fixed at 0.4, speed scaled by 1.15, so 0.35 becomes about 0.4025.
     */
    private static void modifyPillager(Pillager pillager) {
        pillager.m_21051_(Attributes.f_22277_).m_22100_(150.0);

        double baseHealth = pillager.m_21172_(Attributes.f_22276_);
        pillager.m_21051_(Attributes.f_22276_).m_22100_(baseHealth + 10);
        pillager.m_21153_((float) (baseHealth + 10));

        pillager.m_21051_(Attributes.f_22278_).m_22100_(0.4);
        double baseSpeed = pillager.m_21172_(Attributes.f_22279_);
        pillager.m_21051_(Attributes.f_22279_).m_22100_(baseSpeed * 1.15);

        // 强化弩
        net.minecraft.world.item.ItemStack crossbow = new net.minecraft.world.item.ItemStack(
                Items.f_42717_);
        // Three enchantments at fixed levels on a fresh crossbow; m_21409_ is then called with
        // 0.0f for the main hand.
        crossbow.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44960_, 3);
        crossbow.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44959_, 1);
        crossbow.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44961_, 4);
        pillager.m_8061_(EquipmentSlot.MAINHAND, crossbow);
        pillager.m_21409_(EquipmentSlot.MAINHAND, 0.0f);

        // Shared illager targeting first, then IllagerReinforcementGoal at priority 5, as for the
        // vindicator and evoker.
        applyIllagerTargeting(pillager);
        // 呼叫增援
        pillager.f_21345_.m_25352_(5, new IllagerReinforcementGoal(pillager));
    }

    /**
     * +3 on f_22281_ and speed scaled by 1.25, so 0.35 becomes 0.4375; the axe gets six
     * enchantments at fixed levels.
     */
    private static void modifyVindicator(Vindicator vindicator) {
        vindicator.m_21051_(Attributes.f_22277_).m_22100_(150.0);

        double baseHealth = vindicator.m_21172_(Attributes.f_22276_);
        vindicator.m_21051_(Attributes.f_22276_).m_22100_(baseHealth + 5);
        vindicator.m_21153_((float) (baseHealth + 5));

        double baseDamage = vindicator.m_21172_(Attributes.f_22281_);
        vindicator.m_21051_(Attributes.f_22281_).m_22100_(baseDamage + 3);

        vindicator.m_21051_(Attributes.f_22278_).m_22100_(0.4);
        double baseSpeed = vindicator.m_21172_(Attributes.f_22279_);
        vindicator.m_21051_(Attributes.f_22279_).m_22100_(baseSpeed * 1.25);

        // 极恶之斧
        net.minecraft.world.item.ItemStack axe = new net.minecraft.world.item.ItemStack(
                Items.f_42396_);
        axe.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44977_, 5);
        axe.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44980_, 2);
        axe.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44981_, 2);
        axe.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44984_, 5);
        axe.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44986_, 3);
        axe.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44982_, 3);
        vindicator.m_8061_(EquipmentSlot.MAINHAND, axe);
        vindicator.m_21409_(EquipmentSlot.MAINHAND, 0.0f);

        applyIllagerTargeting(vindicator);
        vindicator.f_21345_.m_25352_(5, new IllagerReinforcementGoal(vindicator));
    }

    /**
     * The largest health step among the illagers, +15, with speed scaled by 1.15 and no gear
     * change.
     */
    private static void modifyEvoker(Evoker evoker) {
        evoker.m_21051_(Attributes.f_22277_).m_22100_(150.0);

        double baseHealth = evoker.m_21172_(Attributes.f_22276_);
        evoker.m_21051_(Attributes.f_22276_).m_22100_(baseHealth + 15);
        evoker.m_21153_((float) (baseHealth + 15));

        double baseSpeed = evoker.m_21172_(Attributes.f_22279_);
        evoker.m_21051_(Attributes.f_22279_).m_22100_(baseSpeed * 1.15);
        evoker.m_21051_(Attributes.f_22278_).m_22100_(0.3);

        applyIllagerTargeting(evoker);
        evoker.f_21345_.m_25352_(5, new IllagerReinforcementGoal(evoker));
    }

    /**
     * f_22276_ is fixed at 150 and f_22278_ at 1.0; RavagerRoarGoal joins at priority 2 after the
     * shared illager targeting.
     */
    private static void modifyRavager(Ravager ravager) {
        ravager.m_21051_(Attributes.f_22277_).m_22100_(150.0);

        ravager.m_21051_(Attributes.f_22276_).m_22100_(150.0);
        ravager.m_21153_(150.0f);

        double baseDamage = ravager.m_21172_(Attributes.f_22281_);
        ravager.m_21051_(Attributes.f_22281_).m_22100_(baseDamage + 4);

        ravager.m_21051_(Attributes.f_22278_).m_22100_(1.0);
        double baseSpeed = ravager.m_21172_(Attributes.f_22279_);
        ravager.m_21051_(Attributes.f_22279_).m_22100_(baseSpeed * 1.2);

        applyIllagerTargeting(ravager);
        ravager.f_21345_.m_25352_(2, new RavagerRoarGoal(ravager));
    }

    /**
     * Only stats change and no goals are touched; Vex is also excluded from the phantom mount roll
     * in onMobSpawn.
     */
    private static void modifyVex(Vex vex) {
        double baseHealth = vex.m_21172_(Attributes.f_22276_);
        vex.m_21051_(Attributes.f_22276_).m_22100_(baseHealth + 10);
        vex.m_21153_((float) (baseHealth + 10));

        double baseDamage = vex.m_21172_(Attributes.f_22281_);
        vex.m_21051_(Attributes.f_22281_).m_22100_(baseDamage + 4);

        vex.m_21051_(Attributes.f_22277_).m_22100_(100.0);
    }

    /**
     * Target goals are cleared and only IgnoreLOSTargetGoal added back, with GuardianBeamPullGoal
     * at priority 3; instanceof in onMobSpawn sends Guardian subclasses here too.
     */
    private static void modifyGuardian(Guardian guardian) {
        guardian.m_21051_(Attributes.f_22277_).m_22100_(120.0);

        double baseHealth = guardian.m_21172_(Attributes.f_22276_);
        guardian.m_21051_(Attributes.f_22276_).m_22100_(baseHealth + 20);
        guardian.m_21153_((float) (baseHealth + 20));

        double baseDamage = guardian.m_21172_(Attributes.f_22281_);
        guardian.m_21051_(Attributes.f_22281_).m_22100_(baseDamage + 3);

        removeTargetGoals(guardian, Player.class);
        guardian.f_21346_.m_25352_(1, new IgnoreLOSTargetGoal(guardian));
        guardian.f_21345_.m_25352_(3, new GuardianBeamPullGoal(guardian));
    }

    /**
     * Attributes only; the zoglin's goals are left as they are.
     */
    private static void modifyZoglin(Zoglin zoglin) {
        zoglin.m_21051_(Attributes.f_22277_).m_22100_(120.0);

        double baseHealth = zoglin.m_21172_(Attributes.f_22276_);
        zoglin.m_21051_(Attributes.f_22276_).m_22100_(baseHealth + 10);
        zoglin.m_21153_((float) (baseHealth + 10));

        double baseDamage = zoglin.m_21172_(Attributes.f_22281_);
        zoglin.m_21051_(Attributes.f_22281_).m_22100_(baseDamage + 3);

        zoglin.m_21051_(Attributes.f_22278_).m_22100_(0.6);
    }

    /**
     * +20 on f_22276_ and speed scaled by 1.3; m_33108_ is called with 2 after the attribute
     * changes.
     */
    private static void modifyPhantom(Phantom phantom) {
        phantom.m_21051_(Attributes.f_22277_).m_22100_(120.0);

        double baseHealth = phantom.m_21172_(Attributes.f_22276_);
        phantom.m_21051_(Attributes.f_22276_).m_22100_(baseHealth + 20);
        phantom.m_21153_((float) (baseHealth + 20));

        // f_22281_ and f_22279_ are checked for null before use, unlike the unconditional f_22276_
        // and f_22277_ writes above.
        if (phantom.m_21051_(Attributes.f_22281_) != null) {
            double baseDamage = phantom.m_21172_(Attributes.f_22281_);
            phantom.m_21051_(Attributes.f_22281_).m_22100_(baseDamage + 3);
        }
        if (phantom.m_21051_(Attributes.f_22279_) != null) {
            double baseSpeed = phantom.m_21172_(Attributes.f_22279_);
            phantom.m_21051_(Attributes.f_22279_).m_22100_(baseSpeed * 1.3);
        }
        phantom.m_33108_(2);

        phantom.f_21346_.m_25352_(1, new IgnoreLOSTargetGoal(phantom));
        phantom.f_21345_.m_25352_(2, new PhantomBeamGoal(phantom));
    }

    /**
     * Attributes only, same shape as the zoglin: +10, +3 and f_22278_ at 0.6.
     */
    private static void modifyHoglin(Hoglin hoglin) {
        hoglin.m_21051_(Attributes.f_22277_).m_22100_(120.0);

        double baseHealth = hoglin.m_21172_(Attributes.f_22276_);
        hoglin.m_21051_(Attributes.f_22276_).m_22100_(baseHealth + 10);
        hoglin.m_21153_((float) (baseHealth + 10));

        double baseDamage = hoglin.m_21172_(Attributes.f_22281_);
        hoglin.m_21051_(Attributes.f_22281_).m_22100_(baseDamage + 3);

        hoglin.m_21051_(Attributes.f_22278_).m_22100_(0.6);
    }

    // ─── 通用 AI 注入 ───

    private static void applyCommonGoals(Monster monster) {
        // Runs for every Monster after its type-specific method, in every mode, including EASY
        // skeletons; NightmareMode flags decide which optional goal groups are added.
        NightmareMode mode = NightmareMode.get(monster.m_9236_());

        // 建造行为（破坏、搭柱、搭桥）
        if (mode.allowsBuilding()) {
            monster.f_21345_.m_25352_(3, new BreakBlockGoal(monster));
            monster.f_21345_.m_25352_(3, new PillarUpGoal(monster));
            monster.f_21345_.m_25352_(4, new BridgeBuildGoal(monster));
        }
        // GroupUpGoal, FleeFromTNTGoal, JoinAlliesGoal, MobBreedGoal and the four target goals at
        // the end are added whatever the mode.
        monster.f_21345_.m_25352_(8, new GroupUpGoal(monster));

        // 逃离炸药（所有难度）
        monster.f_21345_.m_25352_(0, new FleeFromTNTGoal(monster));

        // 加入友军
        monster.f_21345_.m_25352_(9, new JoinAlliesGoal(monster));

        // 怪物繁殖
        monster.f_21345_.m_25352_(10, new MobBreedGoal(monster));

        // 通用TNT
        if (mode.allowsGeneralTNT()) {
            monster.f_21345_.m_25352_(2, new ThrowTNTOnApproachGoal(monster));
        }

        // 魔法攻击行为
        if (mode.allowsMagic()) {
            // The six magic goals are added together or not at all; WaterMountGuardianGoal gets
            // priority 1, the highest of them.
            monster.f_21345_.m_25352_(7, new EvokerFangGoal(monster));
            monster.f_21345_.m_25352_(6, new GuardianLaserGoal(monster));
            monster.f_21345_.m_25352_(6, new FireChargeGoal(monster));
            monster.f_21345_.m_25352_(5, new SonicBoomGoal(monster));
            monster.f_21345_.m_25352_(4, new LaserPullGoal(monster));
            monster.f_21345_.m_25352_(1, new WaterMountGuardianGoal(monster));
        }

        // 骑乘与轰炸行为
        if (mode.allowsPhantomBombing()) {
            // 骑蜘蛛仅限非蜘蛛
            if (!(monster instanceof Spider)) {
                // Spiders are kept out of RideSpiderGoal only; the other three mount goals are
                // added to spiders as well.
                monster.f_21345_.m_25352_(6, new RideSpiderGoal(monster));
            }
            monster.f_21345_.m_25352_(3, new PhantomAssaultGoal(monster));
            monster.f_21345_.m_25352_(2, new MountedAttackGoal(monster));
            monster.f_21345_.m_25352_(2, new MountedTNTBombGoal(monster));
        }

        // 攻击特种部队和 Boss
        monster.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(monster,
                com.belrira.entity.SpecialForce.class, false));
        // Added after modifyX ran removeTargetGoals, so these boss targets survive; a rejoin adds
        // them again with the rest of the goals.
        monster.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(monster, Warden.class, false));
        monster.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(monster, WitherBoss.class, false));
        monster.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(monster, EnderDragon.class, false));

    }

    // ─── 骑乘生成 ───

    private static <T extends net.minecraft.world.entity.animal.horse.AbstractHorse> void spawnOnHorse(Mob rider,
                                                                                                       EntityType<T> horseType) {
        // Returns without spawning when m_20615_ yields no entity; the caller cannot tell, since
        // nothing is returned.
        Level level = rider.m_9236_();
        T horse = horseType.m_20615_(level);
        if (horse == null) return;
        // The horse takes the rider's position and yaw, with pitch 0.
        horse.m_7678_(rider.m_20185_(), rider.m_20186_(), rider.m_20189_(), rider.m_146908_(), 0.0f);
        horse.m_30651_(true);
        horse.m_146762_(0);
        // The tag must be set before m_7967_ adds the horse, so that onMobSpawn's fast-horse
        // branch sees it when the horse joins.
        horse.m_20049_("nightmare_fast_horse");
        level.m_7967_(horse);
        rider.m_7998_(horse, true);
    }

    /**
     * 骑幻翼：先在生物上方生成幻翼，再将生物骑上去
     */
    public static void spawnPhantomMount(Mob rider) {
        // Used by onMobSpawn's 5% roll; public so other code can mount a mob the same way.
        Level level = rider.m_9236_();
        // 检查上方4格处及其上一格是否都为空气
        BlockPos head = BlockPos.m_274561_(rider.m_20185_(), rider.m_20186_() + 4, rider.m_20189_());
        // Both the block four above the rider and the one over it must pass m_60795_; otherwise no
        // phantom is made and the mob stays on foot.
        if (!level.m_8055_(head).m_60795_() || !level.m_8055_(head.m_7494_()).m_60795_()) {
            return;
        }
        Phantom phantom =
                EntityType.f_20509_.m_20615_(level);
        if (phantom == null) return;
        // Placed at the same height of rider plus 4 whose blocks were just checked, facing the
        // rider's yaw with pitch 0.
        phantom.m_7678_(rider.m_20185_(), rider.m_20186_() + 4, rider.m_20189_(), rider.m_146908_(), 0.0f);
        // m_20334_ gives 0.2 on the y axis and zero on x and z.
        phantom.m_20334_(0, 0.2, 0);
        level.m_7967_(phantom);
        // 回退机制：如果骑乘失败，移除幻翼
        if (!rider.m_7998_(phantom, true)) {
            phantom.m_146870_();
        }
    }

    /**
     * Overwrites all four armor slots and the main hand with fixed items, each armor piece getting
     * f_44965_ at 4 and f_44986_ at 3. Skeleton-family riders get an enchanted f_42411_, all
     * others an enchanted f_42393_. Called only after spawnMount succeeded.
     */
    private static void equipNetheriteElite(Mob rider) {
        net.minecraft.world.item.ItemStack helmet = new net.minecraft.world.item.ItemStack(Items.f_42480_);
        net.minecraft.world.item.ItemStack chest = new net.minecraft.world.item.ItemStack(Items.f_42481_);
        net.minecraft.world.item.ItemStack legs = new net.minecraft.world.item.ItemStack(Items.f_42482_);
        net.minecraft.world.item.ItemStack boots = new net.minecraft.world.item.ItemStack(Items.f_42483_);

        for (net.minecraft.world.item.ItemStack armor : new net.minecraft.world.item.ItemStack[]{helmet, chest, legs, boots}) {
            armor.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44965_, 4);
            armor.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44986_, 3);
        }

        rider.m_8061_(EquipmentSlot.HEAD, helmet);
        rider.m_8061_(EquipmentSlot.CHEST, chest);
        rider.m_8061_(EquipmentSlot.LEGS, legs);
        rider.m_8061_(EquipmentSlot.FEET, boots);

        if (rider instanceof net.minecraft.world.entity.monster.AbstractSkeleton) {
            net.minecraft.world.item.ItemStack bow = new net.minecraft.world.item.ItemStack(Items.f_42411_);
            bow.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44988_, 5);
            bow.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44989_, 2);
            bow.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44990_, 1);
            bow.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44986_, 3);
            rider.m_8061_(EquipmentSlot.MAINHAND, bow);
        } else {
            net.minecraft.world.item.ItemStack sword = new net.minecraft.world.item.ItemStack(Items.f_42393_);
            sword.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44977_, 5);
            sword.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44981_, 2);
            sword.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44980_, 2);
            sword.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44986_, 3);
            sword.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44982_, 3);
            rider.m_8061_(EquipmentSlot.MAINHAND, sword);
        }

        // m_21409_ with 0.0f is applied to every slot, the offhand included although it is not set
        // here.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            rider.m_21409_(slot, 0.0f);
        }
    }

    /** 生成坐骑并立即骑上，生成失败返回 null */
    public static Mob spawnMount(Mob rider, EntityType<? extends Mob> type) {
        // Returns null in two cases: m_20615_ gives no entity, or riding fails, in which case the
        // mount already added to the level gets m_146870_. Callers treat a non-null result as a
        // mounted rider.
        Level level = rider.m_9236_();
        Mob mount = type.m_20615_(level);
        if (mount == null) return null;
        mount.m_7678_(rider.m_20185_(), rider.m_20186_(), rider.m_20189_(), rider.m_146908_(), 0.0f);
        level.m_7967_(mount);
        if (!rider.m_7998_(mount, true)) {
            mount.m_146870_();
            return null;
        }
        return mount;
    }

    // ─── Goal 工具 ───

    private static void removeGoalsByClass(Mob mob, Class<?> goalClass, boolean fromTargetSelector) {
        // Class.isInstance also matches subclasses, so removing HurtByTargetGoal takes out its
        // subclasses too.
        net.minecraft.world.entity.ai.goal.GoalSelector selector =
                fromTargetSelector ? mob.f_21346_ : mob.f_21345_;
        List<net.minecraft.world.entity.ai.goal.WrappedGoal> toRemove = new java.util.ArrayList<>();
        for (var wrappedGoal : selector.m_148105_()) {
            if (goalClass.isInstance(wrappedGoal.m_26015_())) toRemove.add(wrappedGoal);
        }
        // Matches are collected first and removed afterwards, so the collection being walked is
        // not changed during iteration.
        for (var goal : toRemove) selector.m_25363_(goal.m_26015_());
    }

    private static void removeTargetGoals(Mob mob, Class<?> targetClass) {
        // Removes every NearestAttackableTargetGoal in f_21346_, subclasses included and whatever
        // class each one targets; other target goals such as HurtByTargetGoal stay unless removed
        // separately.
        List<net.minecraft.world.entity.ai.goal.WrappedGoal> toRemove = new java.util.ArrayList<>();
        for (var wrappedGoal : mob.f_21346_.m_148105_()) {
            Goal goal = wrappedGoal.m_26015_();
            if (goal instanceof NearestAttackableTargetGoal<?>) {
                toRemove.add(wrappedGoal);
            }
        }
        for (var goal : toRemove) mob.f_21346_.m_25363_(goal.m_26015_());
    }

    // ─── 随机强化装备系统 ───

    // ─── 等级化装备库 ───
    // 每个数组按等级 0~4 排列，等级越高材质越好

    private static final Item[][] SWORDS = {
            {Items.f_42420_},
            {Items.f_42425_},
            {Items.f_42383_},
            {Items.f_42388_},
            {Items.f_42393_},
    };
    /**
     * Each table has five rows, one per tier 0 to 4, holding one item; callers always read column
     * 0, so the tier index must stay within 0..4.
     */
    private static final Item[][] PICKAXES = {
            {Items.f_42422_},
            {Items.f_42427_},
            {Items.f_42385_},
            {Items.f_42390_},
            {Items.f_42395_},
    };

    // 头盔
    private static final Item[][] HELMETS = {
            {Items.f_42407_},
            {Items.f_42464_},
            {Items.f_42468_},
            {Items.f_42472_},
            {Items.f_42480_},
    };

    // 胸甲
    private static final Item[][] CHESTPLATES = {
            {Items.f_42408_},
            {Items.f_42465_},
            {Items.f_42469_},
            {Items.f_42473_},
            {Items.f_42481_},
    };

    // 腿甲
    private static final Item[][] LEGGINGS = {
            {Items.f_42462_},
            {Items.f_42466_},
            {Items.f_42470_},
            {Items.f_42474_},
            {Items.f_42482_},
    };

    // 靴子
    private static final Item[][] BOOTS = {
            {Items.f_42463_},
            {Items.f_42467_},
            {Items.f_42471_},
            {Items.f_42475_},
            {Items.f_42483_},
    };

    /**
     * Cumulative thresholds on one float roll: below 0.13 gives 0, below 0.26 gives 1, below 0.40
     * gives 2, below 0.70 gives 3, else 4. Example: a roll of 0.5 fails the first three tests and
     * returns 3.
     */
    private static int getWeightedTier(RandomSource random) {
        float roll = random.m_188501_();
        if (roll < 0.13f) return 0;  // 13%
        if (roll < 0.26f) return 1;  // 13%
        if (roll < 0.40f) return 2;  // 14%
        if (roll < 0.70f) return 3;  // 30%
        return 4;                    // 30%
    }

    /** 40%概率附魔，附魔等级10~30 */
    private static net.minecraft.world.item.ItemStack randomEnchant(net.minecraft.world.item.ItemStack stack, RandomSource random) {
        // One roll decides; a second draw for the level is made only when it passes. m_188503_(21)
        // returns 0..20, so the level is 10..30. The stack passed in is the one returned.
        if (random.m_188501_() < 0.4f) {
            int level = 10 + random.m_188503_(21); // 10~30
            net.minecraft.world.item.enchantment.EnchantmentHelper.m_220292_(random, stack, level, true);
        }
        return stack;
    }

    /** 强制附魔，附魔等级10~30 */
    private static net.minecraft.world.item.ItemStack forceEnchant(net.minecraft.world.item.ItemStack stack, RandomSource random) {
        // The same level range as randomEnchant without the 0.4 roll; used for the guaranteed
        // armor slot.
        int level = 10 + random.m_188503_(21); // 10~30
        net.minecraft.world.item.enchantment.EnchantmentHelper.m_220292_(random, stack, level, true);
        return stack;
    }

    /** 高强度附魔（用于骑乘中的怪物） */
    private static net.minecraft.world.item.ItemStack strongEnchant(net.minecraft.world.item.ItemStack stack, RandomSource random) {
        // m_188503_(11) gives 0..10, so the level is 25..35, above the 10..30 of the other two
        // helpers.
        int level = 25 + random.m_188503_(11); // 25~35
        net.minecraft.world.item.enchantment.EnchantmentHelper.m_220292_(random, stack, level, true);
        return stack;
    }

    /** 强化骑乘中的怪物 */
    private static void boostMountedMob(Mob mob) {
        // Adds on top of whatever the caller's modify step already set: a zombie's f_22276_ of 20
        // becomes 25 there and 35 here, with m_21153_ matching, plus +3 on f_22281_ and f_22278_
        // fixed at 0.7.
        double hp = mob.m_21172_(Attributes.f_22276_);
        mob.m_21051_(Attributes.f_22276_).m_22100_(hp + 10);
        mob.m_21153_((float) (hp + 10));
        double dmg = mob.m_21172_(Attributes.f_22281_);
        mob.m_21051_(Attributes.f_22281_).m_22100_(dmg + 3);
        mob.m_21051_(Attributes.f_22278_).m_22100_(0.7);

        RandomSource random = mob.m_217043_();
        // Adding 1 and capping at 4 skips tier 0 and merges tiers 3 and 4, giving 13% tier 1, 13%
        // tier 2, 14% tier 3 and 60% tier 4. One tier is shared by all four armor pieces.
        int tier = Math.min(getWeightedTier(random) + 1, 4);
        // The main hand is copied with m_41777_ and the copy is enchanted and put back, so the
        // weapon from the earlier equip step keeps its type; each armor slot gets a new piece.
        mob.m_8061_(EquipmentSlot.MAINHAND,
                strongEnchant(mob.m_6844_(EquipmentSlot.MAINHAND).m_41777_(), random));
        mob.m_8061_(EquipmentSlot.HEAD,
                strongEnchant(new net.minecraft.world.item.ItemStack(HELMETS[tier][0]), random));
        mob.m_8061_(EquipmentSlot.CHEST,
                strongEnchant(new net.minecraft.world.item.ItemStack(CHESTPLATES[tier][0]), random));
        mob.m_8061_(EquipmentSlot.LEGS,
                strongEnchant(new net.minecraft.world.item.ItemStack(LEGGINGS[tier][0]), random));
        mob.m_8061_(EquipmentSlot.FEET,
                strongEnchant(new net.minecraft.world.item.ItemStack(BOOTS[tier][0]), random));
    }

    // ─── 僵尸装备 ───

    private static void equipZombie(Zombie zombie) {
        RandomSource random = zombie.m_217043_();

        // Sword and pickaxe tiers are drawn independently, each with its own 40% enchant roll.
        zombie.m_8061_(EquipmentSlot.MAINHAND,
                randomEnchant(new net.minecraft.world.item.ItemStack(SWORDS[getWeightedTier(random)][0]), random));
        zombie.m_8061_(EquipmentSlot.OFFHAND,
                randomEnchant(new net.minecraft.world.item.ItemStack(PICKAXES[getWeightedTier(random)][0]), random));

        // m_188503_(4) gives 0..3, naming the one armor slot that is always made and always
        // force-enchanted.
        int guaranteedSlot = random.m_188503_(4); // 0=头盔, 1=胸甲, 2=腿甲, 3=靴子

        // 头盔：必定生成；保底槽位强制附魔，否则随机附魔
        net.minecraft.world.item.ItemStack helm = new net.minecraft.world.item.ItemStack(HELMETS[getWeightedTier(random)][0]);
        zombie.m_8061_(EquipmentSlot.HEAD,
                guaranteedSlot == 0 ? forceEnchant(helm, random) : randomEnchant(helm, random));

        // 胸甲 60% 概率生成，保底槽位必定生成并强制附魔
        if (random.m_188501_() < 0.6f || guaranteedSlot == 1) {
            net.minecraft.world.item.ItemStack chest = new net.minecraft.world.item.ItemStack(CHESTPLATES[getWeightedTier(random)][0]);
            zombie.m_8061_(EquipmentSlot.CHEST,
                    guaranteedSlot == 1 ? forceEnchant(chest, random) : randomEnchant(chest, random));
        }
        // The chance roll is drawn even for the guaranteed slot, since it is evaluated before the
        // ||. Example: with guaranteedSlot 2, chest appears 60% of the time, legs always with
        // forceEnchant, and boots 70%.
        if (random.m_188501_() < 0.6f || guaranteedSlot == 2) {
            net.minecraft.world.item.ItemStack legs = new net.minecraft.world.item.ItemStack(LEGGINGS[getWeightedTier(random)][0]);
            zombie.m_8061_(EquipmentSlot.LEGS,
                    guaranteedSlot == 2 ? forceEnchant(legs, random) : randomEnchant(legs, random));
        }
        if (random.m_188501_() < 0.7f || guaranteedSlot == 3) {
            net.minecraft.world.item.ItemStack boots = new net.minecraft.world.item.ItemStack(BOOTS[getWeightedTier(random)][0]);
            zombie.m_8061_(EquipmentSlot.FEET,
                    guaranteedSlot == 3 ? forceEnchant(boots, random) : randomEnchant(boots, random));
        }

        // Every slot gets m_21409_ with 0.0f, including armor slots that stayed empty.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            zombie.m_21409_(slot, 0.0f);
        }
    }

    // ─── 骷髅基础装备 ───

    private static void equipBasic(Mob skeleton) {
        // Only the main hand and head are set; the other slots keep whatever they held.
        skeleton.m_8061_(EquipmentSlot.MAINHAND, new net.minecraft.world.item.ItemStack(Items.f_42411_));
        skeleton.m_8061_(EquipmentSlot.HEAD, new net.minecraft.world.item.ItemStack(Items.f_42407_));
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            skeleton.m_21409_(slot, 0.0f);
        }
    }

    // ─── 骷髅专属装备（强制保证至少一件护甲附魔） ───

    private static void equipSkeleton(Mob skeleton) {
        RandomSource random = skeleton.m_217043_();

        // 弓：随机附魔
        net.minecraft.world.item.ItemStack bow = new net.minecraft.world.item.ItemStack(Items.f_42411_);
        // After the random enchant, a bow lacking f_44990_ gets it at level 1, so every bow here
        // carries at least level 1; a higher level from the roll is kept.
        randomEnchant(bow, random);
        // 若弓缺少该附魔，则强制添加1级
        if (bow.getEnchantmentLevel(net.minecraft.world.item.enchantment.Enchantments.f_44990_) <= 0) {
            bow.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44990_, 1);
        }
        skeleton.m_8061_(EquipmentSlot.MAINHAND, bow);

        // 副手：按等级随机斧头
        Item[] axes = {Items.f_42423_, Items.f_42428_, Items.f_42386_, Items.f_42391_, Items.f_42396_};
        // The axe tier comes from its own draw, independent of the armor tiers; axes lists one
        // item per tier in the same low-to-high order as the shared tables.
        skeleton.m_8061_(EquipmentSlot.OFFHAND,
                randomEnchant(new net.minecraft.world.item.ItemStack(axes[getWeightedTier(random)]), random));

        // Same guaranteed-slot scheme as equipZombie, with chest and legs at 0.5 and boots at 0.6.
        int skelGuaranteed = random.m_188503_(4);
        net.minecraft.world.item.ItemStack skelHelm = new net.minecraft.world.item.ItemStack(HELMETS[getWeightedTier(random)][0]);
        skeleton.m_8061_(EquipmentSlot.HEAD,
                skelGuaranteed == 0 ? forceEnchant(skelHelm, random) : randomEnchant(skelHelm, random));
        if (random.m_188501_() < 0.5f || skelGuaranteed == 1) {
            net.minecraft.world.item.ItemStack chest = new net.minecraft.world.item.ItemStack(CHESTPLATES[getWeightedTier(random)][0]);
            skeleton.m_8061_(EquipmentSlot.CHEST,
                    skelGuaranteed == 1 ? forceEnchant(chest, random) : randomEnchant(chest, random));
        }
        if (random.m_188501_() < 0.5f || skelGuaranteed == 2) {
            net.minecraft.world.item.ItemStack legs = new net.minecraft.world.item.ItemStack(LEGGINGS[getWeightedTier(random)][0]);
            skeleton.m_8061_(EquipmentSlot.LEGS,
                    skelGuaranteed == 2 ? forceEnchant(legs, random) : randomEnchant(legs, random));
        }
        if (random.m_188501_() < 0.6f || skelGuaranteed == 3) {
            net.minecraft.world.item.ItemStack boots = new net.minecraft.world.item.ItemStack(BOOTS[getWeightedTier(random)][0]);
            skeleton.m_8061_(EquipmentSlot.FEET,
                    skelGuaranteed == 3 ? forceEnchant(boots, random) : randomEnchant(boots, random));
        }

        // As in equipZombie, m_21409_ with 0.0f is applied to every slot after the gear is set.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            skeleton.m_21409_(slot, 0.0f);
        }
    }

}
