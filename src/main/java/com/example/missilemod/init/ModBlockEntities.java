/*
 * Registers a block entity type for each of the six device blocks and the alarm, each under its
 * block's name and tied to that one block. Each field holds a RegistryObject whose type is built
 * by the register helper only when the deferred register fires.
 */
package com.example.missilemod.init;

import com.example.missilemod.MissileMod;
import com.example.missilemod.blockentity.AlarmBlockEntity;
import com.example.missilemod.blockentity.ControllerBlockEntity;
import com.example.missilemod.blockentity.LauncherBaseBlockEntity;
import com.example.missilemod.blockentity.RadarBlockEntity;
import com.example.missilemod.blockentity.RadioBlockEntity;
import com.example.missilemod.blockentity.SamTurretBlockEntity;
import com.example.missilemod.blockentity.SatelliteBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {

    /**
     * Holds the entries until the register is attached to the mod event bus; before that, each
     * field here is empty and calling get() on it fails.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MissileMod.MODID);

    /**
     * Reading ModBlocks.CONTROLLER here loads ModBlocks while this class initializes. That works
     * because ModBlocks reads these fields only inside its suppliers, so neither class sees the
     * other half-built.
     */
    public static final RegistryObject<BlockEntityType<ControllerBlockEntity>> CONTROLLER =
            register("controller", ControllerBlockEntity::new, ModBlocks.CONTROLLER);
    public static final RegistryObject<BlockEntityType<LauncherBaseBlockEntity>> LAUNCHER_BASE =
            register("launcher_base", LauncherBaseBlockEntity::new, ModBlocks.LAUNCHER_BASE);
    public static final RegistryObject<BlockEntityType<RadarBlockEntity>> RADAR =
            register("radar", RadarBlockEntity::new, ModBlocks.RADAR);
    public static final RegistryObject<BlockEntityType<SamTurretBlockEntity>> SAM_TURRET =
            register("sam_turret", SamTurretBlockEntity::new, ModBlocks.SAM_TURRET);
    public static final RegistryObject<BlockEntityType<SatelliteBlockEntity>> SATELLITE =
            register("satellite", SatelliteBlockEntity::new, ModBlocks.SATELLITE);
    public static final RegistryObject<BlockEntityType<RadioBlockEntity>> RADIO =
            register("radio", RadioBlockEntity::new, ModBlocks.RADIO);
    public static final RegistryObject<BlockEntityType<AlarmBlockEntity>> ALARM =
            register("alarm", AlarmBlockEntity::new, ModBlocks.ALARM);

    private static <T extends BlockEntity> RegistryObject<BlockEntityType<T>> register(
            String name, BlockEntityType.BlockEntitySupplier<T> factory, RegistryObject<Block> block) {
        // block.get() stays inside the supplier, so the block is resolved when the type is built,
        // after blocks have registered; calling it while these fields initialize would fail.
        return BLOCK_ENTITIES.register(name, () -> BlockEntityType.Builder.m_155273_(factory, block.get()).m_58966_(null));
    }
}
