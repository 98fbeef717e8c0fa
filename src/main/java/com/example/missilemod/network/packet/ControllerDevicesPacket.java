/*
 * Sends a controller's device list for one type to the client. The client stores the list in the
 * device cache and, for SAM turrets, also stores each turret's flag in the status cache.
 */
package com.example.missilemod.network.packet;

import com.example.missilemod.client.ControllerDeviceClientCache;
import com.example.missilemod.client.ControllerSamStatusClientCache;
import com.example.missilemod.util.DeviceLinkRegistry.DeviceType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Server to client: a controller's linked devices of one type, with each one's ON/OFF for SAM turrets. */
public record ControllerDevicesPacket(BlockPos controllerPos, DeviceType type, List<BlockPos> positions, boolean[] enabled) {

    /**
     * Written as the controller position, the type, a count, then a position and a boolean for
     * each device. With two turrets, that is count 2 followed by pos, flag, pos, flag.
     */
    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(controllerPos);
        buf.m_130068_(type);
        buf.m_130130_(positions.size());
        // enabled must hold at least as many entries as positions, even for types whose flags are
        // ignored, or encoding fails with an index error.
        for (int i = 0; i < positions.size(); i++) {
            buf.m_130064_(positions.get(i));
            buf.writeBoolean(enabled[i]);
        }
    }

    public static ControllerDevicesPacket decode(FriendlyByteBuf buf) {
        BlockPos controllerPos = buf.m_130135_();
        DeviceType type = buf.m_130066_(DeviceType.class);
        int count = buf.m_130242_();
        List<BlockPos> positions = new ArrayList<>();
        boolean[] enabled = new boolean[count];
        for (int i = 0; i < count; i++) {
            positions.add(buf.m_130135_());
            enabled[i] = buf.readBoolean();
        }
        return new ControllerDevicesPacket(controllerPos, type, positions, enabled);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ControllerDeviceClientCache.put(controllerPos, type, positions);
            // Flags of other types are read but dropped; an empty list stores an empty entry and
            // no statuses.
            if (type == DeviceType.SAM_TURRET) {
                for (int i = 0; i < positions.size(); i++) {
                    ControllerSamStatusClientCache.put(controllerPos, positions.get(i), enabled[i]);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
