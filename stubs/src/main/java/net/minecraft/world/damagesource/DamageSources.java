// Stand-in for Minecraft's DamageSources (host): only what this mod calls.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import static net.minecraft.tags.DamageTypeTags.*;

public class DamageSources {
    @SafeVarargs
    private static DamageType type(String msgId, TagKey<DamageType>... tags) { return new DamageType(msgId, Set.of(tags)); }

    /**
     * Each type carries only the single fire, fall or explosion tag given here, unlike Minecraft,
     * where tag files from data packs decide membership and also give these types other tags such
     * as bypasses_armor or is_projectile.
     */
    private static final DamageType IN_FIRE = type("inFire", f_268745_), ON_FIRE = type("onFire", f_268745_),
            LAVA = type("lava", f_268745_), FALL = type("fall", f_268549_), GENERIC = type("generic"), MAGIC = type("magic"),
            INDIRECT_MAGIC = type("indirectMagic"), WITHER = type("wither"), MOB = type("mob"), PLAYER = type("player"),
            ARROW = type("arrow"), THROWN = type("thrown"), FIREBALL = type("fireball", f_268745_),
            EXPLOSION = type("explosion", f_268415_), PLAYER_EXPLOSION = type("explosion.player", f_268415_),
            SONIC_BOOM = type("sonic_boom");

    public DamageSource m_269387_() { return new DamageSource(IN_FIRE); }
    public DamageSource m_269549_() { return new DamageSource(ON_FIRE); }
    public DamageSource m_269318_() { return new DamageSource(LAVA); }
    public DamageSource m_268989_() { return new DamageSource(FALL); }
    public DamageSource m_269264_() { return new DamageSource(GENERIC); }
    public DamageSource m_269425_() { return new DamageSource(MAGIC); }
    public DamageSource m_269251_() { return new DamageSource(WITHER); }
    public DamageSource m_269104_(Entity direct, Entity causing) { return new DamageSource(INDIRECT_MAGIC, direct, causing); }
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(MOB, mob); }
    public DamageSource m_269075_(Player player) { return new DamageSource(PLAYER, player); }
    public DamageSource m_269418_(Entity arrow, Entity owner) { return new DamageSource(ARROW, arrow, owner); }
    public DamageSource m_269390_(Entity thrown, Entity owner) { return new DamageSource(THROWN, thrown, owner); }
    public DamageSource m_269453_(Entity fireball, Entity owner) { return new DamageSource(FIREBALL, fireball, owner); }
    public DamageSource m_269285_(Entity warden) { return new DamageSource(SONIC_BOOM, warden); }
    public DamageSource m_269036_(Entity direct, Entity causing) {
        return new DamageSource(causing instanceof Player ? PLAYER_EXPLOSION : EXPLOSION, direct, causing);
    }
}
