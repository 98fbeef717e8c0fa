package com.example.missilemod.blockentity;

import com.example.missilemod.init.ModBlockEntities;
import com.example.missilemod.menu.ControllerMenu;
import com.example.missilemod.util.DeviceLinkRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Links to every device carrying its comm key. A new key waits CONNECT_TICKS server ticks (the total
 * the screen's progress bar assumes) before it becomes the controller's.
 */
public class ControllerBlockEntity extends DeviceBlockEntity {

    public static final int CONNECT_TICKS = 100;

    /**
     * The key waiting to become the controller's; the current key is unchanged until the countdown
     * ends.
     */
    private String pendingKey = "";
    private int pendingTicks;

    /** Pending ticks, sent to the open menu like a furnace's progress. */
    public final ContainerData data = new ContainerData() {
        // There is a single slot, so index is ignored.
        @Override
        public int m_6413_(int index) {
            return pendingTicks;
        }

        @Override
        public void m_8050_(int index, int value) {
            pendingTicks = value;
        }

        @Override
        public int m_6499_() {
            return 1;
        }
    };

    public ControllerBlockEntity(BlockPos pos, BlockState state) {
        // A null device type keeps the controller out of DeviceLinkRegistry: it looks devices up
        // but is never listed itself.
        super(ModBlockEntities.CONTROLLER.get(), pos, state, null, "Controller");
    }

    /**
     * A new request replaces any pending key and restarts the full count.
     */
    public void requestConnect(String key) {
        pendingKey = key;
        pendingTicks = CONNECT_TICKS;
        m_6596_();
    }

    @Override
    public void serverTick() {
        // Counts down only while a key is pending and applies it once, when the count reaches 0:
        // with CONNECT_TICKS = 100, on the 100th server tick after the request.
        if (pendingTicks > 0 && --pendingTicks == 0) {
            setCommKey(pendingKey);
        }
    }

    public List<BlockPos> getLinked(DeviceLinkRegistry.DeviceType type) {
        // Looks devices up by the current key, never the pending one.
        return DeviceLinkRegistry.getDevices(f_58857_, type, getCommKey());
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        return new ControllerMenu(containerId, inventory, m_58899_());
    }
}
