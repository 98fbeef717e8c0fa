/*
 * Turns SAM turrets on or off from a controller's screen. The server walks the controller's linked
 * SAM_TURRET positions and switches either the one equal to turretPos or, with all set, each of
 * them. turretPos is written and read even when all is set, so the four fields always travel in
 * the same order.
 */
package com.example.missilemod.network.packet;

import com.example.missilemod.blockentity.ControllerBlockEntity;
import com.example.missilemod.blockentity.SamTurretBlockEntity;
import com.example.missilemod.network.NetworkHandler;
import com.example.missilemod.util.DeviceLinkRegistry.DeviceType;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Client to server: switches the linked turret at turretPos, or every linked turret when all is set. */
public record ControllerSetSamEnabledPacket(BlockPos controllerPos, BlockPos turretPos, boolean all, boolean enabled) {

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(controllerPos);
        buf.m_130064_(turretPos);
        buf.writeBoolean(all);
        buf.writeBoolean(enabled);
    }

    public static ControllerSetSamEnabledPacket decode(FriendlyByteBuf buf) {
        return new ControllerSetSamEnabledPacket(buf.m_130135_(), buf.m_130135_(), buf.readBoolean(), buf.readBoolean());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkHandler.handleAt(ctx, controllerPos, ControllerBlockEntity.class, (controller, player) -> {
            for (BlockPos pos : controller.getLinked(DeviceType.SAM_TURRET)) {
                // Only positions in the controller's own link list are touched, so a turretPos not
                // linked to it changes nothing. A linked position that holds no
                // SamTurretBlockEntity is skipped.
                if ((all || pos.equals(turretPos)) && controller.m_58904_().m_7702_(pos) instanceof SamTurretBlockEntity turret) {
                    turret.setEnabled(enabled);
                }
            }
        });
    }
}
