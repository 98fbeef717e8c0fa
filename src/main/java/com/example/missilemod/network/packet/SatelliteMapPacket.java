/*
 * Sends a satellite's scanned map to the client, where it is handed to SatelliteMapClientCache on
 * the client's work queue.
 */
package com.example.missilemod.network.packet;

import com.example.missilemod.blockentity.SatelliteBlockEntity;
import com.example.missilemod.client.SatelliteMapClientCache;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Server to client: the satellite's map, one ABGR pixel a column. */
public record SatelliteMapPacket(BlockPos pos, int[] pixels) {

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
        // No length is written: decode always reads MAP_SIZE squared ints, so pixels must hold
        // exactly that many, in the same order.
        for (int pixel : pixels) buf.writeInt(pixel);
    }

    public static SatelliteMapPacket decode(FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        int[] pixels = new int[SatelliteBlockEntity.MAP_SIZE * SatelliteBlockEntity.MAP_SIZE];
        for (int i = 0; i < pixels.length; i++) pixels[i] = buf.readInt();
        return new SatelliteMapPacket(pos, pixels);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The cache update is queued for the game's main thread rather than run on the network
        // thread, and the packet is then marked handled.
        ctx.get().enqueueWork(() -> SatelliteMapClientCache.update(pos, pixels));
        ctx.get().setPacketHandled(true);
    }
}
