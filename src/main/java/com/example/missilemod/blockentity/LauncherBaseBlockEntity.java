/*
 * Launcher device that fires on request. fire looks up the satellites registered under the base's
 * own comm key and reads its target from the first one. It then sets off an explosion at the
 * centre of that target block and tells every registered radio within RADIO_RANGE blocks about the
 * launch. The radio scan does not filter by key, so radios on any key hear it.
 */
package com.example.missilemod.blockentity;

import com.example.missilemod.init.ModBlockEntities;
import com.example.missilemod.util.DeviceLinkRegistry;
import com.example.missilemod.util.DeviceLinkRegistry.DeviceType;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Fires at the target of the satellite linked under its own key. */
public class LauncherBaseBlockEntity extends DeviceBlockEntity {

    /** Radios within this many blocks of the base hear the launch. */
    public static final int RADIO_RANGE = 1000;
    /**
     * Power passed to the explosion call at the target.
     */
    private static final float EXPLOSION_POWER = 4.0F;

    public LauncherBaseBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.LAUNCHER_BASE.get(), pos, state, DeviceType.LAUNCHER_BASE, "Launcher Base");
    }

    /** No satellite under this base's key: nothing happens. */
    public void fire() {
        List<BlockPos> satellites = DeviceLinkRegistry.getDevices(f_58857_, DeviceType.SATELLITE, getCommKey());
        // Stops quietly when the list is empty, or when the first registered position no longer
        // holds a SatelliteBlockEntity. Any later satellites are never tried.
        if (satellites.isEmpty() || !(f_58857_.m_7702_(satellites.get(0)) instanceof SatelliteBlockEntity satellite)) {
            return;
        }
        // Adding 0.5 puts the blast at the centre of the target block. A target of (10, 64, -3),
        // for example, explodes at (10.5, 64.5, -2.5).
        f_58857_.m_254849_(null, satellite.getTargetX() + 0.5, satellite.getTargetY() + 0.5, satellite.getTargetZ() + 0.5,
                EXPLOSION_POWER, Level.ExplosionInteraction.BLOCK);
        // A null key is passed here instead of the base's own key. Radios are then picked by
        // distance only.
        for (BlockPos radioPos : DeviceLinkRegistry.getDevices(f_58857_, DeviceType.RADIO, null)) {
            // Compares squared distances, so no square root is needed. The limit is 1000 * 1000 =
            // 1,000,000, so a radio 999 blocks away hears the launch and one 1001 blocks away does
            // not.
            if (radioPos.m_123331_(m_58899_()) <= RADIO_RANGE * RADIO_RANGE
                    && f_58857_.m_7702_(radioPos) instanceof RadioBlockEntity radio) {
                radio.onLaunch(m_58899_());
            }
        }
    }
}
