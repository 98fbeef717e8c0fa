/*
 * Registers the alarm's single sound event in the mod's namespace.
 */
package com.example.missilemod.init;

import com.example.missilemod.MissileMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {

    /**
     * The registered name and the ResourceLocation given to the event are both alarm_loop, and
     * both must match the key in sounds.json for the event to find its sound.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MissileMod.MODID);

    // Defined in assets/missilemod/sounds.json.
    public static final RegistryObject<SoundEvent> ALARM_LOOP = SOUNDS.register("alarm_loop",
            () -> SoundEvent.m_262824_(new ResourceLocation(MissileMod.MODID, "alarm_loop")));
}
