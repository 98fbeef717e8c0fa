/*
 * Carries a client's request for one device type's linked positions under a controller, and the
 * server answers only the sender with those positions and an enabled flag for each. encode and
 * decode must keep the same field order: controller position, then type. The handler receives the
 * ControllerBlockEntity at controllerPos together with the player who sent the packet.
 */
package com.example.missilemod.network.packet;

import com.example.missilemod.blockentity.ControllerBlockEntity;
import com.example.missilemod.blockentity.SamTurretBlockEntity;
import com.example.missilemod.network.NetworkHandler;
import com.example.missilemod.util.DeviceLinkRegistry.DeviceType;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Client to server: asks for the controller's linked devices of one type; answered with ControllerDevicesPacket. */
public record ControllerRequestDevicesPacket(BlockPos controllerPos, DeviceType type) {

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(controllerPos);
        buf.m_130068_(type);
    }

    public static ControllerRequestDevicesPacket decode(FriendlyByteBuf buf) {
        return new ControllerRequestDevicesPacket(buf.m_130135_(), buf.m_130066_(DeviceType.class));
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkHandler.handleAt(ctx, controllerPos, ControllerBlockEntity.class, (controller, player) -> {
            List<BlockPos> positions = controller.getLinked(type);
            // enabled runs parallel to positions, so index i describes positions.get(i) and both
            // arrays go into the reply with the same length. An entry is true only if a
            // SamTurretBlockEntity is found there and reports enabled, so every entry stays false
            // for the other types.
            boolean[] enabled = new boolean[positions.size()];
            for (int i = 0; i < enabled.length; i++) {
                enabled[i] = controller.m_58904_().m_7702_(positions.get(i)) instanceof SamTurretBlockEntity turret && turret.isEnabled();
            }
            // The reply goes only to the player who asked.
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new ControllerDevicesPacket(controllerPos, type, positions, enabled));
        });
    }
}
