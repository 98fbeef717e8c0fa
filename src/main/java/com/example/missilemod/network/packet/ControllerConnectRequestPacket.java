/*
 * Carries a controller position and a comm key to the server, where handleAt passes the key to
 * that controller's requestConnect.
 */
package com.example.missilemod.network.packet;

import com.example.missilemod.blockentity.ControllerBlockEntity;
import com.example.missilemod.network.NetworkHandler;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Client to server: the controller's new comm key, applied after the connect delay. */
public record ControllerConnectRequestPacket(BlockPos controllerPos, String commKey) {

    /**
     * Written as position then key; decode reads in the same order, so the two must change
     * together.
     */
    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(controllerPos);
        buf.m_130070_(commKey);
    }

    public static ControllerConnectRequestPacket decode(FriendlyByteBuf buf) {
        return new ControllerConnectRequestPacket(buf.m_130135_(), buf.m_130277_());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // Nothing happens when the block at controllerPos is no longer a controller.
        NetworkHandler.handleAt(ctx, controllerPos, ControllerBlockEntity.class, (controller, player) -> controller.requestConnect(commKey));
    }
}
