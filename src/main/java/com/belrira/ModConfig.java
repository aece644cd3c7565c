/*
 * Builds the common config spec once, in a static initializer, with two integer spawn limits in a
 * spawning section; BelriRa registers SPEC as the COMMON config, and the IntValue fields return
 * the values loaded from that file.
 */
package com.belrira;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {

    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.IntValue HOSTILE_MOB_CAP;
    public static final ForgeConfigSpec.IntValue CREATURE_MOB_CAP;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // push opens the spawning section, so the keys are saved as spawning.hostileMobCap and
        // spawning.creatureMobCap; the matching pop must come before build.
        builder.comment("Nightmare Difficulty Configuration").push("spawning");

        // Defaults to 200 with bounds 0 to 1000; values outside those bounds fail the spec's range
        // check.
        HOSTILE_MOB_CAP = builder
                .comment(
                        "Maximum number of hostile mobs that can naturally spawn.",
                        "Vanilla default is 70. Higher values = more hostile mobs.",
                        "Range: 0 - 1000")
                .defineInRange("hostileMobCap", 200, 0, 1000);

        CREATURE_MOB_CAP = builder
                .comment(
                        "Maximum number of passive/neutral creatures that can naturally spawn.",
                        "Vanilla default is 10. Higher values = more animals.",
                        "Range: 0 - 500")
                .defineInRange("creatureMobCap", 10, 0, 500);

        builder.pop();
        // Calling get() on the IntValues is only valid once Forge has loaded the file described by
        // this spec.
        SPEC = builder.build();
    }
}
