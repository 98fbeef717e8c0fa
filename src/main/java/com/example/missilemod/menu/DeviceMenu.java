package com.example.missilemod.menu;

import com.example.missilemod.blockentity.DeviceBlockEntity;
import com.example.missilemod.init.ModMenuTypes;
import com.example.missilemod.util.DeviceLinkRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Menu of a device's screen. Values are read from the block entity at the menu's position in the
 * player's level, so the client reads its synced copy. Serves radars and launcher bases as it is,
 * and the other screens through its subclasses.
 */
public class DeviceMenu extends AbstractContainerMenu {

    /** Null when no device stands at the position (the client copy may be missing). */
    @Nullable
    public final DeviceBlockEntity blockEntity;
    private final BlockPos pos;

    public DeviceMenu(int containerId, Inventory inventory, BlockPos pos) {
        this(ModMenuTypes.DEVICE.get(), containerId, inventory, pos);
    }

    protected DeviceMenu(MenuType<?> type, int containerId, Inventory inventory, BlockPos pos) {
        super(type, containerId);
        this.pos = pos;
        // Looked up once, in the player's own level; the menu keeps this reference for its whole
        // life.
        this.blockEntity = inventory.f_35978_.m_9236_().m_7702_(pos) instanceof DeviceBlockEntity be ? be : null;
    }

    public BlockPos getDevicePos() {
        return pos;
    }

    @Nullable
    public DeviceLinkRegistry.DeviceType getDeviceType() {
        return blockEntity == null ? null : blockEntity.getDeviceType();
    }

    public String getCommKey() {
        // Without a device the getters give an empty key and zero energy, so screens need no null
        // check.
        return blockEntity == null ? "" : blockEntity.getCommKey();
    }

    public int getEnergyStored() {
        return blockEntity == null ? 0 : blockEntity.getEnergyStored();
    }

    public int getMaxEnergy() {
        return blockEntity == null ? 0 : blockEntity.getMaxEnergy();
    }

    /** The 27 inventory slots in three rows, then the hotbar, at an 18 px pitch. */
    protected void addPlayerInventory(Inventory inventory, int left, int top, int hotbarTop) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9 to 35 are the main rows. Row 1, col 4 is index 4 + 9 + 9 =
                // 22, drawn at left + 72, top + 18.
                m_38897_(new Slot(inventory, col + row * 9 + 9, left + col * 18, top + row * 18));
            }
        }
        // The hotbar, indices 0 to 8, is added after the main rows, so in the menu the main rows
        // come first.
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inventory, col, left + col * 18, hotbarTop));
        }
    }

    /** Valid as long as the block entity stands, at any distance: the controller opens devices remotely. */
    @Override
    public boolean m_6875_(Player player) {
        return blockEntity != null && !blockEntity.m_58901_();
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Shift-click moves nothing in the base menu.
        return ItemStack.f_41583_;
    }
}
