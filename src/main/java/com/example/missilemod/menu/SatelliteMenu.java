/*
 * Backs the satellite screen with the player's inventory and the target coordinates of the
 * satellite at the menu's position.
 */
package com.example.missilemod.menu;

import com.example.missilemod.blockentity.SatelliteBlockEntity;
import com.example.missilemod.client.screen.SatelliteScreen;
import com.example.missilemod.init.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;

/** The player's inventory sits where SatelliteScreen draws its slots. */
public class SatelliteMenu extends DeviceMenu {

    public SatelliteMenu(int containerId, Inventory inventory, BlockPos pos) {
        super(ModMenuTypes.SATELLITE.get(), containerId, inventory, pos);
        // With no slot of its own, the inventory takes slots 0 to 35: the 27 main slots first,
        // then the hotbar.
        addPlayerInventory(inventory, SatelliteScreen.INV_LEFT_REL, SatelliteScreen.INV_TOP_REL, SatelliteScreen.HOTBAR_TOP_REL);
    }

    public BlockPos getSatellitePos() {
        return getDevicePos();
    }

    /**
     * Gives 0 when no satellite stands there, the same as a real target coordinate of 0.
     */
    public int getTargetX() {
        return blockEntity instanceof SatelliteBlockEntity satellite ? satellite.getTargetX() : 0;
    }

    public int getTargetY() {
        return blockEntity instanceof SatelliteBlockEntity satellite ? satellite.getTargetY() : 0;
    }

    public int getTargetZ() {
        return blockEntity instanceof SatelliteBlockEntity satellite ? satellite.getTargetZ() : 0;
    }
}
