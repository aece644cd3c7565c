/*
 * Before the server starts, the handler reads the two caps from ModConfig and writes them by
 * reflection into an int field of the MONSTER and CREATURE MobCategory constants. It first looks
 * for a field named "max" and, if there is none, scans the declared int fields. Every failure is
 * printed instead of thrown, so the server still starts, with the caps unchanged. The caps are
 * read on each call, so a config change takes effect at the next server start.
 */
package com.belrira.event;

import com.belrira.ModConfig;

import java.lang.reflect.Field;

import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

// スポーン上限（Spawn Cap）変更システム
public class SpawnCapModifier {

    @SubscribeEvent
    public static void onServerStarting(ServerAboutToStartEvent event) {
        applySpawnCaps();
    }

    public static void applySpawnCaps() {
        int hostileCap  = ModConfig.HOSTILE_MOB_CAP.get();
        int creatureCap = ModConfig.CREATURE_MOB_CAP.get();

        try {
            // getDeclaredField throws NoSuchFieldException when no field has this name, which
            // leads to the scan below.
            Field maxField = MobCategory.class.getDeclaredField("max");
            maxField.setAccessible(true);

            // Hostile
            maxField.setInt(MobCategory.MONSTER, hostileCap);
            // Creature
            maxField.setInt(MobCategory.CREATURE, creatureCap);

            System.out.println("[BelriRa] Hostile mob cap set to: " + hostileCap);
            System.out.println("[BelriRa] Creature mob cap set to: " + creatureCap);

        } catch (NoSuchFieldException e) {
            // フィールド名が 'max' ではない場合、別のフィールドを探す
            try {
                // The first int field whose MONSTER value is 70 or the cap in force now is taken as
                // the cap field, and CREATURE gets the same field. If no field matches, the caps
                // stay unchanged.
                Field[] fields = MobCategory.class.getDeclaredFields();
                for (Field field : fields) {
                    if (field.getType() == int.class) {
                        field.setAccessible(true);
                        int val = field.getInt(MobCategory.MONSTER);
                        // A field matches if it holds 70 or the value the category's own accessor
                        // returns. The same field is then written for both constants.
                        if (val == 70 || val == MobCategory.MONSTER.m_21608_()) {
                            field.setInt(MobCategory.MONSTER, hostileCap);
                            field.setInt(MobCategory.CREATURE, creatureCap);
                            System.out.println("[BelriRa] Spawn caps applied via field scan.");
                            return;
                        }
                    }
                }
                // Reached only when no int field matched, in which case neither cap was changed.
                System.err.println("[BelriRa] Could not find max field in MobCategory");
            } catch (Exception ex) {
                System.err.println("[BelriRa] Failed to set spawn caps: " + ex.getMessage());
            }
        } catch (Exception e) {
            // Covers failures other than a missing name, such as a refused reflective write.
            System.err.println("[BelriRa] Failed to set spawn caps: " + e.getMessage());
        }
    }
}
