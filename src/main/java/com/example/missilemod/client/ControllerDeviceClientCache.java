/*
 * Static client-side store of device lists, keyed first by controller position and then by device
 * type. Lists are stored as immutable copies, so later changes to the caller's list do not show.
 * Lookups on an unknown controller or type return an empty list rather than null. Clearing a
 * controller drops all of its types at once.
 */
package com.example.missilemod.client;

import com.example.missilemod.util.DeviceLinkRegistry.DeviceType;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;

/** Client copy of each open controller's device lists, as the server last sent them. */
public final class ControllerDeviceClientCache {

    private static final Map<BlockPos, Map<DeviceType, List<BlockPos>>> DEVICES = new HashMap<>();

    private ControllerDeviceClientCache() {}

    public static List<BlockPos> get(BlockPos controllerPos, DeviceType type) {
        // A missing controller or type gives List.of(), so callers can iterate without null
        // checks.
        return DEVICES.getOrDefault(controllerPos, Map.of()).getOrDefault(type, List.of());
    }

    public static void put(BlockPos controllerPos, DeviceType type, List<BlockPos> positions) {
        // List.copyOf takes a snapshot and throws on a null element, so positions must hold no
        // nulls.
        DEVICES.computeIfAbsent(controllerPos, p -> new EnumMap<>(DeviceType.class)).put(type, List.copyOf(positions));
    }

    public static void clear(BlockPos controllerPos) {
        DEVICES.remove(controllerPos);
    }
}
