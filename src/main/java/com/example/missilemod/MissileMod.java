package com.example.missilemod;

import com.example.missilemod.init.ModBlockEntities;
import com.example.missilemod.init.ModBlocks;
import com.example.missilemod.init.ModItems;
import com.example.missilemod.init.ModMenuTypes;
import com.example.missilemod.init.ModSounds;
import com.example.missilemod.network.NetworkHandler;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Entry point: registers the blocks, items, block entities, menus and sounds on the mod bus, and the
 * network packets. The client side is set up by ClientSetup.
 */
@Mod(MissileMod.MODID)
public class MissileMod {

    public static final String MODID = "missilemod";

    public MissileMod() {
        // Each register is attached to the mod event bus here, during construction, so its entries
        // are created when the bus runs registration.
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCKS.register(bus);
        ModItems.ITEMS.register(bus);
        ModBlockEntities.BLOCK_ENTITIES.register(bus);
        ModMenuTypes.MENUS.register(bus);
        ModSounds.SOUNDS.register(bus);
        // Packets are registered once, beside the registries, on both sides.
        NetworkHandler.register();
    }
}
