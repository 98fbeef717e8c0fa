/*
 * Base block entity for every device. It holds a comm key, an energy buffer exposed through
 * Forge's energy capability, a title for the menu and an optional device type. setCommKey, load
 * and removal keep DeviceLinkRegistry in step with the key, but only for a non-null type, and only
 * where f_46443_ is false. sync marks the block entity changed and pushes its update packet.
 * Subclasses add fields by overriding save and load and calling super first, and they supply their
 * own menu through createMenu.
 */
package com.example.missilemod.blockentity;

import com.example.missilemod.menu.DeviceMenu;
import com.example.missilemod.util.DeviceLinkRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;

/**
 * Shared base of the controller and the linkable devices: comm key, energy buffer (Forge's energy
 * capability), save and load, and the client sync that AlarmBlockEntity uses. The linkable devices
 * (a non-null type) are kept in DeviceLinkRegistry under their key.
 */
public class DeviceBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Capacity of each device's buffer in FE. DeviceEnergy is built with it, and set clamps loaded
     * values to it.
     */
    public static final int MAX_ENERGY = 100000;

    private static final String NBT_COMM_KEY = "CommKey";
    private static final String NBT_ENERGY = "Energy";

    /**
     * Null for the controller, whose constructor passes null. A null type is never registered or
     * looked up in DeviceLinkRegistry.
     */
    @Nullable
    private final DeviceLinkRegistry.DeviceType deviceType;
    private final String title;
    /**
     * Starts empty, so a new device is registered under the empty key until one is set.
     */
    private String commKey = "";
    private final DeviceEnergy energy = new DeviceEnergy();
    /**
     * One holder for the lifetime of the block entity. invalidateCaps invalidates it, so later
     * lookups through it are empty.
     */
    private final LazyOptional<IEnergyStorage> energyCap = LazyOptional.of(() -> energy);

    public DeviceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state,
                             @Nullable DeviceLinkRegistry.DeviceType deviceType, String title) {
        super(type, pos, state);
        this.deviceType = deviceType;
        this.title = title;
    }

    @Nullable
    public DeviceLinkRegistry.DeviceType getDeviceType() {
        return deviceType;
    }

    public String getCommKey() {
        return commKey;
    }

    /**
     * sync runs before register, so the new key is saved and sent even when register does nothing,
     * as it does on the client or for a null type.
     */
    public void setCommKey(String commKey) {
        this.commKey = commKey;
        sync();
        register();
    }

    public int getEnergyStored() {
        return energy.getEnergyStored();
    }

    public int getMaxEnergy() {
        return energy.getMaxEnergyStored();
    }

    /** Marks the block entity changed and, on the server, sends its update packet to the client. */
    protected void sync() {
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            // Flag 3 is passed with the same old and new state, so the block state stays as it is
            // and only the block entity's update packet goes out.
            f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 3);
        }
    }

    /**
     * Re-registering on every key change is how a device moves from its old key to its new one in
     * the registry.
     */
    private void register() {
        if (f_58857_ != null && !f_58857_.f_46443_ && deviceType != null) {
            DeviceLinkRegistry.register(f_58857_, m_58899_(), deviceType, commKey);
        }
    }

    public void serverTick() {
        // Only the controller and the radio have work to do each tick.
    }

    /**
     * Registers again after each load, because m_142466_ only reads the key and does not touch the
     * registry.
     */
    @Override
    public void onLoad() {
        super.onLoad();
        register();
    }

    @Override
    public void m_7651_() {
        super.m_7651_();
        // Removal drops the position from the registry whatever key it had, so a broken device no
        // longer shows up as linked.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            DeviceLinkRegistry.unregister(f_58857_, m_58899_());
        }
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // Only the energy capability is answered here, for every side; all other capabilities go
        // to the superclass.
        return cap == ForgeCapabilities.ENERGY ? energyCap.cast() : super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        energyCap.invalidate();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128359_(NBT_COMM_KEY, commKey);
        // Energy is saved as a plain int, and set clamps it into range when it is read back.
        tag.m_128405_(NBT_ENERGY, energy.getEnergyStored());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A missing CommKey tag reads as the empty key, and a missing Energy tag as 0.
        commKey = tag.m_128461_(NBT_COMM_KEY);
        energy.set(tag.m_128451_(NBT_ENERGY));
    }

    @Override
    public CompoundTag m_5995_() {
        // Subclasses' save overrides feed into this update tag. SamTurretBlockEntity builds on it
        // and adds the radar position.
        return m_187482_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237113_(title);
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        // The client copy is brought up to date before its screen reads it.
        sync();
        // Subclasses override createMenu rather than this method, so that sync always runs first.
        return createMenu(containerId, inventory);
    }

    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        return new DeviceMenu(containerId, inventory, m_58899_());
    }

    /** The buffer other mods' generators fill; what it receives reaches the client. */
    private class DeviceEnergy extends EnergyStorage {
        DeviceEnergy() {
            super(MAX_ENERGY);
        }

        /**
         * Clamps into 0..capacity. For example, 150000 becomes 100000, and -5 becomes 0.
         */
        void set(int value) {
            energy = Math.max(0, Math.min(capacity, value));
        }

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            int received = super.receiveEnergy(maxReceive, simulate);
            // Syncs only when energy was really added: a simulated offer, or a full buffer that
            // takes 0, sends nothing.
            if (received > 0 && !simulate) sync();
            return received;
        }
    }
}
