// Stand-in for Minecraft's SoundEvents (host): only what this mod calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11671_ = reg("block.beacon.deactivate");
    public static final SoundEvent f_144243_ = reg("block.amethyst_block.chime");
    public static final SoundEvent f_11705_ = reg("entity.blaze.shoot");
    public static final SoundEvent f_11862_ = reg("entity.evoker.cast_spell");
    public static final SoundEvent f_11897_ = reg("entity.ender_eye.death");
    public static final SoundEvent f_11898_ = reg("entity.ender_eye.launch");
    public static final SoundEvent f_11913_ = reg("entity.generic.explode");
    public static final SoundEvent f_11922_ = reg("entity.ghast.scream");
    public static final SoundEvent f_11923_ = reg("entity.ghast.shoot");
    public static final SoundEvent f_11993_ = reg("block.gravel.break");
    public static final SoundEvent f_12001_ = reg("entity.guardian.attack");
    public static final SoundEvent f_12031_ = reg("block.lava.extinguish");
    public static final SoundEvent f_12316_ = reg("entity.player.attack.strong");
    public static final SoundEvent f_12363_ = reg("entity.ravager.roar");
    public static final SoundEvent f_12382_ = reg("entity.skeleton.shoot");
    public static final SoundEvent f_12432_ = reg("entity.spider.ambient");
    public static final SoundEvent f_12437_ = reg("entity.splash_potion.throw");
    public static final SoundEvent f_12512_ = reg("entity.tnt.primed");
    public static final SoundEvent f_12553_ = reg("entity.witch.throw");
    public static final SoundEvent f_12598_ = reg("entity.zombie.destroy_egg");
    public static final SoundEvent f_215771_ = reg("entity.warden.sonic_boom");
    public static final SoundEvent f_215772_ = reg("entity.warden.sonic_charge");

    /**
     * Nothing is registered here, so each field is a plain new SoundEvent, unlike Minecraft's
     * SoundEvents, which registers every sound in the sound-event registry.
     */
    private static SoundEvent reg(String name) { return SoundEvent.m_262824_(new ResourceLocation(name)); }
}
