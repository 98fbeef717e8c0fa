/*
 * Registers the six device blocks as DeviceBlock, each paired with its block entity type, and the
 * alarm as AlarmBlock, which gets no type here. All seven use settings built by props().
 */
package com.example.missilemod.init;

import com.example.missilemod.MissileMod;
import com.example.missilemod.block.AlarmBlock;
import com.example.missilemod.block.DeviceBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MissileMod.MODID);

    /**
     * The block is handed the RegistryObject rather than the type, since the type is built from
     * this very block and cannot exist while this supplier runs.
     */
    public static final RegistryObject<Block> CONTROLLER = BLOCKS.register("controller",
            () -> new DeviceBlock(props(), ModBlockEntities.CONTROLLER));
    public static final RegistryObject<Block> LAUNCHER_BASE = BLOCKS.register("launcher_base",
            () -> new DeviceBlock(props(), ModBlockEntities.LAUNCHER_BASE));
    public static final RegistryObject<Block> RADAR = BLOCKS.register("radar",
            () -> new DeviceBlock(props(), ModBlockEntities.RADAR));
    public static final RegistryObject<Block> SAM_TURRET = BLOCKS.register("sam_turret",
            () -> new DeviceBlock(props(), ModBlockEntities.SAM_TURRET));
    public static final RegistryObject<Block> SATELLITE = BLOCKS.register("satellite",
            () -> new DeviceBlock(props(), ModBlockEntities.SATELLITE));
    public static final RegistryObject<Block> RADIO = BLOCKS.register("radio",
            () -> new DeviceBlock(props(), ModBlockEntities.RADIO));
    public static final RegistryObject<Block> ALARM = BLOCKS.register("alarm", () -> new AlarmBlock(props()));

    /**
     * Builds a new Properties on every call, so each block gets its own instance instead of
     * sharing one.
     */
    private static BlockBehaviour.Properties props() {
        return BlockBehaviour.Properties.m_284310_().m_60978_(3.0F);
    }
}
