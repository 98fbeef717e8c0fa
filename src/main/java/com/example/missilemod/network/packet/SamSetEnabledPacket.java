/*
 * Sets a SAM turret's enabled flag from the switch on its own screen, sending the position, then
 * the flag.
 */
package com.example.missilemod.network.packet;

import com.example.missilemod.blockentity.SamTurretBlockEntity;
import com.example.missilemod.network.NetworkHandler;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Client to server: the turret screen's ON/OFF button. */
public record SamSetEnabledPacket(BlockPos pos, boolean enabled) {

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
        buf.writeBoolean(enabled);
    }

    public static SamSetEnabledPacket decode(FriendlyByteBuf buf) {
        return new SamSetEnabledPacket(buf.m_130135_(), buf.readBoolean());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The flag is written as sent, without reading the current state, so a repeated packet
        // gives the same result.
        NetworkHandler.handleAt(ctx, pos, SamTurretBlockEntity.class, (turret, player) -> turret.setEnabled(enabled));
    }
}
