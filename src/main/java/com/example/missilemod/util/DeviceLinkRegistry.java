package com.example.missilemod.util;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * Server-side table, per level, of every linkable device: its position, type and comm key. A
 * controller is linked to the devices whose key equals its own. Devices register when they load and
 * when their key changes, and leave when removed; lists keep the order of registration.
 */
public final class DeviceLinkRegistry {

    public enum DeviceType { LAUNCHER_BASE, RADAR, SAM_TURRET, SATELLITE, RADIO }

    private record Link(DeviceType type, String commKey) {}

    /**
     * Weak keys let a level's table be dropped once nothing else references that level.
     */
    private static final Map<Level, Map<BlockPos, Link>> LINKS = new WeakHashMap<>();

    private DeviceLinkRegistry() {}

    public static void register(Level level, BlockPos pos, DeviceType type, String commKey) {
        // A LinkedHashMap keeps registration order. Registering a known position again replaces
        // its link but keeps its place in the order.
        LINKS.computeIfAbsent(level, l -> new LinkedHashMap<>()).put(pos, new Link(type, commKey));
    }

    public static void unregister(Level level, BlockPos pos) {
        Map<BlockPos, Link> links = LINKS.get(level);
        // A level never seen, or a position never registered, leaves the table unchanged.
        if (links != null) links.remove(pos);
    }

    /**
     * The positions of the devices of this type under this key. An empty key finds nothing; a null
     * key finds every device of the type, whatever its key.
     */
    public static List<BlockPos> getDevices(Level level, DeviceType type, @Nullable String commKey) {
        if (commKey != null && commKey.isEmpty()) return List.of();
        // A level with no devices gives an empty list. Stream.toList makes the result
        // unmodifiable.
        return LINKS.getOrDefault(level, Map.of()).entrySet().stream()
                .filter(e -> e.getValue().type() == type && (commKey == null || commKey.equals(e.getValue().commKey())))
                .map(Map.Entry::getKey)
                .toList();
    }
}
