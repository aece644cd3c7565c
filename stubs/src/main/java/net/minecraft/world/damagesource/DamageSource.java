// Stand-in for Minecraft's DamageSource (host): only what this mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    private final Entity directEntity, causingEntity;

    public DamageSource(DamageType type, Entity directEntity, Entity causingEntity) {
        this.type = type; this.directEntity = directEntity; this.causingEntity = causingEntity;
    }
    public DamageSource(DamageType type, Entity entity) { this(type, entity, entity); }
    public DamageSource(DamageType type) { this(type, null, null); }

    public Entity m_7639_() { return causingEntity; }
    public Entity m_7640_() { return directEntity; }
    public String m_19385_() { return type.msgId(); }
    /**
     * Tags come only from the set in the DamageType record, not from the game's registry tag data.
     */
    public boolean m_269533_(TagKey<DamageType> tag) { return type.tags().contains(tag); }
    @Override public String toString() { return "DamageSource (" + type.msgId() + ")"; }
}
