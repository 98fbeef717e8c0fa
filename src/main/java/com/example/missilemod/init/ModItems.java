/*
 * Registers a BlockItem for each of the seven blocks, under the block's own name and with default
 * item properties.
 */
package com.example.missilemod.init;

import com.example.missilemod.MissileMod;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** One block item per block; the controller screen draws the device ones as row icons. */
public class ModItems {

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MissileMod.MODID);

    public static final RegistryObject<Item> CONTROLLER = block("controller", ModBlocks.CONTROLLER);
    public static final RegistryObject<Item> LAUNCHER_BASE = block("launcher_base", ModBlocks.LAUNCHER_BASE);
    public static final RegistryObject<Item> RADAR = block("radar", ModBlocks.RADAR);
    public static final RegistryObject<Item> SAM_TURRET = block("sam_turret", ModBlocks.SAM_TURRET);
    public static final RegistryObject<Item> SATELLITE = block("satellite", ModBlocks.SATELLITE);
    public static final RegistryObject<Item> RADIO = block("radio", ModBlocks.RADIO);
    public static final RegistryObject<Item> ALARM = block("alarm", ModBlocks.ALARM);

    /**
     * The block is looked up inside the supplier, at item registration, because the RegistryObject
     * has no value while these fields initialize; blocks register before items, so get() finds it
     * by then.
     */
    private static RegistryObject<Item> block(String name, RegistryObject<Block> block) {
        return ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }
}
