/*
 * Asks the server to open a device's screen through a controller; the device must be linked to
 * that controller under the given type.
 */
package com.example.missilemod.network.packet;

import com.example.missilemod.blockentity.ControllerBlockEntity;
import com.example.missilemod.blockentity.DeviceBlockEntity;
import com.example.missilemod.network.NetworkHandler;
import com.example.missilemod.util.DeviceLinkRegistry.DeviceType;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

/** Client to server: opens a linked device's screen for the player, wherever the device is. */
public record ControllerOpenDevicePacket(BlockPos controllerPos, BlockPos devicePos, DeviceType type) {

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(controllerPos);
        buf.m_130064_(devicePos);
        buf.m_130068_(type);
    }

    public static ControllerOpenDevicePacket decode(FriendlyByteBuf buf) {
        return new ControllerOpenDevicePacket(buf.m_130135_(), buf.m_130135_(), buf.m_130066_(DeviceType.class));
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkHandler.handleAt(ctx, controllerPos, ControllerBlockEntity.class, (controller, player) -> {
            // The type picks which linked list is searched, so a device linked under another type
            // is not found.
            if (controller.getLinked(type).contains(devicePos)
                    && controller.m_58904_().m_7702_(devicePos) instanceof DeviceBlockEntity device) {
                // devicePos is sent as the extra data, which the menu factories in ModMenuTypes
                // read back to build the client menu.
                NetworkHooks.openScreen(player, device, devicePos);
            }
        });
    }
}
