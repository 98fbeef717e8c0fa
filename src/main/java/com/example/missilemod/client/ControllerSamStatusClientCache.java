/*
 * Static client-side store of SAM turret on/off states, keyed by controller position and then by
 * turret position. An unknown controller or turret reads as off. clear drops every turret of one
 * controller.
 */
package com.example.missilemod.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;

/** Client copy of the ON/OFF state of each open controller's SAM turrets. */
public final class ControllerSamStatusClientCache {

    private static final Map<BlockPos, Map<BlockPos, Boolean>> STATUS = new HashMap<>();

    private ControllerSamStatusClientCache() {}

    public static boolean isEnabled(BlockPos controllerPos, BlockPos turretPos) {
        // Defaults to false, matching a turret's initial OFF state.
        return STATUS.getOrDefault(controllerPos, Map.of()).getOrDefault(turretPos, false);
    }

    public static void put(BlockPos controllerPos, BlockPos turretPos, boolean enabled) {
        // A put for the same turret replaces its earlier state.
        STATUS.computeIfAbsent(controllerPos, p -> new HashMap<>()).put(turretPos, enabled);
    }

    public static void clear(BlockPos controllerPos) {
        STATUS.remove(controllerPos);
    }
}
