package com.example.missilemod.blockentity;

import com.example.missilemod.init.ModBlockEntities;
import com.example.missilemod.util.DeviceLinkRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** A linkable device: SAM turrets under its key take the first such radar as theirs. */
public class RadarBlockEntity extends DeviceBlockEntity {

    /**
     * Registered as RADAR; SAM turrets look radars up by their own key.
     */
    public RadarBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RADAR.get(), pos, state, DeviceLinkRegistry.DeviceType.RADAR, "Radar");
    }
}
