/*
 * Sets up the mod's one packet channel and registers its packet types. Each packet record supplies
 * its own encode, decode and handle methods. For packets aimed at a block, handleAt queues work on
 * the main thread that finds the block entity at a position in the sender's level and runs the
 * action only if the entity has the expected type.
 */
package com.example.missilemod.network;

import com.example.missilemod.MissileMod;
import com.example.missilemod.network.packet.ControllerConnectRequestPacket;
import com.example.missilemod.network.packet.ControllerDevicesPacket;
import com.example.missilemod.network.packet.ControllerFireLauncherPacket;
import com.example.missilemod.network.packet.ControllerOpenDevicePacket;
import com.example.missilemod.network.packet.ControllerRequestDevicesPacket;
import com.example.missilemod.network.packet.ControllerSetSamEnabledPacket;
import com.example.missilemod.network.packet.DeviceSetCommKeyPacket;
import com.example.missilemod.network.packet.SamSetEnabledPacket;
import com.example.missilemod.network.packet.SatelliteMapPacket;
import com.example.missilemod.network.packet.SatelliteSetTargetPacket;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {

    private static final String PROTOCOL = "1";

    /**
     * The same PROTOCOL string is sent and checked on both sides, so client and server must carry
     * equal values to connect. A peer without the channel reports a different version and is
     * refused as well.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MissileMod.MODID, "main"), () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);

    private NetworkHandler() {}

    /**
     * Must run before any packet of the channel is sent or received.
     */
    public static void register() {
        // Ids come from registration order, from 0 for the connect request up to 9 for the
        // satellite map, and both sides must register in the same order. Inserting a packet shifts
        // every later id.
        int id = 0;
        CHANNEL.registerMessage(id++, ControllerConnectRequestPacket.class, ControllerConnectRequestPacket::encode,
                ControllerConnectRequestPacket::decode, ControllerConnectRequestPacket::handle);
        CHANNEL.registerMessage(id++, ControllerRequestDevicesPacket.class, ControllerRequestDevicesPacket::encode,
                ControllerRequestDevicesPacket::decode, ControllerRequestDevicesPacket::handle);
        CHANNEL.registerMessage(id++, ControllerDevicesPacket.class, ControllerDevicesPacket::encode,
                ControllerDevicesPacket::decode, ControllerDevicesPacket::handle);
        CHANNEL.registerMessage(id++, ControllerFireLauncherPacket.class, ControllerFireLauncherPacket::encode,
                ControllerFireLauncherPacket::decode, ControllerFireLauncherPacket::handle);
        CHANNEL.registerMessage(id++, ControllerOpenDevicePacket.class, ControllerOpenDevicePacket::encode,
                ControllerOpenDevicePacket::decode, ControllerOpenDevicePacket::handle);
        CHANNEL.registerMessage(id++, ControllerSetSamEnabledPacket.class, ControllerSetSamEnabledPacket::encode,
                ControllerSetSamEnabledPacket::decode, ControllerSetSamEnabledPacket::handle);
        CHANNEL.registerMessage(id++, DeviceSetCommKeyPacket.class, DeviceSetCommKeyPacket::encode,
                DeviceSetCommKeyPacket::decode, DeviceSetCommKeyPacket::handle);
        CHANNEL.registerMessage(id++, SamSetEnabledPacket.class, SamSetEnabledPacket::encode,
                SamSetEnabledPacket::decode, SamSetEnabledPacket::handle);
        CHANNEL.registerMessage(id++, SatelliteSetTargetPacket.class, SatelliteSetTargetPacket::encode,
                SatelliteSetTargetPacket::decode, SatelliteSetTargetPacket::handle);
        CHANNEL.registerMessage(id++, SatelliteMapPacket.class, SatelliteMapPacket::encode,
                SatelliteMapPacket::decode, SatelliteMapPacket::handle);
    }

    /**
     * Server side of a packet aimed at a block: runs the action on the main thread when the block
     * entity at pos is of the given type, and does nothing otherwise.
     */
    public static <T> void handleAt(Supplier<NetworkEvent.Context> ctx, BlockPos pos, Class<T> type, BiConsumer<T, ServerPlayer> action) {
        NetworkEvent.Context context = ctx.get();
        // The lookup and the action run inside enqueueWork, so the level is touched on the main
        // thread rather than the network thread.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A null sender, as for a packet arriving on a client, leaves target null.
            // isInstance(null) is false, so that case and a missing or wrong block entity all skip
            // the action.
            Object target = player == null ? null : player.m_9236_().m_7702_(pos);
            if (type.isInstance(target)) action.accept(type.cast(target), player);
        });
        // Marked handled right away, before the queued work runs.
        context.setPacketHandled(true);
    }
}
