// Stand-in for Minecraft's AbstractArrow (host): base damage, piercing, falling flight, sticking in blocks.
package net.minecraft.world.entity.projectile;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    public Pickup f_36705_ = Pickup.DISALLOWED;
    private double baseDamage = 2.0;
    private byte pierceLevel;
    private boolean inGround;
    private int life;
    private final Set<Integer> pierced = new HashSet<>();

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        m_5602_(shooter);
    }

    public void m_36781_(double d) { baseDamage = d; }

    public double m_36789_() { return baseDamage; }

    public void m_36767_(byte level) { pierceLevel = level; }

    public byte m_36796_() { return pierceLevel; }

    @Override
    public void m_8119_() {
        if (!inGround) super.m_8119_();
        else if (++life >= 1200) m_146870_();
    }

    /**
     * Minecraft uses drag 0.6 in water and skips the 0.05 fall for no-gravity arrows.
     */
    @Override protected Vec3 nextMotion(Vec3 v) { return v.m_82490_(0.99).m_82520_(0, -0.05, 0); }

    @Override protected boolean canHit(Entity e) { return super.canHit(e) && !pierced.contains(e.m_19879_()); }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        Entity e = hit.m_82443_();
        if (pierceLevel > 0) {
            if (pierced.size() >= pierceLevel + 1) {
                m_146870_();
                return;
            }
            pierced.add(e.m_19879_());
        }
        Entity o = m_19749_();
        // Minecraft clamps this and adds a random bonus for critical arrows; here speed 3 with
        // base 2 always gives exactly 6.
        float damage = (float) Math.ceil(m_20184_().m_82553_() * baseDamage);
        if (e.m_6469_(m_269291_().m_269418_(this, o == null ? this : o), damage)) {
            if (e instanceof LivingEntity l) m_7761_(l);
            if (pierceLevel <= 0) m_146870_();
        } else m_20256_(m_20184_().m_82490_(-0.1));
    }

    @Override
    protected void m_8060_(BlockHitResult hit) {
        m_20256_(hit.m_82450_().m_82546_(m_20182_()));
        inGround = true;
    }

    protected void m_7761_(LivingEntity target) {}

    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
