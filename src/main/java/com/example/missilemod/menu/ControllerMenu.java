/*
 * Adds the controller's connect countdown, kept in slot 0 of a data holder, to the device menu.
 */
package com.example.missilemod.menu;

import com.example.missilemod.blockentity.ControllerBlockEntity;
import com.example.missilemod.init.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;

/** The controller's pending ticks come through a data slot; the rest from the block entity. */
public class ControllerMenu extends DeviceMenu {

    private final ContainerData data;

    public ControllerMenu(int containerId, Inventory inventory, BlockPos pos) {
        super(ModMenuTypes.CONTROLLER.get(), containerId, inventory, pos);
        // Only a server-side copy, where f_46443_ is false, reads the controller's own data.
        // Otherwise a one-slot holder starting at zero is used, so isConnectPending stays false
        // until values arrive.
        this.data = blockEntity instanceof ControllerBlockEntity controller && !inventory.f_35978_.m_9236_().f_46443_
                ? controller.data : new SimpleContainerData(1);
        m_38884_(data);
    }

    public BlockPos getControllerPos() {
        return getDevicePos();
    }

    /**
     * Pending means above zero: 40 means pending with 40 ticks left, and 0 means idle.
     */
    public boolean isConnectPending() {
        return data.m_6413_(0) > 0;
    }

    public int getPendingTicksRemaining() {
        return data.m_6413_(0);
    }
}
