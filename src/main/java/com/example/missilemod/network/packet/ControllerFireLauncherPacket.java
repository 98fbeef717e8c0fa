/*
 * Asks the server to fire launcher bases through a controller, either one chosen base or all of
 * its linked ones.
 */
package com.example.missilemod.network.packet;

import com.example.missilemod.blockentity.ControllerBlockEntity;
import com.example.missilemod.blockentity.LauncherBaseBlockEntity;
import com.example.missilemod.network.NetworkHandler;
import com.example.missilemod.util.DeviceLinkRegistry.DeviceType;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Client to server: fires the linked base at basePos, or every linked base when all is set. */
public record ControllerFireLauncherPacket(BlockPos controllerPos, BlockPos basePos, boolean all) {

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(controllerPos);
        buf.m_130064_(basePos);
        buf.writeBoolean(all);
    }

    public static ControllerFireLauncherPacket decode(FriendlyByteBuf buf) {
        return new ControllerFireLauncherPacket(buf.m_130135_(), buf.m_130135_(), buf.readBoolean());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkHandler.handleAt(ctx, controllerPos, ControllerBlockEntity.class, (controller, player) -> {
            // Only the controller's linked bases are walked, so a basePos that is not linked fires
            // nothing; when all is set, basePos is ignored.
            for (BlockPos pos : controller.getLinked(DeviceType.LAUNCHER_BASE)) {
                // A linked position whose block is no longer a launcher base is skipped rather
                // than stopping the loop.
                if ((all || pos.equals(basePos)) && controller.m_58904_().m_7702_(pos) instanceof LauncherBaseBlockEntity base) {
                    base.fire();
                }
            }
        });
    }
}
