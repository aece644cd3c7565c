/*
 * Right-clicking a living entity with a potion that isWeaknessPotion accepts shrinks it by 8%, and
 * with one other item grows it by 8%. The running scale lives in the entity's persistent data and
 * is sent to the clients tracking it. A player who starts tracking an entity later is sent any
 * non-default scale. On the client, an entity leaving the level has its cached entry removed from
 * EntityScaleStore.
 */
package com.belrira.event;

import com.belrira.network.EntityScaleMessage;
import com.belrira.network.NightmareNetwork;
import com.belrira.util.EntityScaleStore;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

// プレイヤーが手持ちのアイテムでMobの大きさを変える処理
public class ScaleInteraction {

    public static final String SCALE_KEY = "nm_scale";
    /**
     * The factors compound: two shrinks give 1.0 × 0.92 × 0.92 = 0.8464. A grow followed by a
     * shrink gives 0.9936, not 1.0.
     */
    private static final float SHRINK = 0.92F;
    private static final float GROW   = 1.08F;

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Only the server changes the scale; the client-side interaction is left alone.
        if (event.getLevel().f_46443_) return;
        if (!(event.getTarget() instanceof LivingEntity entity)) return;

        ItemStack held = event.getItemStack();
        float factor;

        if (isWeaknessPotion(held)) {
            factor = SHRINK;
        } else if (held.m_150930_(Items.f_42502_)) {
            factor = GROW;
        } else {
            return;
        }

        // A missing key reads as 0, so a new entity starts from 1.0. Its first grow then stores
        // 1.08.
        float current = entity.getPersistentData().m_128457_(SCALE_KEY);
        if (current <= 0) current = 1.0F;
        current *= factor;

        entity.getPersistentData().m_128350_(SCALE_KEY, current);
        // The message reaches every player tracking the entity and, if the entity is a player,
        // that player too.
        NightmareNetwork.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
                new EntityScaleMessage(entity.m_19879_(), current));

        // Shrinking plays one sound at pitch 1.8 and growing another at pitch 0.8. The null player
        // means the interacting player hears it as well.
        event.getLevel().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                factor < 1 ? SoundEvents.f_11671_ : SoundEvents.f_144243_,
                SoundSource.PLAYERS, 0.6F, factor < 1 ? 1.8F : 0.8F);

        event.getEntity().m_6674_(event.getHand());
        // Cancelling with SUCCESS stops the held item's normal interaction with the entity from
        // also running.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    private static boolean isWeaknessPotion(ItemStack stack) {
        // Three bottle items are accepted before the potion type itself is checked.
        if (!stack.m_150930_(Items.f_42589_) && !stack.m_150930_(Items.f_42736_) && !stack.m_150930_(Items.f_42739_)) return false;
        Potion p = PotionUtils.m_43579_(stack);
        return p == Potions.f_43593_ || p == Potions.f_43594_;
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (!(event.getTarget() instanceof LivingEntity le)) return;
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        float s = le.getPersistentData().m_128457_(SCALE_KEY);
        // A missing key (0) and the default 1.0 are not sent, so only resized entities cost a
        // packet.
        if (s > 0 && s != 1.0F)
            NightmareNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp),
                    new EntityScaleMessage(le.m_19879_(), s));
    }

    @SubscribeEvent
    public static void onEntityLeave(EntityLeaveLevelEvent event) {
        // The client-side cache is keyed by entity id, so its entry is dropped when the entity
        // leaves a client level.
        if (event.getLevel().f_46443_)
            EntityScaleStore.remove(event.getEntity().m_19879_());
    }
}
