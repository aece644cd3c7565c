/*
 * Before each living entity is drawn on the client, this multiplies a per-entity factor from
 * EntityScaleStore by a multiplier for its type and passes the product to the event's pose stack.
 * GiantPhantom and GiantSpider get fixed multipliers. Other Mob instances get BIG_SCALE or
 * SMALL_SCALE when MobSpawnModifier's checks match, and any other entity keeps the stored factor
 * alone.
 */
package com.belrira.client;

import com.belrira.entity.GiantPhantom;
import com.belrira.entity.GiantSpider;
import com.belrira.event.MobSpawnModifier;
import com.belrira.util.EntityScaleStore;

import net.minecraft.world.entity.Mob;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "nightmare_difficulty", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BigMobClient {

    private static final float BIG_SCALE    = 1.4f;
    private static final float SMALL_SCALE  = 0.6f;
    private static final float GIANT_PHANTOM_SCALE = 12.0f;

    @SubscribeEvent
    public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
        // The stored factor is looked up by the entity's id and is the base for every multiplier
        // below. For example, a stored 1.0 on a big mob gives 1.4, and on a GiantSpider it gives
        // 8.0.
        float scale = EntityScaleStore.get(event.getEntity().m_19879_());
        if (event.getEntity() instanceof GiantPhantom) {
            scale *= GIANT_PHANTOM_SCALE;
        } else if (event.getEntity() instanceof GiantSpider) {
            scale *= 8.0f;
        } else if (event.getEntity() instanceof Mob) {
            // 大小個体: 大型は拡大、小型は縮小して描画
            if (MobSpawnModifier.isBigMob(event.getEntity())) {
                scale *= BIG_SCALE;
            } else if (MobSpawnModifier.isSmallMob(event.getEntity())) {
                scale *= SMALL_SCALE;
            }
        }
        // A product of exactly 1 leaves the pose stack untouched. Any other value, including one
        // below 1 for small mobs, is applied equally on all three axes.
        if (scale != 1.0f) {
            event.getPoseStack().m_85841_(scale, scale, scale);
        }
    }
}
