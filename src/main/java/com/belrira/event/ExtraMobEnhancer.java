/*
 * Server-side Forge event handlers that strengthen vanilla hostile mobs and add behaviour around
 * them. When some piglins, piglin brutes, slimes, magma cubes and horse-mounted zombies and
 * skeletons join a level, they get stronger stats and gear, and a saved tag ensures each is
 * boosted once. Deaths spawn follow-up mobs, and hurt, tick and explosion events add effects,
 * cancel some damage, shield monster allies from monster blasts and scatter fire after creeper
 * explosions. A server tick counter fires shulker bullets every 60 ticks. Handlers share only that
 * counter and entity tags: the giant-slime tag set at spawn is read on death, and the tag given to
 * zombiefish is read by the explosion shield.
 */
package com.belrira.event;

import com.belrira.BelriRa;
import com.belrira.entity.Zombiefish;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ExtraMobEnhancer {

    /**
     * Bumped once per server tick, at the end phase only, whatever the number of levels;
     * onServerTick acts only when it is a multiple of 60.
     */
    private static int tickCounter = 0;
    /** Set when a mob is boosted here. Tags are saved with the entity, so a mob that joins again, for example after its chunk reloads, is not boosted twice. */
    private static final String BOOSTED_TAG = "nm_boosted";

    // ══════════════════════════════════════════════════════════════
    //  SPAWN ENHANCEMENT
    // ══════════════════════════════════════════════════════════════

    @SubscribeEvent
    public static void onMobSpawn(EntityJoinLevelEvent event) {
        // Client-side copies of entities also join a level, so returning here keeps every boost on
        // the server, where it is saved.
        if (event.getLevel().f_46443_) return;
        // Only entities the spawn helper accepts as vanilla are boosted; other mobs keep their own
        // stats.
        if (!MobSpawnModifier.isVanilla(event.getEntity())) return;

        final Entity e = event.getEntity();

        // Piglin — boosted, enchanted armor + sword
        if (e instanceof Piglin piglin && !(e instanceof PiglinBrute)) {
            modifyPiglin(piglin);
        } else if (e instanceof PiglinBrute brute) {
            modifyPiglinBrute(brute);
        }
        // Slime — boosted speed, bigger
        else if (e instanceof Slime slime && !(e instanceof MagmaCube)) {
            modifySlime(slime);
            // Runs even when modifySlime returns early, because the giant roll is guarded by its
            // own tags rather than by the boost tag.
            maybeMakeGiantSlime(slime);
        } else if (e instanceof MagmaCube magma) {
            modifyMagmaCube(magma);
        }
        // Zombie or skeleton on horse — mounted power
        else if (e instanceof Zombie zombie) {
            // Only a zombie already riding a zombie horse when it joins is enhanced; an unmounted
            // zombie is left as it is.
            if (zombie.m_20202_() instanceof ZombieHorse) {
                enhanceHorseRider(zombie);
            }
        } else if (e instanceof Skeleton skeleton) {
            if (skeleton.m_20202_() instanceof SkeletonHorse) {
                enhanceHorseRider(skeleton);
            }
        }
    }

    // ── Piglin ────────────────────────────────────────────────────
    private static void modifyPiglin(Piglin piglin) {
        // The call adds the boost tag and the method stops when it does not report a new tag, so a
        // mob that joins again is not boosted a second time.
        if (!piglin.m_20049_(BOOSTED_TAG)) return;
        // Enchanted armor and sword, never dropped
        try {
            piglin.m_8061_(EquipmentSlot.HEAD,  enchant(new ItemStack(Items.f_42476_)));
            piglin.m_8061_(EquipmentSlot.CHEST, enchant(new ItemStack(Items.f_42477_)));
            piglin.m_8061_(EquipmentSlot.LEGS,  enchant(new ItemStack(Items.f_42478_)));
            piglin.m_8061_(EquipmentSlot.FEET,  enchant(new ItemStack(Items.f_42479_)));
            ItemStack sword = new ItemStack(Items.f_42430_);
            sword.m_41663_(Enchantments.f_44977_, 3);
            sword.m_41663_(Enchantments.f_44981_, 2);
            piglin.m_8061_(EquipmentSlot.MAINHAND, sword);
            // Zero drop chance in every slot, the hands included, so none of this gear drops on
            // death.
            for (EquipmentSlot slot : EquipmentSlot.values())
                piglin.m_21409_(slot, 0.0f);
            // boosted HP
            double baseHp = piglin.m_21172_(Attributes.f_22276_);
            // The base value is doubled and health refilled to match, for example 16 base becomes
            // 32 maximum and 32 current. If the attribute is missing, the exception is swallowed
            // and only the rest of this block is skipped.
            piglin.m_21051_(Attributes.f_22276_).m_22100_(baseHp * 2.0);
            piglin.m_21153_((float)(baseHp * 2.0));
        } catch (Exception ignored) {}
        // Attack damage boost
        try {
            // Kept in its own try so a failure in the armour or health step above still lets the
            // attack boost run.
            if (piglin.m_21051_(Attributes.f_22281_) != null) {
                double baseAtk = piglin.m_21172_(Attributes.f_22281_);
                piglin.m_21051_(Attributes.f_22281_).m_22100_(baseAtk * 2.0);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Adds a level-3 enchantment to the given stack in place and returns that same stack, so it
     * can wrap a new ItemStack inline.
     */
    private static ItemStack enchant(ItemStack stack) {
        stack.m_41663_(Enchantments.f_44965_, 3);
        return stack;
    }

    // ── PiglinBrute ───────────────────────────────────────────────
    private static void modifyPiglinBrute(PiglinBrute brute) {
        if (!brute.m_20049_(BOOSTED_TAG)) return;
        try {
            // Fixed values rather than multiples: maximum and current health are both set to 100,
            // whatever the base was.
            brute.m_21051_(Attributes.f_22276_).m_22100_(100.0);
            brute.m_21153_(100.0f);
            // Knockback resistance 0.8
            brute.m_21051_(Attributes.f_22278_).m_22100_(0.8);
        } catch (Exception ignored) {}
        // 1.5× attack damage
        try {
            if (brute.m_21051_(Attributes.f_22281_) != null) {
                double baseAtk = brute.m_21172_(Attributes.f_22281_);
                // Scales the base attack by 1.5, for example 7 becomes 10.5.
                brute.m_21051_(Attributes.f_22281_).m_22100_(baseAtk * 1.5);
            }
        } catch (Exception ignored) {}
    }

    // ── Slime ─────────────────────────────────────────────────────
    private static void modifySlime(Slime slime) {
        if (!slime.m_20049_(BOOSTED_TAG)) return;
        // Speed boost — slimes are normally slow
        double baseSpeed = slime.m_21172_(Attributes.f_22279_);
        // Doubles the base movement speed; slime and magma cube use the same rule.
        slime.m_21051_(Attributes.f_22279_).m_22100_(baseSpeed * 2.0);
    }

    private static void maybeMakeGiantSlime(Slime slime) {
        // A giant never rolls again, and the four slimes left by a giant's death carry the
        // split-child tag so they can never become giants themselves.
        if (slime.m_19880_().contains("nm_giant_slime")
                || slime.m_19880_().contains("nm_split_child")) return;
        // Only slimes of size 4 or more may roll, and then with a 10% chance, since the roll must
        // be below 0.10.
        if (slime.m_33632_() < 4) return; // only top-tier
        if (slime.m_217043_().m_188501_() >= 0.10f) return;

        // Size is changed through the saved NBT
        CompoundTag tag = new CompoundTag();
        // Size is set through a round trip: the slime's data is written out, the Size entry
        // replaced with 7, and read back in.
        slime.m_7380_(tag);
        tag.m_128405_("Size", 7);
        slime.m_7378_(tag);
        slime.m_20049_("nm_giant_slime");

        // Applied after the size change, so the doubling scales whatever maximum health the new
        // size left; health is then filled to that maximum.
        AttributeInstance hp = slime.m_21051_(Attributes.f_22276_);
        if (hp != null) hp.m_22100_(hp.m_22115_() * 2.0);
        slime.m_21153_(slime.m_21233_());

        AttributeInstance atk = slime.m_21051_(Attributes.f_22281_);
        // A flat +6 on the current base attack, for example 4 becomes 10.
        if (atk != null) atk.m_22100_(atk.m_22115_() + 6.0);

        // Knockback resistance so it doesn't get pushed around easily
        AttributeInstance kb = slime.m_21051_(Attributes.f_22278_);
        if (kb != null) kb.m_22100_(0.6);
    }

    // ── MagmaCube ─────────────────────────────────────────────────
    private static void modifyMagmaCube(MagmaCube magma) {
        if (!magma.m_20049_(BOOSTED_TAG)) return;
        double baseSpeed = magma.m_21172_(Attributes.f_22279_);
        magma.m_21051_(Attributes.f_22279_).m_22100_(baseSpeed * 2.0);
    }

    // ── Horse rider ───────────────────────────────────────────────
    private static void enhanceHorseRider(Mob rider) {
        // Adds flat amounts, for example a base health of 20 becomes 40, with health refilled, and
        // attack rises by 3.
        if (!rider.m_20049_(BOOSTED_TAG)) return;
        double baseHp = rider.m_21172_(Attributes.f_22276_);
        rider.m_21051_(Attributes.f_22276_).m_22100_(baseHp + 20.0);
        rider.m_21153_((float)(baseHp + 20.0));
        // Wrapped because a rider without an attack attribute would throw here; the armour below
        // is then still handed out.
        try {
            double baseAtk = rider.m_21172_(Attributes.f_22281_);
            rider.m_21051_(Attributes.f_22281_).m_22100_(baseAtk + 3.0);
        } catch (Exception ignored) {}
        // Diamond armor with Protection IV
        ItemStack helmet = new ItemStack(Items.f_42472_);
        ItemStack chest  = new ItemStack(Items.f_42473_);
        ItemStack legs   = new ItemStack(Items.f_42474_);
        ItemStack boots  = new ItemStack(Items.f_42475_);
        helmet.m_41663_(Enchantments.f_44965_, 4);
        chest.m_41663_(Enchantments.f_44965_, 4);
        legs.m_41663_(Enchantments.f_44965_, 4);
        boots.m_41663_(Enchantments.f_44965_, 4);
        rider.m_8061_(EquipmentSlot.HEAD,  helmet);
        rider.m_8061_(EquipmentSlot.CHEST, chest);
        rider.m_8061_(EquipmentSlot.LEGS,  legs);
        rider.m_8061_(EquipmentSlot.FEET,  boots);
        // Give zombies a diamond sword
        if (rider instanceof Zombie) {
            ItemStack sword = new ItemStack(Items.f_42388_); // DIAMOND_SWORD
            sword.m_41663_(Enchantments.f_44977_, 4); // Sharpness IV
            sword.m_41663_(Enchantments.f_44981_, 2);
            rider.m_8061_(EquipmentSlot.MAINHAND, sword);
        }
        // As with piglins, no slot can drop its item, the new armour included.
        for (EquipmentSlot slot : EquipmentSlot.values())
            rider.m_21409_(slot, 0.0f);
    }

    // ══════════════════════════════════════════════════════════════
    //  DEATH SPAWN MECHANICS
    // ══════════════════════════════════════════════════════════════

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        // Spawning below needs a ServerLevel, so a death in any other level type is ignored.
        if (!(event.getEntity().m_9236_() instanceof ServerLevel serverLevel)) return;
        // The entity credited with the damage, which can differ from the direct cause such as a
        // projectile. Each branch below is a separate if, so one death can match more than one of
        // them.
        Entity killer = event.getSource().m_7639_();

        // Villager killed by zombie → Zombie Villager
        if (event.getEntity() instanceof Villager villager && killer instanceof Zombie) {
            ZombieVillager zv = EntityType.f_20530_.m_20615_(serverLevel);
            if (zv != null) {
                zv.m_7678_(villager.m_20185_(), villager.m_20186_(), villager.m_20189_(),
                        villager.m_146908_(), villager.m_146909_());
                // The villager's data is copied onto the new zombie villager before it is added,
                // along with position and facing.
                zv.m_34375_(villager.m_7141_());
                serverLevel.m_7967_(zv);
                // The villager goes, as in the game's own conversion, which then finds it removed
                // and adds no second zombie villager.
                villager.m_146870_();
            }
        }

        // Player killed → Zombie copy
        if (event.getEntity() instanceof Player player) {
            Zombie newZombie = EntityType.f_20501_.m_20615_(serverLevel);
            if (newZombie != null) {
                newZombie.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        player.m_146908_(), player.m_146909_());
                // The zombie is named with the dead player's name text, so the copy shows who it
                // came from.
                newZombie.m_6593_(Component.m_237113_(player.m_7755_().getString()));
                newZombie.m_20340_(true);
                newZombie.m_21530_();
                serverLevel.m_7967_(newZombie);
            }
        }

        // Giant slime killed → split into 4 small slimes
        if (event.getEntity() instanceof Slime giant
                && giant.m_19880_().contains("nm_giant_slime")) {
            // The dying giant is shrunk to size 0 before its four replacements are added, so its
            // own split-on-death behaviour has no larger size to work from.
            CompoundTag shrink = new CompoundTag();
            giant.m_7380_(shrink);
            shrink.m_128405_("Size", 0);
            giant.m_7378_(shrink);

            float scatter = 2.0f;
            // A creation that returns null just skips that child, so fewer than four may appear.
            for (int i = 0; i < 4; i++) {
                Slime child = EntityType.f_20526_.m_20615_(serverLevel);
                if (child != null) {
                    CompoundTag ct = new CompoundTag();
                    child.m_7380_(ct);
                    ct.m_128405_("Size", 3);
                    child.m_7378_(ct);
                    child.m_21153_(child.m_21233_());
                    child.m_20049_("nm_split_child");
                    // Integer maths places the four children on the corners of a 2 by 2 square:
                    // i=0 gives offsets (-1,-1), i=1 gives (+1,-1), i=2 gives (-1,+1), i=3 gives
                    // (+1,+1).
                    double ox = (i % 2 - 0.5) * scatter;
                    double oz = (i / 2 - 0.5) * scatter;
                    child.m_7678_(giant.m_20185_() + ox, giant.m_20186_() + 0.5,
                            giant.m_20189_() + oz,
                            serverLevel.f_46441_.m_188501_() * 360f, 0f);
                    serverLevel.m_7967_(child);
                }
            }
        }

        // Zombie killed → spawn Zombiefish allies
        if (event.getEntity() instanceof Zombie zombieDead) {
            var rand = new Random();
            // nextInt(2) is 0 or 1, so one or two zombiefish appear, each within 0.75 blocks of
            // the dead zombie on both axes.
            int count = 1 + rand.nextInt(2);
            for (int i = 0; i < count; i++) {
                Zombiefish zf = BelriRa.ZOMBIEFISH.get().m_20615_(serverLevel);
                if (zf != null) {
                    double ox = (rand.nextDouble() - 0.5) * 1.5;
                    double oz = (rand.nextDouble() - 0.5) * 1.5;
                    zf.m_7678_(zombieDead.m_20185_() + ox, zombieDead.m_20186_(),
                            zombieDead.m_20189_() + oz, rand.nextFloat() * 360f, 0f);
                    // This tag makes the zombiefish count as allies in onAllyExplosionShield.
                    zf.m_20049_("nightmare_friendly");
                    serverLevel.m_7967_(zf);
                }
            }
        }

        // Skeleton killed → spawn Silverfish
        if (event.getEntity() instanceof Skeleton || event.getEntity() instanceof AbstractSkeleton) {
            var rand = new Random();
            int count = 1 + rand.nextInt(2);
            LivingEntity skeleton = event.getEntity();
            for (int i = 0; i < count; i++) {
                Silverfish sf = EntityType.f_20523_.m_20615_(serverLevel);
                if (sf != null) {
                    double ox = (rand.nextDouble() - 0.5) * 1.5;
                    double oz = (rand.nextDouble() - 0.5) * 1.5;
                    sf.m_7678_(skeleton.m_20185_() + ox, skeleton.m_20186_(),
                            skeleton.m_20189_() + oz, rand.nextFloat() * 360f, 0f);
                    serverLevel.m_7967_(sf);
                }
            }
        }
    }

    // ── Silverfish hurt — attacker gets an effect ─────────────────
    @SubscribeEvent
    public static void onSilverfishHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity() instanceof Silverfish)) return;
        Entity attacker = event.getSource().m_7639_();
        if (attacker instanceof LivingEntity target) {
            // 100 ticks is five seconds at 20 ticks a second; amplifier 1 is the effect's second
            // level. It applies to any living entity credited with the hit, players and mobs
            // alike.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 1));
        }
    }

    // ══════════════════════════════════════════════════════════════
    //  ENVIRONMENT & COMBAT MECHANICS
    // ══════════════════════════════════════════════════════════════

    // ── Phantom — fire is put out ─────────────────────────────────
    @SubscribeEvent
    public static void onPhantomTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        // Checked every tick, so a burning phantom's fire is cleared as soon as it starts,
        // daylight fire included.
        if (event.getEntity() instanceof Phantom && event.getEntity().m_6060_()) {
            event.getEntity().m_20095_();
        }
    }

    // ── Phantom — effect on hit ───────────────────────────────────
    @SubscribeEvent
    public static void onPhantomAttack(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (event.getSource().m_7639_() instanceof Phantom) {
            // Any entity credited to a phantom's hit gets the effect for 60 ticks (three seconds)
            // at its first level.
            event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0));
        }
    }

    // ── Environmental damage against hostiles (vanilla only) ──────
    @SubscribeEvent
    public static void onHostileEnvironmentDamage(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity() instanceof Enemy)) return;
        if (!MobSpawnModifier.isVanilla(event.getEntity())) return;

        DamageSource src = event.getSource();
        // Cancel damage of the two tagged environmental types
        if (src.m_269533_(DamageTypeTags.f_268745_) || src.m_269533_(DamageTypeTags.f_268549_)) {
            // Cancelling the whole event means the vanilla hostile takes no damage from a source
            // carrying either tag; other sources pass through unchanged.
            event.setCanceled(true);
        }
    }

    // ── Ally explosion shield ─────────────────────────────────────
    @SubscribeEvent
    public static void onAllyExplosionShield(ExplosionEvent.Detonate event) {
        if (event.getLevel().f_46443_) return;
        // Only blasts whose source entity is a Monster shield anyone; explosions from players,
        // beds or creepers' non-Monster kin are left alone.
        if (!(event.getExplosion().m_252906_() instanceof Monster source)) return;
        if (MobSpawnModifier.isBoss(source)) return; // boss explosions shield no one

        // Removing an entity from this list spares it from the blast's damage and push. Players
        // are not Monsters and carry neither tag, so they stay affected.
        event.getAffectedEntities().removeIf(target -> {
            // Returning false keeps bosses in the list, so they are still hit even by an ally's
            // blast.
            if (MobSpawnModifier.isBoss(target)) return false; // bosses not protected
            return target instanceof Monster
                    || target instanceof Phantom
                    || target instanceof Guardian
                    || target.m_19880_().contains("nightmare_natural")
                    || target.m_19880_().contains("nightmare_friendly");
        });
    }

    // ── Creeper — fire around the blast ──────────────────────────
    @SubscribeEvent
    public static void onCreeperExplosion(ExplosionEvent.Detonate event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        Entity src = event.getExplosion().m_253049_();
        // Creepers and mutant creepers both qualify; any other explosion source returns here.
        if (!(src instanceof Creeper) && !MobSpawnModifier.isMutantOf(src, "mutant_creeper")) return;

        BlockPos center = src.m_20183_();
        // The position is taken now, while the source still exists, and the fire is queued on the
        // server executor so it runs after this handler returns rather than during the detonation.
        level.m_7654_().execute(() -> spreadFire(level, center));
    }

    private static void spreadFire(ServerLevel level, BlockPos center) {
        int radius = 3;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // Keeps a disc of radius 3: (2,2) gives 8 and is kept, (3,1) gives 10 and is
                // skipped.
                if (dx * dx + dz * dz > radius * radius) continue;
                // Each column in the disc has about an even chance of being tried at all.
                if (level.f_46441_.m_188501_() > 0.5f) continue;
                // The scan starts two blocks above the centre and walks down at most six blocks,
                // from y+2 to y-3.
                BlockPos pos = center.m_7918_(dx, 2, dz);
                for (int j = 0; j < 6; j++) {
                    BlockPos below = pos.m_7495_();
                    // Fire goes in the first air block whose block below has a solid upward face,
                    // then the column stops; a column with no such spot gets none.
                    if (level.m_8055_(pos).m_60795_()
                            && level.m_8055_(below).m_60783_(level, below, Direction.UP)) {
                        level.m_7731_(pos, Blocks.f_50083_.m_49966_(), 11);
                        break;
                    }
                    pos = pos.m_7495_();
                }
            }
        }
    }

    // ── Shulker focused bullet barrage ───────────────────────────
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Counting only the end phase makes the counter advance once per tick, not twice.
        if (event.phase != TickEvent.Phase.END) return;
        tickCounter++;
        // At 20 ticks a second this is once every three seconds.
        if (tickCounter % 60 != 0) return;
        for (ServerLevel level : event.getServer().m_129785_()) {
            // A shulker within 30 of several players is found once for each of them, but fires once.
            java.util.Set<Shulker> fired = new java.util.HashSet<>();
            for (ServerPlayer player : level.m_6907_()) {
                // The box grows by 30 in each direction, so the search covers a 60-wide cube
                // around each player, not a sphere.
                for (Shulker shulker : level.m_45976_(Shulker.class,
                        player.m_20191_().m_82400_(30))) {
                    LivingEntity target = shulker.m_5448_();
                    if (target == null || !target.m_6084_()) continue;
                    // 400 is 20 squared, so the shulker must be within 20 blocks of its target.
                    if (shulker.m_20280_(target) > 400) continue;
                    // Set.add is false for a shulker already found near another player, which
                    // keeps it to one bullet per round.
                    if (!fired.add(shulker)) continue;
                    ShulkerBullet bullet = new ShulkerBullet(level, shulker, target,
                            Direction.Axis.values()[shulker.m_217043_().m_188503_(3)]);
                    level.m_7967_(bullet);
                }
            }
        }
    }
}
