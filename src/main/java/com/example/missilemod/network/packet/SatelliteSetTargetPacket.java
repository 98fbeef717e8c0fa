/*
 * Receives a satellite's new target coordinates and stores them on the SatelliteBlockEntity at
 * pos. It then sends the resulting map back as a SatelliteMapPacket, only to the player who set
 * the target.
 */
package com.example.missilemod.network.packet;

import com.example.missilemod.blockentity.SatelliteBlockEntity;
import com.example.missilemod.network.NetworkHandler;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Client to server: the satellite's new target; the player who set it gets the map around it. */
public record SatelliteSetTargetPacket(BlockPos pos, int x, int y, int z) {

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
        buf.writeInt(x);
        buf.writeInt(y);
        buf.writeInt(z);
    }

    public static SatelliteSetTargetPacket decode(FriendlyByteBuf buf) {
        return new SatelliteSetTargetPacket(buf.m_130135_(), buf.readInt(), buf.readInt(), buf.readInt());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkHandler.handleAt(ctx, pos, SatelliteBlockEntity.class, (satellite, player) -> {
            // The target is set first. The map is scanned and sent within the same handler call,
            // so the reply follows the new target.
            satellite.setTarget(x, y, z);
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SatelliteMapPacket(pos, satellite.scanMap()));
        });
    }
}
