// Stand-in for Minecraft's DefaultAttributes (host): entity type -> attribute supplier; vanilla sets here, mod sets via put.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.monster.Spider;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    private static final Attribute H = Attributes.f_22276_, F = Attributes.f_22277_, K = Attributes.f_22278_, S = Attributes.f_22279_,
        A = Attributes.f_22281_, R = Attributes.f_22284_;

    static {
        // Minecraft's Zombie.createAttributes sets these four values and also adds the
        // reinforcement-chance attribute (f_22287_ here), which this builder leaves out.
        AttributeSupplier.Builder zombie = Monster.m_33035_().m_22268_(F, 35).m_22268_(S, 0.23).m_22268_(A, 3).m_22268_(R, 2);
        put(EntityType.f_20501_, zombie.m_22265_());
        put(EntityType.f_20530_, zombie.m_22265_());
        put(EntityType.f_20562_, zombie.m_22265_());
        put(EntityType.f_20531_, zombie.m_22268_(A, 5).m_22265_());
        AttributeSupplier skeleton = Monster.m_33035_().m_22268_(S, 0.25).m_22265_();
        put(EntityType.f_20524_, skeleton);
        put(EntityType.f_20481_, skeleton);
        put(EntityType.f_20497_, skeleton);
        put(EntityType.f_20558_, skeleton);
        put(EntityType.f_20479_, Spider.m_33815_().m_22265_());
        put(EntityType.f_20523_, Silverfish.m_33551_().m_22265_());
        put(EntityType.f_20460_, IronGolem.m_28883_().m_22265_());
        put(EntityType.f_243976_, Camel.m_247319_().m_22265_());
        put(EntityType.f_20526_, Monster.m_33035_().m_22265_());
        put(EntityType.f_20509_, Monster.m_33035_().m_22265_());
        put(EntityType.f_20468_, Monster.m_33035_().m_22268_(S, 0.2).m_22265_());
        put(EntityType.f_20495_, Monster.m_33035_().m_22268_(H, 26).m_22268_(S, 0.25).m_22265_());
        put(EntityType.f_20566_, Monster.m_33035_().m_22268_(H, 40).m_22268_(S, 0.3).m_22268_(A, 7).m_22268_(F, 64).m_22265_());
        put(EntityType.f_20551_, Monster.m_33035_().m_22268_(A, 6).m_22268_(S, 0.23).m_22268_(F, 48).m_22265_());
        put(EntityType.f_20453_, Mob.m_21552_().m_22268_(H, 10).m_22268_(F, 100).m_22265_());
        AttributeSupplier.Builder guardian = Monster.m_33035_().m_22268_(A, 6).m_22268_(S, 0.5).m_22268_(F, 16).m_22268_(H, 30);
        put(EntityType.f_20455_, guardian.m_22265_());
        put(EntityType.f_20563_, guardian.m_22268_(S, 0.3).m_22268_(A, 8).m_22268_(H, 80).m_22265_());
        put(EntityType.f_20513_, Monster.m_33035_().m_22268_(S, 0.35).m_22268_(H, 24).m_22268_(A, 5).m_22268_(F, 32).m_22265_());
        put(EntityType.f_20493_, Monster.m_33035_().m_22268_(S, 0.35).m_22268_(F, 12).m_22268_(H, 24).m_22268_(A, 5).m_22265_());
        put(EntityType.f_20568_, Monster.m_33035_().m_22268_(S, 0.5).m_22268_(F, 12).m_22268_(H, 24).m_22265_());
        put(EntityType.f_20518_, Monster.m_33035_().m_22268_(H, 100).m_22268_(S, 0.3).m_22268_(K, 0.75).m_22268_(A, 12).m_22268_(F, 32).m_22265_());
        put(EntityType.f_20491_, Monster.m_33035_().m_22268_(H, 14).m_22268_(A, 4).m_22265_());
        AttributeSupplier hoglin = Monster.m_33035_().m_22268_(H, 40).m_22268_(S, 0.3).m_22268_(K, 0.6).m_22268_(A, 6).m_22265_();
        put(EntityType.f_20456_, hoglin);
        put(EntityType.f_20500_, hoglin);
        put(EntityType.f_20511_, Monster.m_33035_().m_22268_(H, 16).m_22268_(S, 0.35).m_22268_(A, 5).m_22265_());
        put(EntityType.f_20512_, Monster.m_33035_().m_22268_(H, 50).m_22268_(S, 0.35).m_22268_(A, 7).m_22265_());
        put(EntityType.f_217015_, Monster.m_33035_().m_22268_(H, 500).m_22268_(S, 0.3).m_22268_(K, 1).m_22268_(A, 30).m_22265_());
        put(EntityType.f_20521_, Mob.m_21552_().m_22268_(H, 30).m_22265_());
        AttributeSupplier undeadHorse = Mob.m_21552_().m_22268_(H, 15).m_22268_(S, 0.2).m_22266_(Attributes.f_22288_).m_22265_();
        put(EntityType.f_20525_, undeadHorse);
        put(EntityType.f_20502_, undeadHorse);
        put(EntityType.f_20565_, Mob.m_21552_().m_22268_(H, 200).m_22265_());
        put(EntityType.f_20496_, Monster.m_33035_().m_22268_(H, 300).m_22268_(S, 0.6).m_22268_(F, 40).m_22268_(R, 4).m_22265_());
        put(EntityType.f_20492_, Mob.m_21552_().m_22268_(S, 0.5).m_22268_(F, 48).m_22265_());
        put(EntityType.f_20532_, LivingEntity.m_21183_().m_22268_(A, 1).m_22268_(S, 0.1).m_22265_());
    }

    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) { return SUPPLIERS.get(type); }
    public static boolean m_22301_(EntityType<?> type) { return SUPPLIERS.containsKey(type); }
    /**
     * Minecraft's own table is an immutable map with no such method; here any type can be added or
     * replaced at any time, even after lookups.
     */
    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }
}
