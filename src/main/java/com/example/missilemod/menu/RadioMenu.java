/*
 * Gives the radio screen the signal list of the radio at the menu's position.
 */
package com.example.missilemod.menu;

import com.example.missilemod.blockentity.RadioBlockEntity;
import com.example.missilemod.init.ModMenuTypes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;

public class RadioMenu extends DeviceMenu {

    public RadioMenu(int containerId, Inventory inventory, BlockPos pos) {
        super(ModMenuTypes.RADIO.get(), containerId, inventory, pos);
    }

    /**
     * Falls back to an immutable empty list when no radio stands there.
     */
    public List<RadioBlockEntity.TrackedSignal> getTrackedSignals() {
        return blockEntity instanceof RadioBlockEntity radio ? radio.getTrackedSignals() : List.of();
    }
}
