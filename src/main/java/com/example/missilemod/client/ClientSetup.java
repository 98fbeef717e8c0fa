/*
 * Client-only registration on the mod event bus. During client setup it pairs each of the five
 * menu types with its screen, so opening a menu on the client creates the matching screen. When
 * renderers are registered, it gives the alarm block entity a GeckoLib renderer whose model is
 * found from the single name "alarm" in this mod's namespace.
 */
package com.example.missilemod.client;

import com.example.missilemod.MissileMod;
import com.example.missilemod.client.screen.ControllerScreen;
import com.example.missilemod.client.screen.DeviceScreen;
import com.example.missilemod.client.screen.RadioScreen;
import com.example.missilemod.client.screen.SamTurretScreen;
import com.example.missilemod.client.screen.SatelliteScreen;
import com.example.missilemod.init.ModBlockEntities;
import com.example.missilemod.init.ModMenuTypes;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import software.bernie.geckolib.model.DefaultedBlockGeoModel;
import software.bernie.geckolib.renderer.GeoBlockRenderer;

/**
 * value = Dist.CLIENT keeps this class from being registered on a dedicated server, where the
 * screen classes are not used.
 */
@Mod.EventBusSubscriber(modid = MissileMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork runs the registrations on the main thread after the parallel setup phase,
        // instead of on the event's worker thread.
        event.enqueueWork(() -> {
            // DEVICE serves both radars and launcher bases through DeviceScreen. The controller,
            // SAM turret, satellite and radio each get their own screen.
            MenuScreens.m_96206_(ModMenuTypes.CONTROLLER.get(), ControllerScreen::new);
            MenuScreens.m_96206_(ModMenuTypes.DEVICE.get(), DeviceScreen::new);
            MenuScreens.m_96206_(ModMenuTypes.SAM_TURRET.get(), SamTurretScreen::new);
            MenuScreens.m_96206_(ModMenuTypes.SATELLITE.get(), SatelliteScreen::new);
            MenuScreens.m_96206_(ModMenuTypes.RADIO.get(), RadioScreen::new);
        });
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Model, texture and animations under assets/missilemod/{geo,textures,animations}/block/alarm.*
        event.registerBlockEntityRenderer(ModBlockEntities.ALARM.get(),
                context -> new GeoBlockRenderer<>(new DefaultedBlockGeoModel<>(new ResourceLocation(MissileMod.MODID, "alarm"))));
    }
}
