/*
 * Stores a comm key typed into a device's screen on the DeviceBlockEntity at pos, if the device
 * still has the type the screen sent.
 */
package com.example.missilemod.network.packet;

import com.example.missilemod.blockentity.DeviceBlockEntity;
import com.example.missilemod.network.NetworkHandler;
import com.example.missilemod.util.DeviceLinkRegistry.DeviceType;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Client to server: the comm key typed in a device's screen. */
public record DeviceSetCommKeyPacket(BlockPos pos, DeviceType type, String commKey) {

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
        buf.m_130068_(type);
        buf.m_130070_(commKey);
    }

    public static DeviceSetCommKeyPacket decode(FriendlyByteBuf buf) {
        return new DeviceSetCommKeyPacket(buf.m_130135_(), buf.m_130066_(DeviceType.class), buf.m_130277_());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkHandler.handleAt(ctx, pos, DeviceBlockEntity.class, (device, player) -> {
            // On a type mismatch the packet does nothing. Otherwise the string goes to setCommKey
            // as received, including an empty one.
            if (device.getDeviceType() == type) device.setCommKey(commKey);
        });
    }
}
